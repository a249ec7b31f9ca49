/*
 * Makes one end-to-end pass over NflData against the feeds that FeedServer serves: the start-up
 * settings, the base feed, the current week's matches, one match's detail and the forum, then
 * posts a comment and checks that it ends up on top. The facades are cleared before and after, so
 * cached data can't answer for the feeds. Every expected number comes from the feed files, so
 * changing those files means changing these values.
 */
package com.gi.nfl.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gi.libraryutility.main.ActivityUtility;
import com.gi.libraryutility.util.storage.FilesDownloader;
import com.gi.nfl.parser.FacadeBase;
import com.gi.nfl.parser.data.Match;
import com.gi.nfl.stubs.FeedServer;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Reads the sample feeds of stubs/feeds/data through NflData, over the stand-in feed server.
 */
@RunWith(RobolectricTestRunner.class)
public class NflDataFeedsTest {

	private FeedServer feedServer;

	@Before
	public void setUp() {
		// Cleared before the server starts, so no facade from an earlier test survives.
		clearFacades();
		feedServer = FeedServer.start();
		// NflData asks the current activity whether there is a connection.
		Robolectric.buildActivity(ActivityUtility.class).setup();
	}

	@After
	public void tearDown() {
		clearFacades();
		feedServer.stop();
	}

	/**
	 * Clears the same five fields as ScreenTestSupport.resetNflData; a new facade in NflData needs
	 * adding to both.
	 */
	private static void clearFacades() {
		NflData.facadeInit = null;
		NflData.facadeBase = null;
		NflData.facadeCurrentWeek = null;
		NflData.facadeMatch = null;
		NflData.facadeForum = null;
	}

	@Test
	public void readsTheSampleFeedsAndKeepsThePostedComment() throws Exception {
		// getTimerActualizacion returns a Long, so the expected value is boxed to compare equal.
		assertEquals(Long.valueOf(30000), NflData.getFacadeInit().getTimerActualizacion());
		assertEquals("nfl", NflData.getFacadeInit().getIdForum());

		FacadeBase facadeBase = NflData.getFacadeBase();
		assertEquals("3", facadeBase.getNumberActualWeek());
		assertEquals(32, facadeBase.getListStandingLeague().size());
		assertEquals("AFC East", facadeBase.getListStandingDivision().get(0).getNameDivision());
		assertEquals(5, NflData.getListStandisticLeaders("Gained").size());
		assertEquals(5, facadeBase.getListNews().size());
		// downloadFile needs the activity built in setUp for its cache folder; the first news
		// item's image must come back with some bytes.
		File image = FilesDownloader.downloadFile(facadeBase.getListNews().get(0).getImage());
		assertTrue(image.length() > 0);

		// The live CSV's rows, joined with the base's matches: Jacksonville at Indianapolis.
		List<Match> listMatchs = NflData.getListMatchCurrentWeek();
		assertEquals(16, listMatchs.size());
		// Index 3 must be the in-progress match; its status and clock come from the CSV, and its
		// home id from the base feed.
		Match live = listMatchs.get(3);
		assertEquals("2012092303", live.getMatchId());
		assertEquals("11", live.getHomeId());
		assertEquals("In-Progress", live.getStatus());
		assertEquals("13:20", live.getTimeCurrentQuarter());

		Match match = NflData.getFacadeMatch("2012092000").getMatch();
		assertEquals("Final", match.getStatus());
		assertEquals("17", match.getVisitorScore());
		assertEquals(8, match.getLineScore().length);
		assertEquals(2, match.getListStatsPlayerMatchByIdTeamAndTypeStats("19", "Recieving").size());
		assertEquals("Giants beat Panthers 17-10", match.getRecap().getTitle());

		List<String> listSeeds = NflData.getFacadeForum().getListComments();
		assertEquals(5, listSeeds.size());
		assertEquals("Pete: Anyone watching the 49ers & Vikings?", listSeeds.get(2));
		// The comment holds <, > and &, and the check below expects it back exactly as typed.
		assertTrue(NflData.postComment("Tester: <Giants> & Panthers, 17-10"));
		List<String> listComments = NflData.getFacadeForum().getListComments();
		assertEquals("Tester: <Giants> & Panthers, 17-10", listComments.get(0));
		// The five earlier comments follow the new one in their old order, so a post is added at
		// the top and nothing is dropped.
		assertEquals(listSeeds, listComments.subList(1, 6));
	}
}
