/*
 * Drives the Game Center screen over the feeds: the week tabs, the rows of the match list, moving
 * between weeks, opening a match and the refresh thread of the current week. open() starts the
 * screen the way the menu does and waits until its list has rows; the other helpers read tabs,
 * rows, texts, backgrounds and ball markers by view id. The base feed's current week is "3", which
 * is tab index 2, so the tests treat tab 2 as the current week and tab 1 as another week.
 */
package com.gi.nfl.main;

import static com.gi.nfl.ScreenTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gi.nfl.ScreenTestSupport;
import com.gi.nfl.cache.NflData;
import com.gi.nfl.concurrence.FatherThread;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameCentralTest extends ScreenTestSupport {

	/** Game Center as the menu starts it, once its matches are listed. */
	static ActivityController<GameCentral> open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameCentral.class);
		intent.putExtra(InterfazGraficaAHeredar.MENU_BUTTON_ACTUAL_SELECTED, R.string.menu_down_gamecenter);
		intent.putExtra(InterfazGraficaAHeredar.MENU_BUTTON_ACTUAL_IMAGEN_SELECTED, R.drawable.menu_down_gamecenter_actual);
		ActivityController<GameCentral> controller = Robolectric.buildActivity(GameCentral.class, intent).setup();
		ScreenTestSupport.settled(controller.get());
		// The body has no child until the list is added, hence the null check before counting; the
		// wait lasts up to 10 s.
		assertTrue(idleUntil(() -> list(controller.get()) != null && list(controller.get()).getCount() > 0, 10000));
		return controller;
	}

	static ListView list(GameCentral activity) {
		ViewGroup body = activity.findViewById(R.id.LinearLayoutBody);
		// Null until the screen has put its list into the body; the list is expected to be the
		// body's first child.
		return body.getChildCount() == 0 ? null : (ListView) body.getChildAt(0);
	}

	/** The tab of the week at index i (each tab is followed by a spacer). */
	static TextView tab(GameCentral activity, int i) {
		ViewGroup tabs = activity.findViewById(R.id.LinearLayoutHorizontalScrollView);
		// Tabs and spacers alternate, so tab i is child 2*i: tab 3 is child 6 and its spacer child
		// 7. Each tab is a group whose first child is the TextView.
		return (TextView) ((ViewGroup) tabs.getChildAt(2 * i)).getChildAt(0);
	}

	static View row(GameCentral activity, int i) {
		ListView list = list(activity);
		// Asks the adapter for a fresh view of row i instead of a laid-out child, so rows that are
		// off screen can be checked too.
		return list.getAdapter().getView(i, null, list);
	}

	/** The texts of a row: city, nickname and score of each team, then status, date, quarter, yard line, down and TV. */
	static List<String> texts(View row) {
		// The order of these ids must match the order of the expected lists in the tests.
		int[] ids = {R.id.TextViewNameTeam1, R.id.TextViewLastNameTeam1, R.id.TextViewResult1, R.id.TextViewNameTeam2, R.id.TextViewLastNameTeam2, R.id.TextViewResult2,
				R.id.TextViewStatus, R.id.TextViewDate, R.id.TextViewQuarter, R.id.TextViewYardLine, R.id.TextViewDownAndDistance, R.id.TextViewTV};
		List<String> texts = new ArrayList<String>();
		for (int id : ids) {
			texts.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return texts;
	}

	static int resId(Drawable drawable) {
		// Robolectric records which resource a drawable was made from, so logos and backgrounds
		// can be compared by resource id.
		return shadowOf(drawable).getCreatedFromResId();
	}

	/** Which team has the ball: visitor and home visibility. */
	static List<Integer> ball(View row) {
		// VISIBLE marks the team with the ball; both are INVISIBLE when neither has it, as in a
		// finished match.
		return Arrays.asList(row.findViewById(R.id.ImageViewPosesionVisit).getVisibility(), row.findViewById(R.id.ImageViewPosesionHome).getVisibility());
	}

	@Test
	public void listsTheCurrentWeekThenAnotherAndOpensAMatch() {
		GameCentral activity = open().get();
		// Only the current week's tab gets boton_centro_on; the others have a plain color
		// background.
		assertEquals(R.drawable.boton_centro_on, resId(tab(activity, 2).getBackground()));
		assertTrue(tab(activity, 1).getBackground() instanceof ColorDrawable);
		assertEquals(16, list(activity).getCount());

		View fin = row(activity, 0);
		// A finished row: both scores, FINAL, the short date, the kickoff time in the yard line
		// slot, and no quarter or down.
		assertEquals(Arrays.asList("New York", "Giants", "17", "Carolina", "Panthers", "10", "FINAL", "Sep 20th", "", "8:20 PM", "", "NFLN"), texts(fin));
		assertEquals(R.drawable.nyg_logo, resId(((ImageView) fin.findViewById(R.id.ImageViewVisitante)).getDrawable()));
		assertEquals(R.drawable.car_logo, resId(((ImageView) fin.findViewById(R.id.ImageViewLocal)).getDrawable()));
		// In this finished match the home logo carries a ScaleAnimation.
		assertTrue(fin.findViewById(R.id.ImageViewLocal).getAnimation() instanceof ScaleAnimation);
		assertEquals(R.drawable.matches_team_jugado, resId(fin.findViewById(R.id.LinearLayoutTeamHome).getBackground()));
		assertEquals(Arrays.asList(View.INVISIBLE, View.INVISIBLE), ball(fin));
		// The week's CSV brings the live data, the base feed the teams.
		View live = row(activity, 1);
		// A live row shows the clock where a finished row shows the date, plus the quarter, yard
		// line and down and distance.
		assertEquals(Arrays.asList("Tampa Bay", "Buccaneers", "3", "Dallas", "Cowboys", "10", "LIVE", "07:42", "3rdQ", "DAL 35", "2nd&10", "FOX"), texts(live));
		assertEquals(R.drawable.matches_team_live, resId(live.findViewById(R.id.LinearLayoutTeamVisit).getBackground()));
		// Here the home team has the ball.
		assertEquals(Arrays.asList(View.INVISIBLE, View.VISIBLE), ball(live));
		// The row is as high as its status column: down and distance and TV show whole.
		live.measure(View.MeasureSpec.makeMeasureSpec(list(activity).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		live.layout(0, 0, live.getMeasuredWidth(), live.getMeasuredHeight());
		for (int id : new int[] {R.id.TextViewDownAndDistance, R.id.TextViewTV}) {
			TextView text = live.findViewById(id);
			// Each text must be at least one line tall, and the line height must be above 0 so an
			// empty measure can't pass.
			assertTrue(text.getHeight() >= text.getLineHeight() && text.getLineHeight() > 0);
		}
		// Row 10 is a match not yet played: dashes for scores, NEXT, and the kickoff time in the
		// yard line slot.
		View next = row(activity, 10);
		assertEquals(Arrays.asList("Philadelphia", "Eagles", "-", "Arizona", "Cardinals", "-", "NEXT", "Sep 23rd", "", "4:05 PM", "", "FOX"), texts(next));
		assertEquals(R.drawable.matches_team_next, resId(next.findViewById(R.id.LinearLayoutTeamVisit).getBackground()));

		// Tapping another week moves the highlight and reloads the list with that week's 16
		// matches.
		tab(activity, 1).performClick();
		assertEquals(R.drawable.boton_centro_on, resId(tab(activity, 1).getBackground()));
		assertTrue(tab(activity, 2).getBackground() instanceof ColorDrawable);
		assertEquals(16, list(activity).getCount());
		View week2 = row(activity, 0);
		assertEquals(Arrays.asList("Oakland", "Raiders", "17", "Atlanta", "Falcons", "23", "FINAL", "Sep 13th", "", "8:20 PM", "", "NFLN"), texts(week2));

		// The detail screen receives the match id in IDENTIFICATOR and five more values in PARAM1
		// to PARAM5; here the date is the long form with the weekday.
		week2.performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(Arrays.asList("2012091300", "13", "1", "Thu, Sep 13th", "8:20 PM", "NFLN"), Arrays.asList(detail.getStringExtra(InterfazGraficaAHeredar.IDENTIFICATOR),
				detail.getStringExtra(InterfazGraficaAHeredar.PARAM1), detail.getStringExtra(InterfazGraficaAHeredar.PARAM2), detail.getStringExtra(InterfazGraficaAHeredar.PARAM3),
				detail.getStringExtra(InterfazGraficaAHeredar.PARAM4), detail.getStringExtra(InterfazGraficaAHeredar.PARAM5)));
	}

	@Test
	public void namesAWeekTabForTheSeasonAndThePlayoffs() {
		GameCentral activity = open().get();
		List<String> names = new ArrayList<String>();
		// 22 tabs: 17 numbered weeks, then five named rounds.
		for (int i = 0; i < 22; i++) {
			names.add(tab(activity, i).getText().toString());
		}
		assertEquals(Arrays.asList("WEEK 1", "WEEK 2", "WEEK 3", "WEEK 4", "WEEK 5", "WEEK 6", "WEEK 7", "WEEK 8", "WEEK 9", "WEEK 10", "WEEK 11", "WEEK 12", "WEEK 13", "WEEK 14",
				"WEEK 15", "WEEK 16", "WEEK 17", "Wild-Card Round", "Divisional Round", "Championship Round", "Pro Bowl", "Super Bowl"), names);
		// 44 children, one tab and one spacer for each of the 22 weeks.
		assertEquals(44, ((ViewGroup) activity.findViewById(R.id.LinearLayoutHorizontalScrollView)).getChildCount());
	}

	@Test
	public void anotherWeekStopsTheRefreshOfTheCurrentOne() throws Exception {
		ActivityController<GameCentral> controller = open();
		GameCentral activity = controller.get();
		// Sets the interval to 2 ms, so a refresh thread left running would act almost at once.
		NflData.facadeInit.setTimerActualizacion(2L);
		tab(activity, 1).performClick();
		// While another week is shown, no refresh thread is registered.
		assertTrue(FatherThread.threadsAllFatherThread.isEmpty());
		// Back on the current week the refresh starts again, once however often it is tapped.
		tab(activity, 2).performClick();
		tab(activity, 2).performClick();
		assertEquals(1, FatherThread.threadsAllFatherThread.size());
		// Kept so the test can check below that it ends once another week is chosen.
		FatherThread refresh = FatherThread.threadsAllFatherThread.get(0);
		// The refresh redraws the current week, so that week's first row comes back.
		assertTrue(idleUntil(() -> texts(row(activity, 0)).get(0).equals("New York"), 5000));

		tab(activity, 1).performClick();
		// Gives the refresh thread up to 6 s to end after its week is left, then runs whatever it
		// posted before checking that the other week is still shown.
		refresh.join(6000);
		assertFalse(refresh.isAlive());
		shadowOf(Looper.getMainLooper()).idle();
		// A late post from the refresh must not replace the other week's rows.
		assertEquals("Oakland", texts(row(activity, 0)).get(0));

		// Leaving the screen stops the refresh; coming back starts it again.
		tab(activity, 2).performClick();
		controller.pause();
		// Pausing alone empties the registry, and resuming must register exactly one refresh
		// thread again.
		assertTrue(FatherThread.threadsAllFatherThread.isEmpty());
		controller.resume();
		assertTrue(idleUntil(() -> FatherThread.threadsAllFatherThread.size() == 1, 5000));
	}
}
