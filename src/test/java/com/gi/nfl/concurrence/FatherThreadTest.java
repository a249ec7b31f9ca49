/*
 * Checks FatherThread's repeating loop through Contador, which records when its first and third
 * actions ran. killMe stops one thread and killAllThreads stops the rest, leaving the shared
 * threadsAllFatherThread list empty. A thread killed before it starts never loops.
 */
package com.gi.nfl.concurrence;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class FatherThreadTest {

	/**
	 * Counts its first three actions with a latch; primera keeps the time of the first action and
	 * ultima the time of the latest.
	 */
	private static class Contador extends FatherThread {
		final CountDownLatch tresAcciones = new CountDownLatch(3);
		long primera;
		long ultima;

		Contador(long time) {
			super(time);
		}

		@Override
		protected void action() {
			ultima = System.nanoTime();
			if (tresAcciones.getCount() == 3) {
				primera = ultima;
			}
			tresAcciones.countDown();
		}
	}

	@Test
	public void repeatsTheActionUntilKilled() throws Exception {
		Contador uno = new Contador(20);
		Contador dos = new Contador(20);
		uno.start();
		dos.start();
		assertTrue(uno.tresAcciones.await(5, TimeUnit.SECONDS));
		assertTrue(dos.tresAcciones.await(5, TimeUnit.SECONDS));
		// two sleeps of 20 ms lie between the first and the third action
		assertTrue(uno.ultima - uno.primera >= TimeUnit.MILLISECONDS.toNanos(40));

		// killMe is expected to return false here; only uno stops, while dos keeps running.
		assertFalse(uno.killMe());
		uno.join(5000);
		assertFalse(uno.isAlive());
		assertTrue(dos.isAlive());

		FatherThread.killAllThreads();
		dos.join(5000);
		assertFalse(dos.isAlive());
		// killAllThreads leaves the shared list empty as well as stopping dos.
		assertTrue(FatherThread.threadsAllFatherThread.isEmpty());

		// killed before its loop has begun, it does not loop
		Contador tres = new Contador(20);
		tres.killMe();
		tres.start();
		tres.join(5000);
		assertFalse(tres.isAlive());
	}
}
