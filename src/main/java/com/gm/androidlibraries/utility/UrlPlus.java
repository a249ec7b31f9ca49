/*
 * Fetches a URL's body and parses it into a Jackson tree, unzipping it first if asked, or checks
 * whether a URL answers HTTP 200. Both share the 4500 ms connect timeout.
 */
package com.gm.androidlibraries.utility;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Reads URLs: their body as a JSON tree, or whether they exist.
 */
public class UrlPlus {
	
	public static final int TIME_OUT_CONNECTION = 4500;
	
	/**
	 * The body of url, read in the encoding given, as a Jackson tree; null when the body is empty.
	 * With isGzip the body is unzipped first. Throws when the URL can't be read.
	 */
	public static Object readUrlInJson(String url, String encoding, boolean isGzip) throws Exception {
		URLConnection urlConnection = new URL(url).openConnection();
		urlConnection.setConnectTimeout(TIME_OUT_CONNECTION);
		InputStream inputStream = urlConnection.getInputStream();
		try {
			if (isGzip) {
				// The gzip wrapper replaces the same variable, so the finally block closes it, and
				// that also closes the underlying stream.
				inputStream = new GZIPInputStream(inputStream);
			}
			// The whole body is read into memory before parsing; encoding must be a charset name
			// Java knows, such as "UTF-8", or this throws.
			String body = new String(inputStream.readAllBytes(), encoding);
			// A body of only whitespace returns null instead of a parse error.
			if (body.trim().length() == 0) {
				return null;
			}
			return new ObjectMapper().readTree(body);
		} finally {
			inputStream.close();
		}
	}
	
	/**
	 * True when the server answers url with 200.
	 */
	public static boolean existsUrl(URL url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(TIME_OUT_CONNECTION);
			int code = connection.getResponseCode();
			connection.disconnect();
			return code == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			return false;
		}
	}
}
