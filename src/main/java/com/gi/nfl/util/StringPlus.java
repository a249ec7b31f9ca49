package com.gi.nfl.util;

public class StringPlus {

	public static final String BAR_N = "\n";
	/**
	 * This is two characters, a backslash and an r, not a carriage return.
	 */
	public static final String BAR_R = "\\r";
	public static final String BAR_T = "\t";
	public static final String NOTHIN = "";
	
	/**
	 * 
	 * @param stringToReplace - String donde hay que remplazar
	 * @param regex - Lo que se quiere remplazar
	 * @param replacement - Por lo que se quiere remplazar
	 * @return el String con los remplazos hechos
	 */
	public static String replaceString(String stringToReplace, String regex, String replacement){
		// String.replace matches literally, not as a regular expression, and replaces every
		// occurrence.
		return stringToReplace.replace(regex, replacement);
	}
	
}
