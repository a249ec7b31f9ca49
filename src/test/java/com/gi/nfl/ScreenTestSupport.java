package com.gi.nfl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gi.nfl.cache.NflData;
import com.gi.nfl.concurrence.FatherThread;
import com.gi.nfl.stubs.FeedServer;

import java.util.function.BooleanSupplier;

/**
 * What the screens' tests share: the stub feed server with a clean NflData cache, and a main
 * looper that runs what the app's threads post until a condition holds.
 */
public class ScreenTestSupport {

	/**
	 * Starts the sample feeds as the app's HTTP proxy, with nothing cached from another test.
	 */
	public static FeedServer startFeeds() throws Exception {
		resetNflData();
		return FeedServer.start();
	}

	/**
	 * Stops the app's refresh threads, then the server.
	 */
	public static void stopFeeds(FeedServer feedServer) {
		FatherThread.killAllThreads();
		resetNflData();
		if (feedServer != null) {
			feedServer.stop();
		}
	}

	public static void resetNflData() {
		NflData.facadeInit = null;
		NflData.facadeBase = null;
		NflData.facadeCurrentWeek = null;
		NflData.facadeForum = null;
		NflData.facadeMatch = null;
	}

	/**
	 * Runs the main looper until condition holds, for at most timeoutMillis; returns whether it held.
	 */
	public static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}
}
