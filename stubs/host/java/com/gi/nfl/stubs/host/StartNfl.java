/*
 * The host's part, not the app's: Robolectric stands in for the device. It starts the stub feed
 * server as the app's HTTP proxy, launches the launcher activity Main as a user's tap would, runs
 * the main looper until the home screen has loaded, prints the texts that the screen shows and
 * draws the window into target/home.png. Every view on screen is the app's own.
 * Run it with: mvn -B -q test -Dtest=StartNfl -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.gi.nfl.stubs.host;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.gi.nfl.ScreenTestSupport;
import com.gi.nfl.main.Main;
import com.gi.nfl.main.R;
import com.gi.nfl.stubs.FeedServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartNfl {

	@Test
	public void start() throws Exception {
		// The window draws its frames as a device's does, so the views' animations (the splash's
		// fade, the home flags' mirror) run at their own size and time.
		ShadowView.setUseRealDrawTraversals(true);
		FeedServer feedServer = FeedServer.start();
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
			Main main = Robolectric.buildActivity(Main.class, intent).setup().get();
			boolean loaded = ScreenTestSupport.idleUntil(() -> homeLoaded(main), 60000);
			// One more second of the main looper lets the last posted drawing settle.
			ScreenTestSupport.idleUntil(() -> false, 1000);

			View decorView = main.getWindow().getDecorView();
			System.out.println("---- " + main.getString(R.string.app_name) + ": the home screen's texts ----");
			printTexts(decorView);
			Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
			decorView.draw(new Canvas(bitmap));
			File file = new File("target/home.png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("---- screenshot: " + file.getAbsolutePath() + " ----");
			assertTrue("the home screen did not load", loaded);
		} finally {
			ScreenTestSupport.stopFeeds(feedServer);
			ShadowView.setUseRealDrawTraversals(false);
		}
	}

	/**
	 * Splash gone, scoreboards, a standings table, the news image and the banner on screen.
	 */
	private static boolean homeLoaded(Main main) {
		ViewGroup weekActual = main.findViewById(R.id.LinearLayoutWeekActual);
		ViewGroup standings = main.findViewById(R.id.LinearLayoutStandingDivision);
		ViewGroup publicity = main.findViewById(R.id.LinearLayoutPublicity);
		ImageView imageNews = main.findViewById(R.id.ImageViewBackgroundNews);
		return main.findViewById(R.id.ImageViewSplash).getVisibility() == View.GONE
				&& weekActual.getChildCount() > 0 && standings.getChildCount() > 0
				&& publicity.getChildCount() > 0 && imageNews.getDrawable() != null;
	}

	/**
	 * The shown texts, top to bottom; a table row or a view that takes taps (a scoreboard, a
	 * panel, a menu button) on one line.
	 */
	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TableRow || view.isClickable()) {
			StringBuilder line = new StringBuilder();
			joinTexts(view, line);
			System.out.println(line.toString().trim());
		} else if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static void joinTexts(View view, StringBuilder line) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			line.append(((TextView) view).getText()).append("  ");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				joinTexts(((ViewGroup) view).getChildAt(i), line);
			}
		}
	}
}
