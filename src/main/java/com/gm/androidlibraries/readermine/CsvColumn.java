/*
 * Pairs one CSV cell's text with its index in the row; only the text has a public getter.
 */
package com.gm.androidlibraries.readermine;

/**
 * One value of a CSV row, with its position in the row.
 */
public class CsvColumn {
	int index;
	String value;
	
	public CsvColumn(int index, String value) {
		this.index = index;
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
