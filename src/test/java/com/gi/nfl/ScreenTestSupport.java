/*
 * Each test follows one sequence: clear NflData's cached facades, start FeedServer and reset two
 * static fields by reflection; afterwards it kills the app's threads, drains the main looper,
 * clears the cache again and stops the server. The helpers are static so they can be imported on
 * their own, as the screen tests import idleUntil to wait for work that background threads post.
 */
package com.gi.nfl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.gi.nfl.cache.NflData;
import com.gi.nfl.concurrence.FatherThread;
import com.gi.nfl.concurrence.runnable.RunnableToast;
import com.gi.nfl.main.R;
import com.gi.nfl.stubs.FeedServer;
import com.gi.nfl.views.MenuDown;

import java.lang.reflect.Field;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

/**
 * What the screens' tests share: the stub feed server with a clean NflData cache, and a main
 * looper that runs what the app's threads post until a condition holds.
 */
public abstract class ScreenTestSupport {

	protected FeedServer feedServer;

	/**
	 * Each test starts on the sample feeds, with the statics that outlive a test cleared: the
	 * menu's labels, read by the first screen that builds it, and the toasts' 10 s timers.
	 */
	@Before
	public void startFeedServer() throws Exception {
		feedServer = startFeeds();
		// This is done by reflection; if MenuDown or RunnableToast renames its field,
		// getDeclaredField throws and every test fails in setup.
		Field field = MenuDown.class.getDeclaredField("menusNameButtonsInitializated");
		field.setAccessible(true);
		// The target is null because the field is static.
		field.set(null, false);
		field = RunnableToast.class.getDeclaredField("mapTemporizadorToast");
		field.setAccessible(true);
		field.set(null, null);
	}

	@After
	public void stopFeedServer() {
		stopFeeds(feedServer);
	}

	/**
	 * Starts the sample feeds as the app's HTTP proxy, with nothing cached from another test.
	 */
	public static FeedServer startFeeds() throws Exception {
		// Clearing the cache before starting means no facade cached by an earlier test can answer
		// in place of this test's feeds.
		resetNflData();
		return FeedServer.start();
	}

	/**
	 * Stops the app's threads within the test that started them (a sleeping one is woken, and what
	 * they post runs now), then the server.
	 */
	public static void stopFeeds(FeedServer feedServer) {
		FatherThread.killAllThreads();
		// Every live thread whose class is in a com.gi. package is interrupted and then joined for
		// up to 5 s, so none is left to post into the next test.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().startsWith("com.gi.")) {
				thread.interrupt();
				try {
					thread.join(5000);
				} catch (InterruptedException e) {
				}
			}
		}
		// Runs what the stopped threads posted before the cache is cleared and the server stops.
		shadowOf(Looper.getMainLooper()).idle();
		resetNflData();
		// feedServer stays null when starting it threw during setup, and @After runs anyway.
		if (feedServer != null) {
			feedServer.stop();
		}
	}

	/**
	 * Sets all five cached facades to null, so the next read through NflData finds nothing cached.
	 */
	public static void resetNflData() {
		NflData.facadeInit = null;
		NflData.facadeBase = null;
		NflData.facadeCurrentWeek = null;
		NflData.facadeForum = null;
		NflData.facadeMatch = null;
	}

	/**
	 * Waits until the frame's start-up threads have filled the banner and the headlines (or hidden
	 * their strip), so that none of them outlives its test; returns the screen's view.
	 */
	public static View settled(Activity activity) {
		ViewGroup publicity = activity.findViewById(R.id.LinearLayoutPublicity);
		ViewGroup flipper = activity.findViewById(R.id.ViewFlipper01);
		View strip = activity.findViewById(R.id.LinearLayoutFlipper);
		// Fails the test if the screen hasn't settled within 10 s; a hidden strip counts as
		// settled when there are no headlines to show.
		assertTrue(idleUntil(() -> publicity.getChildCount() > 0 && (flipper.getChildCount() > 0 || strip.getVisibility() == View.GONE), 10000));
		return activity.getWindow().getDecorView();
	}

	/**
	 * Runs the main looper until condition holds, for at most timeoutMillis; returns whether it held.
	 */
	public static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) {
		// A wall-clock deadline; the looper idles before each check, so work posted by background
		// threads has run before the condition is read.
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				// The pause gives background threads time to post before the next idle; at 20 ms,
				// a 5000 ms timeout allows about 250 rounds.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as if the condition never held.
				return false;
			}
		}
		return false;
	}
}
