/*
 * Checks that constructing a CsvReader with the ';' separator fails with the download's own I/O
 * error instead of returning: a refused connection surfaces as ConnectException, and a body that
 * breaks off after two complete rows surfaces as SocketException.
 */
package com.gm.androidlibraries.readermine;

import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import org.junit.Test;

public class CsvReaderTest {

	@Test
	public void aDownloadThatCannotStartOrBreaksOffThrowsItsError() throws Exception {
		try {
			new CsvReader(url(null), ";");
			fail();
		} catch (ConnectException e) {
		}
		try {
			new CsvReader(url("2012092000;Final;17;10\n2012092301;Final;23;20\n"), ";");
			fail();
		} catch (SocketException e) {
		}
	}

	/**
	 * A CSV whose connection is refused (text null), or whose body breaks off after the text.
	 */
	private static URL url(final String text) throws Exception {
		// Giving URL its own handler means openConnection never reaches the network, so
		// data.example is never resolved.
		return new URL(null, "http://data.example/NFL/week/3.csv", new URLStreamHandler() {
			protected URLConnection openConnection(URL u) {
				return new URLConnection(u) {
					public void connect() {
					}

					public InputStream getInputStream() throws IOException {
						if (text == null) {
							throw new ConnectException("Connection refused");
						}
						// SequenceInputStream yields every byte of the text first, and only the
						// read after those bytes throws.
						return new SequenceInputStream(new ByteArrayInputStream(text.getBytes()), new InputStream() {
							public int read() throws IOException {
								throw new SocketException("Connection reset");
							}
						});
					}
				};
			}
		});
	}
}
