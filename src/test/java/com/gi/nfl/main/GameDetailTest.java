/*
 * Robolectric tests for the game detail screen and its match feed parser, run against the stub
 * feed server kept by ScreenTestSupport. open starts the screen with a match id, a visiting and a
 * home team id, and date, hour and TV extras, then waits until the body and the status have text.
 * text and texts flatten a view subtree into one space-joined string of its non-empty TextViews,
 * and click and find press a clickable TextView by its exact label. write swaps a match plist in
 * one atomic move, so a server that is already running sees either the old feed or the new one.
 * The overtime test stops the default server and serves a rewritten copy of the feed from a
 * temporary folder.
 */
package com.gi.nfl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gi.nfl.ScreenTestSupport;
import com.gi.nfl.parser.FacadeMatch;
import com.gi.nfl.parser.data.Match;
import com.gi.nfl.parser.data.StatsPlayerMatch;
import com.gi.nfl.stubs.FeedServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameDetailTest extends ScreenTestSupport {

	/**
	 * Gives each test its own empty folder, which is deleted after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void liveMatchShowsItsPlayAndWalksItsTabs() {
		// The arguments are the match id, the visiting team id and the home team id; the header
		// below puts the visitor (TB) first and the home team (DAL) last.
		GameDetail gameDetail = open("2012092301", "27", "6");
		assertEquals("TB 3 LIVE 3rdQ 07:42 DAL 35 2nd&10 FOX DAL 10", text(gameDetail, R.id.includeResult));
		// Only the home team's ball icon shows, because DAL is the team in possession.
		assertEquals(View.VISIBLE, gameDetail.findViewById(R.id.ImageViewPosesionHome).getVisibility());
		assertEquals(View.INVISIBLE, gameDetail.findViewById(R.id.ImageViewPosesionVisit).getVisibility());
		assertEquals("PREVIEW PLAY BY PLAY RECAP SCORE SUMMARY PLAYER STATS", text(gameDetail, R.id.LinearLayoutHorizontalScrollView));
		// On a live match the body opens on the quarter-by-quarter score grid, then the quarter
		// tabs, then the plays of the selected quarter.
		assertEquals("Team 1 2 3 4 OT Buccaneers 0 0 3 0 Cowboys 0 3 7 0 1Q 2Q 3Q 4Q"
				+ " (12:31) G.Pratt pass short middle to L.Snow for 6 yards.", body(gameDetail));
		click(gameDetail, "2Q");
		assertTrue(body(gameDetail).endsWith("4Q (13:58) G.Pratt pass short right to L.Snow for 22 yards. (05:24) FG E.Eaton 37 yd is GOOD."));
		click(gameDetail, "SCORE SUMMARY");
		assertEquals("1st Quarter 2nd Quarter Cowboys FG E.Eaton 37 yd, 05:24 3rd Quarter Buccaneers FG M.Holt 31 yd, 13:28"
				+ " Cowboys TD K.Mason 12 yd run (E.Eaton kick), 10:20 4th Quarter OT", body(gameDetail));
		click(gameDetail, "PLAYER STATS");
		assertTrue(body(gameDetail).startsWith("Buccaneers Cowboys Pass CP/ATT Yards TDS C.Curry 17/26 102 0 Recieving REC Yards LG M.Vaughn"));
		// Clicking the home team's label switches the player stats from the visitor to that team.
		click(gameDetail, "Cowboys");
		assertTrue(body(gameDetail).endsWith("Rushing ATT Yards LG K.Mason 10 69 25 Defense T-A SCK INT G.Curry 9-0 1.0 1"));
		click(gameDetail, "PREVIEW");
		assertEquals("PREVIEW Buccaneers at Cowboys The Buccaneers (NFC South) visit the Cowboys (NFC East) in a week 3 game on FOX.", body(gameDetail));
	}

	@Test
	public void opensOnRecapWhenFinalAndOnPreviewBeforeTheKickOff() {
		// A FINAL match opens on RECAP, while a match that has not started opens on PREVIEW with
		// "-" in place of both scores.
		GameDetail gameDetail = open("2012092000", "19", "29");
		assertEquals("NYG 17 FINAL Sun, Sep 23rd 1:00 PM NFLN CAR 10", text(gameDetail, R.id.includeResult));
		assertTrue(body(gameDetail).startsWith("RECAP Giants beat Panthers 17-10"));
		gameDetail = open("2012092310", "21", "22");
		assertEquals("PHI - NEXT Sun, Sep 23rd 1:00 PM FOX ARI -", text(gameDetail, R.id.includeResult));
		assertTrue(body(gameDetail).startsWith("PREVIEW Eagles at Cardinals"));
	}

	@Test
	public void unknownMatchSaysSoAndShowsThePreviewWithTheIntentsData() {
		// The id matches no feed entry, so a toast reports it, and the header is built only from
		// the intent: team ids 1 and 24 give ATL and SD, followed by the date, hour and TV extras.
		GameDetail gameDetail = open("2012099999", "1", "24");
		assertEquals(gameDetail.getString(R.string.error_no_hay_partido), ShadowToast.getTextOfLatestToast());
		assertEquals("ATL NEXT Sun, Sep 23rd 1:00 PM FOX SD", text(gameDetail, R.id.includeResult));
		assertEquals("PREVIEW", body(gameDetail));
	}

	@Test
	public void refreshBringsOvertimeIntoTheHeaderPlayByPlayAndScoreSummary() throws Exception {
		// The default server has to be stopped first, because the server started below serves the
		// temporary folder instead.
		ScreenTestSupport.stopFeeds(feedServer);
		// newFolder creates data.example/NFL/match in one call; its parent is the NFL folder,
		// which is where config_ext.json and match/ have to sit.
		File nfl = tmp.newFolder("data.example", "NFL", "match").getParentFile();
		String config = new String(Files.readAllBytes(new File(FeedServer.DATA_DEFAULT, "data.example/NFL/config_ext.json").toPath()));
		// Lowering timerActualizacion from 30 to 1 makes the screen's refresh fire soon after the
		// plist is rewritten below.
		Files.write(new File(nfl, "config_ext.json").toPath(), config.replace("\"timerActualizacion\": 30", "\"timerActualizacion\": 1").getBytes());
		File plist = new File(nfl, "match/1.plist");
		// csv0 holds visitor score, home score, the four quarter scores of the visitor then of the
		// home team, quarter, clock, status, down and distance. Here 7-7 after four quarters at
		// 00:00. csv1 holds plays as "quarter;text" and csv4 holds scores as "quarter;text;team".
		write(plist, "7;7;0-7-0-0-7-0-0-0;4;00:00;In-Progress;1;10", "4;(00:05) Kneel.", "", "", "4;TD, 00:30;Saints");
		feedServer = FeedServer.start(tmp.getRoot());
		// Team 1 is the visitor (ATL, Falcons) and team 18 is the home team (NO, Saints), as the
		// header asserted below shows.
		GameDetail gameDetail = open("1", "1", "18");
		assertEquals("Team 1 2 3 4 OT Falcons 0 7 0 0 Saints 7 0 0 0 1Q 2Q 3Q 4Q", body(gameDetail));
		// Ten quarter values (0-7-0-0-0 for the visitor, 7-0-0-0-6 for the home team) and quarter
		// 5 bring the OT column, and the "OT;" lines in csv1 and csv4 add an OT play and an OT
		// score.
		write(plist, "7;13;0-7-0-0-0-7-0-0-0-6;5;08:12;In-Progress;1;10", "4;(00:05) Kneel.\nOT;(08:12) TD run.", "", "",
				"4;TD, 00:30;Saints\nOT;TD run, 08:12;Saints");
		// Waits, for up to 10 s, until the refresh has redrawn the body with an OT tab after 4Q.
		assertTrue(ScreenTestSupport.idleUntil(() -> body(gameDetail).endsWith("4Q OT"), 10000));
		assertEquals("ATL 7 LIVE OT 08:12 1st&10 FOX NO 13", text(gameDetail, R.id.includeResult));
		assertTrue(body(gameDetail).startsWith("Team 1 2 3 4 OT Falcons 0 7 0 0 0 Saints 7 0 0 0 6 1Q"));
		click(gameDetail, "OT");
		assertTrue(body(gameDetail).endsWith("4Q OT (08:12) TD run."));
		click(gameDetail, "SCORE SUMMARY");
		assertTrue(body(gameDetail).endsWith("4th Quarter Saints TD, 00:30 OT Saints TD run, 08:12"));
	}

	@Test
	public void matchFeedDropsShortLinesAndFiltersStatsByTeamAndType() throws Exception {
		File plist = tmp.newFile();
		// Only seven fields, so the parser drops the line and leaves the status null.
		write(plist, "3;10;0-0-3-0-0-3-7-0;3;07:42;In-Progress;2");
		assertEquals(null, parse(plist).getStatus());
		// csv5 holds stat lines as type;team;player;values. G.Pratt belongs to team 6, T.Dunn is
		// Rushing, and the K.Short line is too short. Filtering by "27" and "pass" therefore keeps
		// only C.Curry, even though the feed writes the type as "Pass".
		write(plist, "3;10;0-0-3-0-0-3-7-0;3;07:42;In-Progress;2;10;;", "", "", "", "",
				"Pass;27;C.Curry;17/26;102;0\nPass;6;G.Pratt;13/24;145;0\nRushing;27;T.Dunn;14;60;24\nPass;27;K.Short;1/1");
		Match match = parse(plist);
		assertEquals("In-Progress 10 null", match.getStatus() + " " + match.getDistance() + " " + match.getIdTeamPosesion());
		List<StatsPlayerMatch> listStats = match.getListStatsPlayerMatchByIdTeamAndTypeStats("27", "pass");
		assertEquals("1 C.Curry", listStats.size() + " " + listStats.get(0).getPlayer());
	}

	private static Match parse(File plist) throws Exception {
		// Parses the local file through its file: URI, so the stub server plays no part here.
		FacadeMatch facadeMatch = new FacadeMatch(plist.toURI().toString(), "1");
		facadeMatch.parse();
		return facadeMatch.getMatch();
	}

	/**
	 * Writes a match plist of the given csv0, csv1... whole, so the server never reads half of it.
	 */
	private void write(File plist, String... csv) throws Exception {
		// Values go into the XML unescaped, so callers pass text without markup characters; each
		// one becomes key csvN, where N is its argument position.
		String xml = "<plist><dict>";
		for (int i = 0; i < csv.length; i++) {
			xml += "<key>csv" + i + "</key><string>" + csv[i] + "</string>";
		}
		// The new file is made in the same temporary folder as the plist, so that ATOMIC_MOVE can
		// replace the plist in one step.
		File file = tmp.newFile();
		Files.write(file.toPath(), (xml + "</dict></plist>").getBytes());
		Files.move(file.toPath(), plist.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
	}

	private GameDetail open(String idMatch, String idVisit, String idHome) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetail.class)
				.putExtra(InterfazGraficaAHeredar.IDENTIFICATOR, idMatch)
				.putExtra(InterfazGraficaAHeredar.PARAM1, idVisit)
				.putExtra(InterfazGraficaAHeredar.PARAM2, idHome)
				.putExtra(InterfazGraficaAHeredar.PARAM3, "Sun, Sep 23rd")
				.putExtra(InterfazGraficaAHeredar.PARAM4, "1:00 PM")
				.putExtra(InterfazGraficaAHeredar.PARAM5, "FOX");
		GameDetail gameDetail = Robolectric.buildActivity(GameDetail.class, intent).setup().get();
		// Setup returns before the feed is loaded, so the helper polls for up to 10 s until both
		// the body and the status have text.
		assertTrue(ScreenTestSupport.idleUntil(() -> !body(gameDetail).isEmpty()
				&& !text(gameDetail, R.id.TextViewStatus).isEmpty(), 10000));
		return gameDetail;
	}

	private static String body(GameDetail gameDetail) {
		return text(gameDetail, R.id.LinearLayoutBody);
	}

	private static String text(GameDetail gameDetail, int id) {
		List<String> texts = new ArrayList<String>();
		texts(gameDetail.findViewById(id), texts);
		return String.join(" ", texts);
	}

	private static void texts(View view, List<String> texts) {
		// A TextView with empty text is neither added nor descended into, so empty cells never
		// leave double spaces in the joined string; buttons count because they are TextViews.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private static void click(GameDetail gameDetail, String text) {
		find(gameDetail.getWindow().getDecorView(), text).performClick();
	}

	private static View find(View view, String text) {
		View found = null;
		// Depth-first search in child order, so the first clickable TextView with exactly this
		// text wins. If none exists, find returns null and click fails with a
		// NullPointerException.
		if (view.isClickable() && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			found = view;
		} else if (view instanceof ViewGroup) {
			// The loop stops as soon as a child subtree yields a match.
			for (int i = 0; i < ((ViewGroup) view).getChildCount() && found == null; i++) {
				found = find(((ViewGroup) view).getChildAt(i), text);
			}
		}
		return found;
	}
}
