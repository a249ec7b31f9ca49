/*
 * Runs Gallery3D under Robolectric on ten 40-pixel views whose listeners record their index,
 * checking which view it selects and how far it tilts each one. Selection goes to the view whose
 * centre is nearest the gallery's centre of 150, after layout and again after a scroll, whether
 * reached by a direct onClickActual call or by a touch that ends. The tilts are read by reflection
 * from each view's animation.
 */
package com.gi.nfl.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.gi.libraryutility.main.ActivityUtility;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class Gallery3DTest {

	/** Ten 40-wide views whose listeners add their index to calls. */
	private static Gallery3D gallery(List<View> views, final List<Integer> calls) {
		Activity activity = Robolectric.buildActivity(ActivityUtility.class).setup().get();
		List<OnClickListener> listeners = new ArrayList<OnClickListener>();
		for (int i = 0; i < 10; i++) {
			View view = new View(activity);
			// Ten 40-pixel views span 400, which is 100 more than layOut's width of 300, leaving
			// room for the scroll of 80.
			view.setLayoutParams(new LinearLayout.LayoutParams(40, 40));
			views.add(view);
			final int index = i;
			listeners.add(new OnClickListener() {
				public void onClick(View v) {
					calls.add(index);
				}
			});
		}
		// The handler is bound to the main looper, so work the gallery posts through it runs only
		// when the test idles that looper.
		return new Gallery3D(activity, views, listeners, new Handler(Looper.getMainLooper()));
	}

	/** 300 wide, centre 150; the views' centres lie at 20, 60, ... 380. */
	private static void layOut(Gallery3D gallery) {
		gallery.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY));
		gallery.layout(0, 0, 300, 40);
	}

	@Test
	public void tiltsByDistanceAndSelectsTheViewNearestTheCentre() throws Exception {
		List<View> views = new ArrayList<View>();
		List<Integer> calls = new ArrayList<Integer>();
		Gallery3D gallery = gallery(views, calls);
		// Construction alone calls listener 0 and no other; comparing as a set lets that call
		// happen more than once.
		assertEquals(Collections.singleton(0), new HashSet<Integer>(calls));

		layOut(gallery);
		// onClickActual re-tilts at most once per 100 ms of the clock
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// Centre 150 is 10 from view 3's centre of 140 and 30 from view 4's centre of 180, so view
		// 3 is chosen.
		gallery.onClickActual();
		float[] expected = {30, 27, 15, 0, 0, -21, -30, -30, -30, -30};
		// mToDegrees is private, so it is read by reflection from each view's current animation;
		// every view must carry a Rotate3dAnimation by now, or get throws.
		Field degrees = Gallery3D.Rotate3dAnimation.class.getDeclaredField("mToDegrees");
		degrees.setAccessible(true);
		for (int i = 0; i < views.size(); i++) {
			assertEquals(expected[i], (Float) degrees.get(views.get(i).getAnimation()), 0.01f);
		}
		assertEquals(3, (int) calls.get(calls.size() - 1));

		// Scrolled by 80, the centre falls on content x 230: view 5's centre of 220 is 10 off, and
		// view 6's centre of 260 is 30 off.
		gallery.scrollTo(80, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		gallery.onClickActual();
		assertEquals(5, (int) calls.get(calls.size() - 1));
	}

	@Test
	public void calledListenerCallsTheListenerAtItsPosition() {
		List<Integer> calls = new ArrayList<Integer>();
		Gallery3D gallery = gallery(new ArrayList<View>(), calls);
		gallery.calledListener(7);
		assertEquals(7, (int) calls.get(calls.size() - 1));
	}

	@Test
	public void theSettleThreadLeavesTheSelectionToTheUiThread() throws Exception {
		List<Integer> calls = new ArrayList<Integer>();
		Gallery3D gallery = gallery(new ArrayList<View>(), calls);
		layOut(gallery);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// A lone ACTION_UP at (0, 0), with no down before it, is enough to select view 3, the view
		// that layOut centred.
		gallery.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(3, (int) calls.get(calls.size() - 1));

		// the fling carries view 5 to the centre while the UI thread is busy for 300 ms
		gallery.scrollTo(80, 0);
		// The test thread runs the main looper, so sleeping keeps it busy while other threads run;
		// advanceBy then moves Robolectric's clock by the same 300 ms.
		Thread.sleep(300);
		ShadowSystemClock.advanceBy(Duration.ofMillis(300));
		gallery.onClickActual();
		assertEquals(5, (int) calls.get(calls.size() - 1));

		// the settle thread ends once the UI thread runs its polls
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Each pass runs queued main-looper work, then waits up to 10 ms; threads of other
			// classes, or threads already ended, are passed over.
			while (thread.getClass().getSimpleName().equals("ThreadChangeRotationViews") && thread.isAlive()) {
				shadowOf(Looper.getMainLooper()).idle();
				thread.join(10);
			}
		}
	}
}
