/*
 * Checks under Robolectric that WakeLockService holds a wake lock from onCreate to onDestroy: the
 * last lock ShadowPowerManager saw made is held right after create() and no longer held once
 * destroy() has run.
 */
package com.gi.nfl.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class WakeLockServiceTest {

	@Test
	public void holdsTheWakeLockFromCreateToDestroy() {
		ServiceController<WakeLockService> controller = Robolectric.buildService(WakeLockService.class).create();
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		controller.destroy();
		assertFalse(wakeLock.isHeld());
	}
}
