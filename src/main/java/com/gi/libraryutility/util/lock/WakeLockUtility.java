/*
 * Holds one process-wide full wake lock in static fields, taken by wakeLock and given back by
 * stopWakeLock.
 */
package com.gi.libraryutility.util.lock;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockUtility {

	static PowerManager pm;
	static PowerManager.WakeLock wl;
	private static String tag = "WakeLockService";

	public static void wakeLock(Context context){
		if(pm == null){
			pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		}
		if(wl == null){
			wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, tag);
			wl.acquire();
		}
	}

	public static void stopWakeLock(){
		if(wl != null){
			wl.release();
			// Clearing wl lets a later wakeLock acquire again.
			wl = null;
		}
	}
}
