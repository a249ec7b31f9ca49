/*
 * Robolectric tests for the standings screen and its table builder. The screen opens on the league
 * table, and the Division, League and Conference buttons switch what LinearLayoutTableStanding
 * holds. The selected button wears the blue mask and the others the black one. rows reads a
 * table's cells with separator columns skipped, headers picks out the header rows, and
 * backgroundOf reports which drawable a button was given. LeagueLeadersTest reuses rows. The last
 * test calls insertTableStandingConcrete directly for each table type.
 */
package com.gi.nfl.main;

import static com.gi.nfl.ScreenTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.gi.nfl.ScreenTestSupport;
import com.gi.nfl.parser.data.Standing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StandingsTest extends ScreenTestSupport {

	/** Each row's cells, separator columns left out. */
	static List<List<String>> rows(ViewGroup table) {
		List<List<String>> rows = new ArrayList<List<String>>();
		for (int i = 0; i < table.getChildCount(); i++) {
			// Only TableRows are read, so any other child of the table, such as a section title,
			// is skipped.
			if (table.getChildAt(i) instanceof TableRow) {
				TableRow row = (TableRow) table.getChildAt(i);
				List<String> cells = new ArrayList<String>();
				// Cells sit at even indexes with separator views between them; every even child
				// must be a TextView, or the cast fails.
				for (int j = 0; j < row.getChildCount(); j += 2) {
					cells.add(((TextView) row.getChildAt(j)).getText().toString());
				}
				rows.add(cells);
			}
		}
		return rows;
	}

	/** First cells of the header rows (those whose second cell is "W"). */
	static List<String> headers(List<List<String>> rows) {
		List<String> headers = new ArrayList<String>();
		for (List<String> row : rows) {
			// Every row passed in needs at least two cells, since get(1) is read before the
			// comparison.
			if (row.get(1).equals("W")) {
				headers.add(row.get(0));
			}
		}
		return headers;
	}

	static int backgroundOf(View button) {
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	@Test
	public void showsLeagueFirstThenDivisionsAndConferences() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Standings.class);
		intent.putExtra(InterfazGraficaAHeredar.MENU_BUTTON_ACTUAL_SELECTED, R.string.menu_down_standing);
		intent.putExtra(InterfazGraficaAHeredar.MENU_BUTTON_ACTUAL_IMAGEN_SELECTED, R.drawable.menu_down_standing_actual);
		Standings standings = Robolectric.buildActivity(Standings.class, intent).setup().get();
		// Waits, for up to 10 s, until the tables container has been added to the screen.
		assertTrue(idleUntil(() -> standings.findViewById(R.id.LinearLayoutTableStanding) != null, 10000));
		ViewGroup election = standings.findViewById(R.id.LinearLayoutTableElection);
		ViewGroup tables = standings.findViewById(R.id.LinearLayoutTableStanding);
		String[] labels = {"Division", "League", "Conference"};
		// League starts selected (blue) while Division and Conference are black.
		int[] selected = {R.drawable.mascaranegro_recorte, R.drawable.mascaraazul_recorte, R.drawable.mascaranegro_recorte};
		for (int i = 0; i < 3; i++) {
			assertEquals(labels[i], ((TextView) election.getChildAt(i)).getText().toString());
			assertEquals(selected[i], backgroundOf(election.getChildAt(i)));
		}
		List<List<String>> league = rows((ViewGroup) tables.getChildAt(0));
		// 33 rows: one header and the 32 teams, Bears first and Vikings last.
		assertEquals(33, league.size());
		assertEquals(Arrays.asList("NFL Team", "W", "L", "T", "PCT", "Conf"), league.get(0));
		assertEquals(Arrays.asList("Bears", "2", "0", "0", "1.000", "1-0"), league.get(1));
		assertEquals("Vikings", league.get(32).get(0));

		election.getChildAt(0).performClick();
		assertEquals(R.drawable.mascaraazul_recorte, backgroundOf(election.getChildAt(0)));
		assertEquals(R.drawable.mascaranegro_recorte, backgroundOf(election.getChildAt(1)));
		// Switching replaces the shown tables, so exactly one table is left.
		assertEquals(1, tables.getChildCount());
		List<List<String>> division = rows((ViewGroup) tables.getChildAt(0));
		// 40 rows: 8 divisions, each with a header and four teams, AFC East to NFC West.
		assertEquals(40, division.size());
		assertEquals(Arrays.asList("AFC East", "AFC North", "AFC South", "AFC West", "NFC East", "NFC North", "NFC South", "NFC West"), headers(division));
		assertEquals("Dolphins", division.get(1).get(0));
		assertEquals("Cardinals", division.get(39).get(0));

		election.getChildAt(2).performClick();
		List<List<String>> conference = rows((ViewGroup) tables.getChildAt(0));
		// 34 rows: two conferences, each with a header and 16 teams.
		assertEquals(34, conference.size());
		assertEquals(Arrays.asList("AFC Team", "NFC Team"), headers(conference));
		assertEquals("Browns", conference.get(1).get(0));
		// The AFC takes rows 0 to 16 (header and 16 teams), so the NFC header is row 17 and its
		// first team, Bears, is row 18.
		assertEquals("Bears", conference.get(18).get(0));
	}

	@Test
	public void headsEachTableByItsType() {
		Standing standing = new Standing();
		standing.setNameTeam("Chicago Bears");
		standing.setWin("9");
		standing.setLosses("7");
		standing.setTies("1");
		standing.setPct(".559");
		standing.setConferenceWinsLosses("6-6");
		standing.setNameDivision("NFC North");
		List<String> row = Arrays.asList("Chicago Bears", "9", "7", "1", ".559", "6-6");
		String[] firstCells = {"NFC North", "NFL Team", "NFC Team"};
		// Type 0 heads the table with the team's division, type 1 with "NFL Team" and type 2, for
		// this NFC North team, with "NFC Team"; the data row is the same for all three.
		for (int type = 0; type < 3; type++) {
			TableLayout table = new TableLayout(RuntimeEnvironment.getApplication());
			Standings.insertTableStandingConcrete(table.getContext(), type, table, Collections.singletonList(standing));
			assertEquals(Arrays.asList(Arrays.asList(firstCells[type], "W", "L", "T", "PCT", "Conf"), row), rows(table));
			// An empty list leaves the table with the two rows from the first call, so it adds
			// neither a header nor a data row.
			Standings.insertTableStandingConcrete(table.getContext(), type, table, new ArrayList<Standing>());
			assertEquals(2, rows(table).size());
		}
	}
}
