/*
 * Splits one line into CsvColumn objects numbered from zero, which getValueColumn reads back by
 * index.
 */
package com.gm.androidlibraries.readermine;

import java.util.ArrayList;
import java.util.List;

public class CsvRow {
	List<CsvColumn> listColumns;
	
	public CsvRow(String line, String delimiter) {
		processLine(line, delimiter);
	}
	
	private void processLine(String line, String delimiter) {
		 listColumns = new ArrayList<CsvColumn>();
		if (line != null && line.length() > 0) {
			// split treats delimiter as a regular expression, so characters such as | act as regex
			// operators. Trailing empty fields are dropped: "a,b,," split on "," gives two
			// columns.
			String[] cols = line.trim().split(delimiter);
			for(int i = 0; i< cols.length; i++)
			{
				String value = cols[i];
				listColumns.add(new CsvColumn(i, value));
			}
			
			
		}
	}

	public List<CsvColumn> getListColumns() {
		return listColumns;
	}

	public void setListColumns(List<CsvColumn> listColumns) {
		this.listColumns = listColumns;
	}
	
	public String getValueColumn(int column)
	{
		// Throws IndexOutOfBoundsException for an index past the last column this line produced.
		return listColumns.get(column).getValue();
	}
}
