/*
 * Opens a feed URL and hands its body to an XML pull parser for subclasses. getXmlPullParser first
 * calls isFileCompressInGzip, which uses its own short-lived connection, then opens a second one:
 * gzip bodies go through getBufferedReader, others through getInputStream read as UTF-8. Every
 * connection uses the shared connect timeout. calledUrl is a separate static check that a URL can
 * be read to the end.
 */
package com.gi.nfl.parser;

import android.util.Xml;

import com.gi.nfl.constant.ConstantGeneric;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

import org.xmlpull.v1.XmlPullParser;

public abstract class BaseFeedParser implements FeedParser{

	private String tag = "BaseFeedParser";
	private URL feedUrl;
	
	/**
	 * A malformed string only prints the error and leaves feedUrl null; the gzip check then
	 * reports false and getInputStream fails when opening the connection.
	 */
	protected BaseFeedParser(String feedUrlString){
		try {
			this.feedUrl = new URL(feedUrlString);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	

	protected XmlPullParser getXmlPullParser() throws Exception {
		XmlPullParser xmlPullParser = Xml.newPullParser();
		try {
			// The gzip reader decodes with the platform default charset, not the UTF-8 given for
			// the plain stream.
			if(isFileCompressInGzip())
				xmlPullParser.setInput(getBufferedReader());
			else
				xmlPullParser.setInput(getInputStream(), "UTF-8");

			return xmlPullParser;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
		
	/**
	 * Opens its own connection only to read Content-Encoding, and closes it after. Any failure,
	 * including a missing header, reports false, and the plain stream is used.
	 */
	protected boolean isFileCompressInGzip() throws Exception {
		URLConnection urlConnection = null;
		try {
			urlConnection = feedUrl.openConnection();
			urlConnection.setConnectTimeout(ConstantGeneric.TIME_OUT_CONNECTION);
			return urlConnection.getContentEncoding().contains("gzip");
		} catch (Exception e) {
			
		} finally {
			// Only HTTP connections are disconnected; other URLConnection types are left as they
			// are.
			if (urlConnection instanceof HttpURLConnection)
				((HttpURLConnection) urlConnection).disconnect();
		}
		return	false;
	}
	
	/**
	 * Throws, after printing it, the error of a connection that cannot be opened.
	 */
	protected InputStream getInputStream() throws Exception {
		InputStream in = null;
		try {
			URLConnection urlConnection = feedUrl.openConnection();
			urlConnection.setConnectTimeout(ConstantGeneric.TIME_OUT_CONNECTION);
			urlConnection.getContentEncoding();
			in = urlConnection .getInputStream();
			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return in;
	}

	protected BufferedReader getBufferedReader() throws Exception {
		BufferedReader br = null;
		try {
			URLConnection urlConnection = feedUrl.openConnection();
			urlConnection.setConnectTimeout(ConstantGeneric.TIME_OUT_CONNECTION);
			// GZIPInputStream reads the gzip header in its constructor, so a body that is not gzip
			// fails here and the exception is rethrown unprinted.
			GZIPInputStream gzipInputStream = new GZIPInputStream(urlConnection.getInputStream());
			br = new BufferedReader(new InputStreamReader(gzipInputStream));
		} catch (Exception e) {
			throw e;
		}
		return br;
	}
	
	/**
	 * Returns true only if the URL opens and its whole body is read and discarded line by line;
	 * any failure prints the error and returns false.
	 */
	public static boolean calledUrl(String url){
		boolean calledWithoutError = true;
		try {
			URL urlBuild = new URL(url);
			URLConnection urlConnection = urlBuild.openConnection();
			urlConnection.setConnectTimeout(ConstantGeneric.TIME_OUT_CONNECTION);
			urlConnection.getContentEncoding();
			InputStream in = urlConnection .getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String inputLine;
			while ((inputLine = br.readLine()) != null);
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
			calledWithoutError = false;
		}
		return calledWithoutError;
	}
}
