/*
 * Checks that LogCat.writeToLogFile creates a file whose logs/nfl folders do not exist yet, then
 * appends each text as its own newline-ended line, so two writes leave both lines in order.
 */
package com.gm.androidlibraries;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogCatTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void appendsLinesCreatingTheFileAndItsFolders() throws Exception {
		File file = new File(folder.getRoot(), "logs/nfl/log.txt");
		LogCat.writeToLogFile(file.getPath(), "uno");
		LogCat.writeToLogFile(file.getPath(), "dos");
		assertEquals("uno\ndos\n", new String(Files.readAllBytes(file.toPath())));
	}
}
