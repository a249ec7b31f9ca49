package com.gi.nfl.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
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

@RunWith(RobolectricTestRunner.class)
public class Gallery3DTest {

	@Test
	public void tiltsByDistanceAndSelectsTheViewNearestTheCentre() throws Exception {
		Activity activity = Robolectric.buildActivity(ActivityUtility.class).setup().get();
		List<View> views = new ArrayList<View>();
		List<OnClickListener> listeners = new ArrayList<OnClickListener>();
		final List<Integer> calls = new ArrayList<Integer>();
		for (int i = 0; i < 10; i++) {
			View view = new View(activity);
			view.setLayoutParams(new LinearLayout.LayoutParams(40, 40));
			views.add(view);
			final int index = i;
			listeners.add(new OnClickListener() {
				public void onClick(View v) {
					calls.add(index);
				}
			});
		}
		Gallery3D gallery = new Gallery3D(activity, views, listeners, new Handler(Looper.getMainLooper()));
		assertEquals(Collections.singleton(0), new HashSet<Integer>(calls));

		// 300 wide, centre 150; the views' centres lie at 20, 60, ... 380
		gallery.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY));
		gallery.layout(0, 0, 300, 40);
		// onClickActual re-tilts at most once per 100 ms of the clock
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		gallery.onClickActual();
		float[] expected = {30, 27, 15, 0, 0, -21, -30, -30, -30, -30};
		Field degrees = Gallery3D.Rotate3dAnimation.class.getDeclaredField("mToDegrees");
		degrees.setAccessible(true);
		for (int i = 0; i < views.size(); i++) {
			assertEquals(expected[i], (Float) degrees.get(views.get(i).getAnimation()), 0.01f);
		}
		assertEquals(3, (int) calls.get(calls.size() - 1));

		gallery.scrollTo(80, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		gallery.onClickActual();
		assertEquals(5, (int) calls.get(calls.size() - 1));
	}
}
