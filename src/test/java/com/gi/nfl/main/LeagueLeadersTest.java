/*
 * Robolectric tests for the league leaders screen, fed by the stub feed server. showLeaders starts
 * the screen with no extras, waits until its content is built and descends to the leaders table.
 * titles reads each section title with its background colour, and StandingsTest.rows reads the
 * player rows. The second test serves a copy of the feed from a temporary folder with every
 * Receiving line removed, and checks both the screen and NflData.
 */
package com.gi.nfl.main;

import static com.gi.nfl.ScreenTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gi.nfl.ScreenTestSupport;
import com.gi.nfl.cache.NflData;
import com.gi.nfl.stubs.FeedServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeagueLeadersTest extends ScreenTestSupport {

	@Rule
	public TemporaryFolder temporaryFolder = new TemporaryFolder();

	/**
	 * Set by showLeaders so the tests can reach the activity's other views.
	 */
	LeagueLeaders leagueLeaders;

	/** Starts the screen as the home screen's leaders panel does and returns its table. */
	ViewGroup showLeaders() {
		leagueLeaders = Robolectric.buildActivity(LeagueLeaders.class).setup().get();
		ViewGroup content = leagueLeaders.findViewById(R.id.LinearLayoutContent);
		assertTrue(idleUntil(() -> content.getChildCount() > 0, 10000));
		// The table sits three first children deep inside the content view.
		return (ViewGroup) ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(0);
	}

	/** Each section title's text and background colour. */
	List<String> titles(ViewGroup table) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < table.getChildCount(); i++) {
			if (table.getChildAt(i) instanceof TextView) {
				TextView title = (TextView) table.getChildAt(i);
				// Each title's background must be a ColorDrawable, or the cast fails. Its ARGB int
				// is printed in hex, e.g. "ff1c8fb0" for Passing.
				titles.add(title.getText() + " " + Integer.toHexString(((ColorDrawable) title.getBackground()).getColor()));
			}
		}
		return titles;
	}

	@Test
	public void showsPassingRushingAndReceivingLeaders() {
		ViewGroup table = showLeaders();
		// Started without the menu extras, the screen keeps its bottom menu hidden.
		assertEquals(View.GONE, leagueLeaders.findViewById(R.id.includeMenuDown).getVisibility());
		assertEquals(Arrays.asList("Passing ff1c8fb0", "Rushing ff8b1a1a", "Receiving ff6b7a1f"), titles(table));
		List<List<String>> rows = StandingsTest.rows(table);
		// 18 rows means three sections, each with one header row and five leaders, so the headers
		// sit at indexes 0, 6 and 12.
		assertEquals(18, rows.size());
		for (int i = 0; i < 18; i += 6) {
			assertEquals(Arrays.asList("Player", "Team", "Yards"), rows.get(i));
		}
		assertEquals(Arrays.asList("B.Hicks", "DEN", "756"), rows.get(1));
		assertEquals(Arrays.asList("B.Hobbs", "STL", "240"), rows.get(7));
		assertEquals(Arrays.asList("K.Cross", "KC", "169"), rows.get(17));
	}

	@Test
	public void filtersLeadersByCategoryAndShowsNoSectionForAnEmptyOne() throws Exception {
		Path source = Paths.get(FeedServer.DATA_DEFAULT, "data.example", "NFL");
		Path nfl = Files.createDirectories(temporaryFolder.getRoot().toPath().resolve("data.example/NFL"));
		Files.copy(source.resolve("config_ext.json"), nfl.resolve("config_ext.json"));
		// The regex removes each "Receiving;" line up to its newline or the closing tag, together
		// with the newline, and keeps every other category.
		Files.writeString(nfl.resolve("base.plist"), Files.readString(source.resolve("base.plist")).replaceAll("Receiving;[^\n<]*\n?", ""));
		feedServer.stop();
		// The restarted server serves the temporary folder, so the screen reads the edited
		// base.plist.
		feedServer = FeedServer.start(temporaryFolder.getRoot());

		ViewGroup table = showLeaders();
		assertEquals(Arrays.asList("Passing ff1c8fb0", "Rushing ff8b1a1a"), titles(table));
		// Two sections of six rows each; Receiving gets no title and no rows.
		assertEquals(12, StandingsTest.rows(table).size());
		assertTrue(NflData.getListStandisticLeaders("Receiving").isEmpty());
		// Gained leaders are still parsed, but the screen shows no section for them.
		assertEquals(5, NflData.getListStandisticLeaders("Gained").size());
	}
}
