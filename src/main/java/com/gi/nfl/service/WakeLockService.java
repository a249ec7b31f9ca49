/*
 * Android service that keeps the device fully awake for as long as it exists: the lock is taken in
 * onCreate and released in onDestroy.
 */
package com.gi.nfl.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

public class WakeLockService extends Service {

	PowerManager pm;
	PowerManager.WakeLock wl;
	private String tag = "WakeLockService";

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null gives binding clients no IBinder, so the service is used by starting it.
		return null ;
	}
	
	@Override
	public void onCreate() {
		Log.d(tag, "**********************************************************SERVICIO CREADO**********************************");
		pm = (PowerManager)super.getSystemService(POWER_SERVICE);
		wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, tag);
		wl.acquire();
	}
	
	@Override
	public void onDestroy() {
		if(wl != null){
			Log.d(tag, "**********************************************************SERVICIO DESTRUIDO**********************************");
			wl.release();
		}
	}
}
