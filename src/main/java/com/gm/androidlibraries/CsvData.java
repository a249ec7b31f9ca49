/*
 * Loads a whole CSV from a URL at construction and then answers every lookup from memory. The
 * header flag becomes an offset that is added to each row index, so callers count data rows from 0
 * either way.
 */
package com.gm.androidlibraries;

import com.gm.androidlibraries.readermine.CsvReader;
import com.gm.androidlibraries.readermine.CsvRow;

import java.net.URL;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The rows of a CSV read from a URL, addressed by row and column. With hasHeader the first row
 * names the columns and is not a data row.
 */
public class CsvData {
	List<CsvRow> listCsvRows;
	int firstRow;
	
	public CsvData(URL url, boolean hasHeader, Character delimiter) throws Exception {
		// CsvRow splits on a regular expression, so the delimiter is quoted.
		listCsvRows = new CsvReader(url, Pattern.quote(delimiter.toString())).getListCsvRows();
		// An empty file has no header to skip, so the offset stays 0 and getNumRows gives 0 rather
		// than -1.
		firstRow = hasHeader && !listCsvRows.isEmpty() ? 1 : 0;
	}
	
	public int getNumRows() {
		return listCsvRows.size() - firstRow;
	}
	
	/**
	 * The widest row's count of columns.
	 */
	public int getNumColumns() {
		int numColumns = 0;
		for (CsvRow csvRow : listCsvRows) {
			// Rows may differ in length, so the widest row sets the count; the header row counts
			// too.
			numColumns = Math.max(numColumns, csvRow.getListColumns().size());
		}
		return numColumns;
	}
	
	/**
	 * Null past the last column of a short row.
	 */
	public String getValue(int row, int column) {
		// With a header, row 0 reads the file's second line.
		CsvRow csvRow = listCsvRows.get(row + firstRow);
		if (column >= csvRow.getListColumns().size()) {
			return null;
		}
		return csvRow.getValueColumn(column);
	}
}
