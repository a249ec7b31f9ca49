package com.gi.libraryutility.util.system;

import java.util.Locale;

/**
 * Utilidades del sistema operativo
 * 
 */
public class SystemUtility {

	/**
	 * Devuelve el código del país en el que se encuentra el telefono
	 * @return Código del país en el que se encuentra el telefono
	 */
	public static String getCountryPhone() {
		Locale laLocale = Locale.getDefault();
		return laLocale.getCountry();
	}

	/**
	 * Reads the default locale on every call; the code is empty when the locale defines none.
	 */
	public static String getLanguagePhone() {
		Locale laLocale = Locale.getDefault();
		return laLocale.getLanguage();
	}

}
