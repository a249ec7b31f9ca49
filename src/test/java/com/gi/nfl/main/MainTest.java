/*
 * Robolectric tests for the home screen Main, run against the stub feed. The screen shows a
 * splash, headline flipper, week scoreboards, division standings, news and leaders panels and a
 * banner. launch drives the launcher's lifecycle and waits for the splash to fade, and scoreboards
 * digs out the week's list. Other tests check the intents started by clicks, the wake lock and
 * refresh threads held while resumed and released on pause, the fall-back to base matches when the
 * week csv is missing, and the throttled no-network toast. text and assertStatus are shared with
 * other screen tests.
 */
package com.gi.nfl.main;

import static com.gi.nfl.ScreenTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.gi.nfl.ScreenTestSupport;
import com.gi.nfl.cache.NflData;
import com.gi.nfl.concurrence.FatherThread;
import com.gi.nfl.concurrence.runnable.RunnableToast;
import com.gi.nfl.parser.data.Match;

import com.gi.nfl.tools.Temporizador;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest extends ScreenTestSupport {

	/** Launches Main as the launcher does and runs it until the splash has faded out. */
	static ActivityController<Main> launch(ActivityController<Main> controller) {
		// The splash is checked right after create, before start and resume begin loading.
		Main main = controller.create().get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.ImageViewSplash).getVisibility());
		// postCreate(null) is included so the sequence matches a real launch.
		controller.start().postCreate(null).resume().visible();
		// The splash fade is allowed up to 20 s, longer than the other waits.
		assertTrue(idleUntil(() -> main.findViewById(R.id.ImageViewSplash).getVisibility() == View.GONE, 20000));
		return controller;
	}

	static ActivityController<Main> launch() {
		return launch(Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_MAIN)));
	}

	static ViewGroup scoreboards(Main main) {
		ViewGroup weekActual = main.findViewById(R.id.LinearLayoutWeekActual);
		assertTrue(idleUntil(() -> weekActual.getChildCount() > 0, 10000));
		// The scoreboards are the children of the first child of the first child of
		// LinearLayoutWeekActual.
		return (ViewGroup) ((ViewGroup) weekActual.getChildAt(0)).getChildAt(0);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static Intent nextStarted(Main main) {
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void homeShowsItsPanelsAndOpensTheirScreens() throws Exception {
		ActivityController<Main> controller = launch();
		Main main = controller.get();
		ImageView imageNews = main.findViewById(R.id.ImageViewBackgroundNews);
		ViewGroup publicity = main.findViewById(R.id.LinearLayoutPublicity);
		// The news image and the banner load in the background, so the frame is checked only after
		// both are in.
		assertTrue(idleUntil(() -> imageNews.getDrawable() != null && publicity.getChildCount() > 0, 10000));

		// The frame: headlines flipping, the banner in place of the header.
		ViewFlipper flipper = main.findViewById(R.id.ViewFlipper01);
		assertEquals(5, flipper.getChildCount());
		assertEquals("Early games reach the second half", ((TextView) flipper.getCurrentView()).getText());
		assertTrue(flipper.isFlipping());
		assertEquals(View.GONE, main.findViewById(R.id.LinearLayoutHeader).getVisibility());

		// One scoreboard (and its spacer) per match of the week; four teams of one division.
		assertEquals(32, scoreboards(main).getChildCount());
		ViewGroup table = (ViewGroup) ((ViewGroup) main.findViewById(R.id.LinearLayoutStandingDivision)).getChildAt(0);
		assertEquals("AFC East", ((TextView) ((TableRow) table.getChildAt(0)).getChildAt(0)).getText());
		assertEquals("Bills", ((TextView) ((TableRow) table.getChildAt(7)).getChildAt(0)).getText());
		assertEquals("Sun, Sep 23", ((TextView) main.findViewById(R.id.TextViewNewsDate)).getText());

		main.findViewById(R.id.FrameLayoutNews).performClick();
		Intent intent = nextStarted(main);
		assertEquals(NewsArticle.class.getName(), intent.getComponent().getClassName());
		assertEquals("Early games reach the second half", intent.getStringExtra(InterfazGraficaAHeredar.PARAM2));
		main.findViewById(R.id.FrameLayoutLeagueLeaders).performClick();
		assertEquals(LeagueLeaders.class.getName(), nextStarted(main).getComponent().getClassName());
		// The second match's scoreboard is clicked; its match id travels as the IDENTIFICATOR
		// extra.
		scoreboards(main).getChildAt(2).performClick();
		intent = nextStarted(main);
		assertEquals(GameDetail.class.getName(), intent.getComponent().getClassName());
		assertEquals("2012092301", intent.getStringExtra(InterfazGraficaAHeredar.IDENTIFICATOR));

		// In front it holds the wake lock and refreshes; paused, neither.
		controller.pause().resume();
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		assertTrue(idleUntil(() -> main.threadChargeMatchesCurrentWeek != null, 10000));
		controller.pause();
		assertFalse(wakeLock.isHeld());
		// Pause must stop the refresh threads and remove them from FatherThread's registry, not
		// just leave them idle.
		assertTrue(FatherThread.threadsAllFatherThread.stream().noneMatch(
				thread -> thread instanceof Main.ThreadChargeMatchesCurrentWeek || thread instanceof Main.ThreadChargeStandingDivision));
		// Still one banner after the second resume, so resuming does not add another.
		assertEquals(1, publicity.getChildCount());
	}

	@Test
	public void backAtOnceItsRefreshStillStopsAtPause() {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_MAIN));
		// Both resumes' workers wait on NflData's lock, so neither has started the refresh yet.
		synchronized (NflData.class) {
			// setup, pause and resume all run while the lock is held, so the pause happens before
			// either worker gets past the lock.
			controller.setup().pause().resume();
		}
		// Once the lock is released, the test waits until Main's anonymous worker threads have all
		// finished, so whatever they started is in place before the last pause.
		assertTrue(idleUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(
				thread -> thread.getClass().isAnonymousClass() && thread.getClass().getEnclosingClass() == Main.class), 20000));
		controller.pause();
		// Even refresh threads started after the earlier pause must be gone once this pause
		// returns.
		assertTrue(FatherThread.threadsAllFatherThread.stream().noneMatch(
				thread -> thread instanceof Main.ThreadChargeMatchesCurrentWeek || thread instanceof Main.ThreadChargeStandingDivision));
	}

	@Test
	public void scoreboardShowsItsMatchByStatus() {
		Main main = launch().get();
		ViewGroup scoreboards = scoreboards(main);

		View fin = scoreboards.getChildAt(0);
		assertEquals("NYG 17 10 CAR FINAL NFLN", text(fin, R.id.TextViewNameTeam1) + " " + text(fin, R.id.TextViewResult1) + " "
				+ text(fin, R.id.TextViewResult2) + " " + text(fin, R.id.TextViewNameTeam2) + " " + text(fin, R.id.TextViewStatus) + " " + text(fin, R.id.TextViewTV));
		assertEquals("Thu, Sep 20th", text(fin, R.id.TextViewDate));
		// A finished match gets the dark yellow status text and the played background, and shows
		// no quarter, clock or field position.
		assertStatus(fin, R.color.color_yellow_dark, R.drawable.marcador_info_jugado, "");
		assertEquals(View.INVISIBLE, fin.findViewById(R.id.ImageViewPosesionHome).getVisibility());

		// Tampa Bay at Dallas, Dallas with the ball: 2nd and 10 at DAL 35, 07:42 of the 3rd.
		View live = scoreboards.getChildAt(2);
		assertEquals("LIVE", text(live, R.id.TextViewStatus));
		// A live match shows red text, the live background, and the quarter, clock, down and
		// distance, and yard line.
		assertStatus(live, R.color.color_red, R.drawable.marcador_info_live, "3rdQ 07:42 2nd&10 DAL 35");
		assertEquals(View.INVISIBLE, live.findViewById(R.id.ImageViewPosesionVisit).getVisibility());
		assertEquals(View.VISIBLE, live.findViewById(R.id.ImageViewPosesionHome).getVisibility());
		assertEquals(R.drawable.dal_logo, shadowOf(((ImageView) live.findViewById(R.id.ImageViewFlag2)).getDrawable()).getCreatedFromResId());

		View next = scoreboards.getChildAt(20);
		assertEquals("PHI - - ARI NEXT", text(next, R.id.TextViewNameTeam1) + " " + text(next, R.id.TextViewResult1) + " "
				+ text(next, R.id.TextViewResult2) + " " + text(next, R.id.TextViewNameTeam2) + " " + text(next, R.id.TextViewStatus));
		assertEquals("Sun, Sep 23rd 4:05 PM", text(next, R.id.TextViewDate) + " " + text(next, R.id.TextViewHour));
		// An upcoming match gets the dark blue text and the next background, with "-" in place of
		// both scores.
		assertStatus(next, R.color.color_blue_dark, R.drawable.marcador_info_next, "");
	}

	static void assertStatus(View view, int color, int background, String live) {
		TextView status = view.findViewById(R.id.TextViewStatus);
		assertEquals(view.getContext().getColor(color), status.getCurrentTextColor());
		assertEquals(background, shadowOf(view.findViewById(R.id.LinearLayoutStatus).getBackground()).getCreatedFromResId());
		// The four live fields are joined with spaces and trimmed, so a scoreboard with all four
		// empty compares equal to "".
		assertEquals(live, (text(view, R.id.TextViewQuarter) + " " + text(view, R.id.TextViewHourQuarter) + " "
				+ text(view, R.id.TextViewDownAndDistance) + " " + text(view, R.id.TextViewYardLine)).trim());
	}

	@Test
	public void weekWithoutItsCsvTakesTheBaseMatches() throws Exception {
		launch();
		// Points the week refresh at a csv the server does not have; "%@" is left in the URL for
		// NflData to fill.
		NflData.getFacadeInit().setUrlRefrescoSemana("http://data.example/NFL/week/none%@.csv");
		List<Match> listMatchs = NflData.getListMatchCurrentWeek();
		// With no week csv, NflData falls back to the 16 matches in the base feed, keeping their
		// ids, statuses and team ids.
		assertEquals(16, listMatchs.size());
		assertEquals("2012092000", listMatchs.get(0).getMatchId());
		assertEquals("In-Progress", listMatchs.get(1).getStatus());
		assertEquals("6", listMatchs.get(1).getHomeId());
	}

	@Test
	public void withoutNetworkTheConnectionToastShowsOnceIn10s() throws Exception {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_MAIN));
		ConnectivityManager connectivityManager = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline before the screen is created.
		shadowOf(connectivityManager).setActiveNetworkInfo(null);
		launch(controller);
		// Exactly one toast, although create and resume both pass through the screen's startup.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(controller.get().getString(R.string.error_connection_problem), ShadowToast.getTextOfLatestToast());

		// Ten seconds later, the next screen to come to the front shows it again.
		Field field = RunnableToast.class.getDeclaredField("mapTemporizadorToast");
		field.setAccessible(true);
		((Map<Integer, Temporizador>) field.get(null)).get(R.string.error_connection_problem).nuevo = 0;
		controller.pause().resume();
		assertTrue(idleUntil(() -> ShadowToast.shownToastCount() == 2, 5000));
		// The final pause stops the refresh started by the resume.
		controller.pause();
	}
}
