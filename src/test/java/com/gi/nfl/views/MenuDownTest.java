/*
 * Checks the bottom menu that each screen includes: its five buttons open Main, News, GameCentral,
 * Standings and Forum, each intent carries the label and highlighted-icon ids of its button, and
 * the opened screen highlights that button. assertSelected and clickAndGetIntent check against the
 * parallel arrays, and a LeagueLeaders screen built with no intent hides the menu.
 */
package com.gi.nfl.views;

import static com.gi.nfl.ScreenTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gi.nfl.ScreenTestSupport;
import com.gi.nfl.main.Forum;
import com.gi.nfl.main.GameCentral;
import com.gi.nfl.main.InterfazGraficaAHeredar;
import com.gi.nfl.main.LeagueLeaders;
import com.gi.nfl.main.Main;
import com.gi.nfl.main.News;
import com.gi.nfl.main.R;
import com.gi.nfl.main.Standings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuDownTest extends ScreenTestSupport {

	/**
	 * Index i of all four arrays is button i, in the order of the row's children; ICONS_ACTUAL
	 * holds each button's highlighted icon.
	 */
	static final Class<?>[] SCREENS = {Main.class, News.class, GameCentral.class, Standings.class, Forum.class};
	static final int[] LABELS = {R.string.menu_down_home, R.string.menu_down_news, R.string.menu_down_gamecenter,
			R.string.menu_down_standing, R.string.menu_down_forum};
	static final int[] ICONS = {R.drawable.menu_down_home, R.drawable.menu_down_news, R.drawable.menu_down_gamecenter,
			R.drawable.menu_down_standing, R.drawable.menu_down_forum};
	static final int[] ICONS_ACTUAL = {R.drawable.menu_down_home_actual, R.drawable.menu_down_news_actual,
			R.drawable.menu_down_gamecenter_actual, R.drawable.menu_down_standing_actual, R.drawable.menu_down_forum_actual};

	static ViewGroup buttons(Activity activity) {
		// The menu's first child is the row of buttons, so getChildAt(i) on that row gives button
		// i.
		return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.includeMenuDown)).getChildAt(0);
	}

	static void assertSelected(Activity activity, int selected) {
		for (int i = 0; i < SCREENS.length; i++) {
			ViewGroup button = (ViewGroup) buttons(activity).getChildAt(i);
			ImageView icon = button.findViewById(R.id.ImageViewMenuDown);
			TextView label = button.findViewById(R.id.TextViewMenuDown);
			// getCreatedFromResId is the resource the icon's drawable was loaded from; the
			// selected button needs its ICONS_ACTUAL icon and color_white_general text, and every
			// other button its plain icon and color_gris_claro.
			assertEquals(i == selected ? ICONS_ACTUAL[i] : ICONS[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
			assertEquals(activity.getColor(i == selected ? R.color.color_white_general : R.color.color_gris_claro), label.getCurrentTextColor());
		}
	}

	static Intent clickAndGetIntent(Activity activity, int button, int screen) {
		buttons(activity).getChildAt(button).performClick();
		// getNextStartedActivity takes the oldest started intent off Robolectric's list, so each
		// click is checked against its own intent; if the click started nothing, it is null and
		// the next line throws.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SCREENS[screen].getName(), intent.getComponent().getClassName());
		// The default of 0 is no resource id, so a missing extra fails these checks.
		assertEquals(LABELS[screen], intent.getIntExtra(InterfazGraficaAHeredar.MENU_BUTTON_ACTUAL_SELECTED, 0));
		assertEquals(ICONS_ACTUAL[screen], intent.getIntExtra(InterfazGraficaAHeredar.MENU_BUTTON_ACTUAL_IMAGEN_SELECTED, 0));
		return intent;
	}

	@Test
	public void eachButtonOpensItsScreenWithItsButtonSelected() {
		Main main = Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		// The menu is checked only once the splash is gone; if idleUntil reaches its limit of
		// 20000 first, the assertion fails.
		assertTrue(idleUntil(() -> main.findViewById(R.id.ImageViewSplash).getVisibility() == View.GONE, 20000));
		assertSelected(main, 0);
		Intent[] intents = new Intent[SCREENS.length];
		// Button 0 is skipped, leaving intents[0] null; Home's button is clicked later, from
		// Standings.
		for (int i = 1; i < SCREENS.length; i++) {
			intents[i] = clickAndGetIntent(main, i, i);
		}

		// Building Standings from the intent its button sent shows that the extras carried from
		// Main highlight button 3 there.
		Standings standings = Robolectric.buildActivity(Standings.class, intents[3]).setup().get();
		assertSelected(standings, 3);
		clickAndGetIntent(standings, 0, 0);
		// Its menu opens the screen from Standings, not from the home that built the first menu.
		assertSame(standings, ((MenuDown.onClickListenerMenuDownHome) shadowOf(buttons(standings).getChildAt(0)).getOnClickListener()).interfazGrafica);

		// Screens opened from a panel show neither the menu nor the headlines.
		LeagueLeaders leagueLeaders = Robolectric.buildActivity(LeagueLeaders.class).setup().get();
		assertEquals(View.GONE, leagueLeaders.findViewById(R.id.includeMenuDown).getVisibility());
		assertEquals(View.GONE, leagueLeaders.findViewById(R.id.LinearLayoutFlipper).getVisibility());
	}
}
