/*
 * Answers whether the device has a connected network and copies a URL's body into the cache
 * folder. Both get their Android context only from ActivityUtility.getActivityActual(), so an
 * activity must be current before either is called. The download opens the connection first, then
 * the target file, and streams the body from one into the other.
 */
package com.gi.libraryutility.util.storage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gi.libraryutility.main.ActivityUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Network state and downloads into the app's cache folder.
 */
public class FilesDownloader {
	
	/**
	 * Milliseconds allowed for opening the connection; it bounds only the connect, not the reads
	 * that follow.
	 */
	public static final int TIME_OUT_CONNECTION = 4500;
	
	/**
	 * Whether the device has a connected network.
	 */
	public static boolean thereIsConnection() {
		ConnectivityManager connectivityManager = (ConnectivityManager) ActivityUtility.getActivityActual().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, and that counts as no
		// connection.
		return networkInfo != null && networkInfo.isConnected();
	}
	
	/**
	 * Downloads url into a file of the cache folder named after it and returns that file. Throws
	 * when it can't be downloaded.
	 */
	public static File downloadFile(String url) throws Exception {
		// The same url always gives the same file name, so downloading it again overwrites the
		// earlier copy.
		File file = new File(ActivityUtility.getActivityActual().getCacheDir(), String.valueOf(url.hashCode()));
		URLConnection urlConnection = new URL(url).openConnection();
		urlConnection.setConnectTimeout(TIME_OUT_CONNECTION);
		InputStream inputStream = urlConnection.getInputStream();
		OutputStream outputStream = new FileOutputStream(file);
		try {
			inputStream.transferTo(outputStream);
		} finally {
			// Both streams are closed whether or not the copy throws.
			outputStream.close();
			inputStream.close();
		}
		return file;
	}
}
