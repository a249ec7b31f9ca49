/*
 * Checks that AlertProgressBar shows a dialog holding a ProgressBar and then dismisses it, both
 * when called on the main thread and when called from another thread. Calls from another thread
 * are expected to reach the screen only once the main looper runs, which offUiThread makes happen.
 * Each show from another thread must build a new dialog rather than reuse the last one.
 */
package com.gi.libraryutility.views;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.gi.libraryutility.main.ActivityUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlertProgressBarTest {

	@Test
	public void showsAndDismissesOnAndOffTheUiThread() throws Exception {
		// The activity is built first because show needs an activity, and getActivityActual is
		// read only after setup.
		Robolectric.buildActivity(ActivityUtility.class).setup();
		final Activity activity = ActivityUtility.getActivityActual();
		AlertProgressBar.show(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof ProgressBar);
		AlertProgressBar.dismiss();
		assertFalse(dialog.isShowing());

		offUiThread(new Runnable() {
			public void run() {
				AlertProgressBar.show(activity);
			}
		});
		// The show ran off the main thread, so its dialog is expected to exist only after the
		// looper idles in offUiThread.
		Dialog posted = ShadowDialog.getLatestDialog();
		assertNotSame(dialog, posted);
		assertTrue(posted.isShowing());
		offUiThread(new Runnable() {
			public void run() {
				AlertProgressBar.dismiss();
			}
		});
		assertFalse(posted.isShowing());

		// A dismiss that comes before the posted retry has shown its dialog closes that dialog.
		offUiThread(new Runnable() {
			public void run() {
				AlertProgressBar.show(activity);
				AlertProgressBar.dismiss();
			}
		});
		Dialog retried = ShadowDialog.getLatestDialog();
		assertNotSame(posted, retried);
		// The show and the dismiss both ran before the looper idled, so the dialog created later
		// must already count as dismissed.
		assertFalse(retried.isShowing());
	}

	/**
	 * Runs runnable on a new thread, waits up to 5 s for it to finish and fails if it hasn't, then
	 * runs whatever it posted to the main looper.
	 */
	private static void offUiThread(Runnable runnable) throws InterruptedException {
		Thread thread = new Thread(runnable);
		thread.start();
		thread.join(5000);
		assertFalse(thread.isAlive());
		shadowOf(Looper.getMainLooper()).idle();
	}
}
