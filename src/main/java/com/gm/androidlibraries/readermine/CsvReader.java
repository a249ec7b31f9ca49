/*
 * Downloads delimited text from a URL and parses it into rows during construction. The constructor
 * opens the stream through getBufferedReader, then readInputStream turns each non-blank trimmed
 * line into a CsvRow, kept in order in listCsvRows. A failure to connect or read is printed and
 * rethrown out of the constructor, so no partly built reader is returned.
 */
package com.gm.androidlibraries.readermine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class CsvReader {
	List<CsvRow> listCsvRows;
	String delimiter;
	URL url;
	/**
	 * Connect timeout in milliseconds; it limits only the connection attempt, not the reads that
	 * follow.
	 */
	public static final int TIME_OUT_CONNECTION = 4500;
	
	public CsvReader(URL url, String delimiter ) throws Exception {
		this.url = url;
		this.delimiter = delimiter; 
		readInputStream(getBufferedReader());
	}
	
	/**
	 * Throws, after printing it, the error of a connection or stream that cannot be opened.
	 */
	private BufferedReader getBufferedReader() throws Exception {
		BufferedReader bufferedReader = null;
		try
		{
			URLConnection urlConnection = url.openConnection();
			urlConnection.setConnectTimeout(TIME_OUT_CONNECTION);
			
			// A Content-Encoding header containing gzip means the body is compressed, so it is
			// unwrapped before being decoded; otherwise the stream is read as is.
			if (urlConnection.getContentEncoding() != null &&
					urlConnection.getContentEncoding().contains("gzip")) {
				GZIPInputStream gzipInputStream = new GZIPInputStream(urlConnection.getInputStream());
				bufferedReader = new BufferedReader(new InputStreamReader(gzipInputStream));
			} else {
				bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
			}
		}catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		}
		
		return bufferedReader;
	}
	
	private void readInputStream(BufferedReader reader) throws IOException {
		listCsvRows = new ArrayList<CsvRow>(); 
		try
		{
			String line;
			while((line = reader.readLine()) != null)
			{
				line = line.trim();
				// Blank and whitespace-only lines are skipped, so an empty response yields an
				// empty list, not null.
				if (line.length() > 0)
				{
					listCsvRows.add(new CsvRow(line, delimiter));
				}
			}
			
		}catch(IOException ex)
		{
			ex.printStackTrace();
			throw ex;
		}finally
		{
			//Cerrar buffer and stream
			try {
				reader.close();
			} catch (IOException e) {}
		}
	}

	public List<CsvRow> getListCsvRows() {
		return listCsvRows;
	}

	public void setListCsvRows(List<CsvRow> listCsvRows) {
		this.listCsvRows = listCsvRows;
	}
}
