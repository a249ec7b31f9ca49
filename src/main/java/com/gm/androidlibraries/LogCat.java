package com.gm.androidlibraries;

import java.io.File;
import java.io.FileOutputStream;

public class LogCat {

	/**
	 * Appends lineToWrite plus a newline, creating the file and its parent directories as needed.
	 * Exceptions are printed, not thrown.
	 */
	public static void writeToLogFile(String pathFile, String lineToWrite) {
		try {
			File file = new File(pathFile);

			if (file.exists() == false) {
				// A bare file name has no parent directory to create
				File parent = file.getParentFile();
				if (parent != null) {
					parent.mkdirs();
				}
				file.createNewFile();
			}

			// Closed even when the write fails.
			try (FileOutputStream fileOutPut = new FileOutputStream(file, true)) {
				fileOutPut.write((lineToWrite + "\n").getBytes());
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}
