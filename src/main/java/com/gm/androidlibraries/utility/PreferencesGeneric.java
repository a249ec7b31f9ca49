/*
 * Writes and reads single string values in a private SharedPreferences file whose name is given on
 * each call; a read must use the same file name and key as the write.
 */
package com.gm.androidlibraries.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the SharedPreferences file of the given name.
 */
public class PreferencesGeneric {
	
	public static void setPreferenceString(Context context, String file, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes synchronously, so a read right after it sees the new value.
		editor.commit();
	}
	
	/**
	 * Null when nothing is kept under key.
	 */
	public static String getPreferenceString(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
	}
}
