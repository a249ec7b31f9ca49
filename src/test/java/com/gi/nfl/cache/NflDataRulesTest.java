/*
 * Checks NflData's static formatting and staleness rules, which need no feeds and no activity, so
 * it runs without Robolectric. getOrdenNumero turns a number string into an ordinal, with a
 * quarter form when its flag is true. isFacadeOutDate compares an interval in milliseconds with
 * the time that has passed since a given moment.
 */
package com.gi.nfl.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class NflDataRulesTest {

	@Test
	public void ordinalsOfDownsAndQuarters() {
		// " 2 " still gives "2nd", so spaces around the number don't matter.
		assertEquals("1st 2nd 3rd 4th 5th", NflData.getOrdenNumero("1", false) + " " + NflData.getOrdenNumero(" 2 ", false) + " "
				+ NflData.getOrdenNumero("3", false) + " " + NflData.getOrdenNumero("4", false) + " " + NflData.getOrdenNumero("5", false));
		// In the quarter form, 5 becomes OT, and a non-number such as Half comes back unchanged.
		assertEquals("1stQ 2ndQ 4thQ OT Half", NflData.getOrdenNumero("1", true) + " " + NflData.getOrdenNumero("2", true) + " "
				+ NflData.getOrdenNumero("4", true) + " " + NflData.getOrdenNumero("5", true) + " " + NflData.getOrdenNumero("Half", true));
		assertEquals("3rd&7", NflData.getDownAndDistance("3", "7"));
	}

	@Test
	public void facadeIsOutOfDateOnceItsIntervalHasPassed() {
		Calendar twoMinutesAgo = new GregorianCalendar();
		twoMinutesAgo.add(Calendar.MINUTE, -2);
		Calendar tenSecondsAgo = new GregorianCalendar();
		tenSecondsAgo.add(Calendar.SECOND, -10);
		// Two minutes exceed the 60000 ms interval, while ten seconds don't.
		assertTrue(NflData.isFacadeOutDate(60000L, twoMinutesAgo));
		assertFalse(NflData.isFacadeOutDate(60000L, tenSecondsAgo));
		// With a 0 ms interval, a facade is out of date as soon as any time has passed.
		assertTrue(NflData.isFacadeOutDate(0L, tenSecondsAgo));
	}
}
