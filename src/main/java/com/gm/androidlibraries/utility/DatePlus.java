/*
 * Wraps a Date and renders it in any SimpleDateFormat pattern, always with English month and day
 * names whatever the device's locale.
 */
package com.gm.androidlibraries.utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A date that formats itself in English.
 */
public class DatePlus {
	Date date;
	
	public DatePlus(Date date) {
		this.date = date;
	}
	
	/**
	 * The date in the SimpleDateFormat pattern given: "EEE, MMM d" gives "Sun, Sep 9".
	 */
	public String obtenerCadena(String pattern) {
		// A new formatter is made for each call, so no formatter is shared between threads.
		return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
	}
}
