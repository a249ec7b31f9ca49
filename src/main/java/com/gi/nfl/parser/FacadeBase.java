/*
 * Reads one XML feed of key tags each followed by a string tag and turns each known key's string
 * into data. parse walks the pull events; inicializeTag remembers the last key text and routes the
 * next string's text to a matching processText method. Results land in fields read through the
 * getters, since parse itself returns null. Every string payload is a table with one record per
 * newline and fields separated by ';', mapped onto setters by fixed column indexes.
 */
package com.gi.nfl.parser;

import com.gi.nfl.constant.ConstantGeneric;
import com.gi.nfl.parser.data.Match;
import com.gi.nfl.parser.data.News;
import com.gi.nfl.parser.data.StadisticLeader;
import com.gi.nfl.parser.data.Standing;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the feed's key/string pairs into standings, stadistic leaders, matches,
 * news and the number of the actual week.
 */
public class FacadeBase extends BaseFeedParser{
	
	private String tag = "XmlPullBaseParser";
	private List<Standing> listStandingLeague;
	private List<Standing> listStandingConference;
	private List<Standing> listStandingDivision;
	private List<StadisticLeader> listStadisticLeader;
	private List<Match> listMatchs;
	private List<News> listNews;
	private String numberActualWeek;
	
	/**
	 * Not cleared after use, so a later string tag with no new key is routed under the same key
	 * and replaces the earlier result.
	 */
	private String tagKeyActual;
	
	public FacadeBase(String urlFeed) {
		super(urlFeed);
		// Set to the current time once, at construction; nothing in this class updates it.
		lastCalled = new GregorianCalendar();
	}

	@Override
	public Object parse() throws Exception {
		
		// Connection errors are raised here before the loop; errors while reading events are
		// printed and rethrown, leaving fields parsed so far in place.
		XmlPullParser parser = getXmlPullParser();
		try {
			int eventType = parser.getEventType();
			int cont = 0;

			// Only START_TAG events do work; key and string tags are consumed by nextText inside
			// inicializeTag, which leaves the parser on their END_TAG before next() moves on.
			while (eventType != XmlPullParser.END_DOCUMENT){
			    switch (eventType){
			    case XmlPullParser.START_TAG:
			    	inicializeTag(parser);
			        break;
			    case XmlPullParser.END_TAG:
			    	finalizeTag(parser);
			        break;
			    }
			    eventType = parser.next();
			    cont++;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		return null;
	}
	
	private void inicializeTag(XmlPullParser parser) throws XmlPullParserException, IOException{
		// A key tag sets the pending key; a string tag is processed only when a non-empty key came
		// before it.
		String tag = parser.getName();
		if(tag.equalsIgnoreCase(ConstantGeneric.TAG_KEY))
			tagKeyActual = parser.nextText();
		else if(tag.equalsIgnoreCase(ConstantGeneric.TAG_STRING) && tagKeyActual != null && !tagKeyActual.equalsIgnoreCase("")){
			// Each known key sends the string's text to its own parser and replaces that field;
			// for an unknown key nextText is not called, so its text passes as later events and is
			// ignored. The week number is kept as trimmed text.
			if(tagKeyActual.equalsIgnoreCase(ConstantGeneric.TAG_KEY_BASE_STANDING_LEAGUE))
				listStandingLeague = processTextStanding(parser.nextText());
			else if(tagKeyActual.equalsIgnoreCase(ConstantGeneric.TAG_KEY_BASE_STANDING_CONFERENCE))
				listStandingConference = processTextStanding(parser.nextText());
			else if(tagKeyActual.equalsIgnoreCase(ConstantGeneric.TAG_KEY_BASE_STANDING_DIVISION))
				listStandingDivision = processTextStanding(parser.nextText());
			else if(tagKeyActual.equalsIgnoreCase(ConstantGeneric.TAG_KEY_BASE_LEADERS_CATEGORY))
				listStadisticLeader = processTextStadisticLeaders(parser.nextText());
			else if(tagKeyActual.equalsIgnoreCase(ConstantGeneric.TAG_KEY_BASE_MATCHES))
				listMatchs = processTextMatches(parser.nextText());
			else if(tagKeyActual.equalsIgnoreCase(ConstantGeneric.TAG_KEY_BASE_NEWS))
				listNews = processTextNews(parser.nextText());
			else if(tagKeyActual.equalsIgnoreCase(ConstantGeneric.TAG_KEY_BASE_ACTUAL_WEEK))
				numberActualWeek = parser.nextText().trim();
		}
	}
	
	private void finalizeTag(XmlPullParser parser){
		parser.getName();
	}
	
	
	/*_______________STANDING_______________*/
	private static final int STANDING_NAME_TEAM = 0;
	/**
	 * Column positions of a standing record: name, wins, losses, ties, pct, conference
	 * wins-losses, division, team id.
	 */
	private static final int STANDING_WINS = 1;
	private static final int STANDING_LOSSES = 2;
	private static final int STANDING_TIES = 3;
	private static final int STANDING_PCT = 4;
	private static final int STANDING_CONFERENCE_WINS_LOSSES = 5;
	private static final int STANDING_NAME_DIVISION = 6;
	private static final int STANDING_ID_TEAM = 7;
	
	
	/**
	 * Lines with fewer fields than NUM_ELEMENTS_CVS_BASE_STANDING are dropped. String.split drops
	 * trailing empty fields, so "A;1;;" yields 2 fields, not 4, and can fall under the minimum. An
	 * empty payload gives one line with one empty field; the result is never null.
	 */
	private ArrayList<Standing> processTextStanding(String textStanding) {
		ArrayList<Standing> listStanding = new ArrayList<Standing>();
		String[] arrayStanding = textStanding.split("\n");
		for (int i = 0; i < arrayStanding.length; i++) {
			String[] arrayFieldsStanding = arrayStanding[i].split(";");
			if(arrayFieldsStanding.length >= ConstantGeneric.NUM_ELEMENTS_CVS_BASE_STANDING)
				listStanding.add(proccessConcreteStanding(arrayFieldsStanding));
		}	
		return listStanding;
	}

	/**
	 * Fields are assigned by index; anything past index 7 is ignored, and on a shorter line the
	 * later setters are never called.
	 */
	private Standing proccessConcreteStanding(String[] arrayFieldsStanding) {
		Standing standing = new Standing();
		for (int i = 0; i < arrayFieldsStanding.length; i++) {
			String fieldStanding = arrayFieldsStanding[i ];
			switch (i) {
			case STANDING_NAME_TEAM:
				standing.setNameTeam(fieldStanding);
				break;
			case STANDING_WINS:
				standing.setWin(fieldStanding);
				break;
			case STANDING_LOSSES:
				standing.setLosses(fieldStanding);
				break;
			case STANDING_TIES:
				standing.setTies(fieldStanding);
				break;
			case STANDING_PCT:
				standing.setPct(fieldStanding);
				break;
			case STANDING_CONFERENCE_WINS_LOSSES:
				standing.setConferenceWinsLosses(fieldStanding);
				break;
			case STANDING_NAME_DIVISION:
				standing.setNameDivision(fieldStanding);
				break;
			case STANDING_ID_TEAM:
				standing.setIdTeam(fieldStanding);
				break;
			}

		}
		return standing;
	}

	/*_______________STADISTICLEADERS_______________*/
	private static final int STADISTIC_NAME = 0;
	private static final int STADISTIC_NAME_PLAYER = 1;
	private static final int STADISTIC_NAME_TEAM= 2;
	private static final int STADISTIC_YARDS = 3;
	private static final int STADISTIC_POSITION = 4;

	/**
	 * Same line and field splitting as processTextStanding, with
	 * NUM_ELEMENTS_CVS_BASE_STADISTIC_LEADERS as the minimum; kept lines stay in input order.
	 */
	private ArrayList<StadisticLeader> processTextStadisticLeaders(String textStadisticLeaders) {
		ArrayList<StadisticLeader> listStadisticLeaders = new ArrayList<StadisticLeader>();
		String[] arrayStadistic = textStadisticLeaders.split("\n");
		for (int i = 0; i < arrayStadistic.length; i++) {
			String[] arrayFieldsStadistic = arrayStadistic[i].split(";");
			if(arrayFieldsStadistic.length >= ConstantGeneric.NUM_ELEMENTS_CVS_BASE_STADISTIC_LEADERS)
				listStadisticLeaders.add(proccessConcreteStadisticLeader(arrayFieldsStadistic));
		}	
		return listStadisticLeaders;
	}

	/**
	 * Maps fields 0 to 4 onto the leader; further fields fall through the switch unused.
	 */
	private StadisticLeader proccessConcreteStadisticLeader(String[] arrayFieldsStadistic) {
		StadisticLeader stadisticLeader = new StadisticLeader();
		for (int i = 0; i < arrayFieldsStadistic.length; i++) {
			String fieldStadistic = arrayFieldsStadistic[i ];
			switch (i) {
			case STADISTIC_NAME:
				stadisticLeader.setNameStadistic(fieldStadistic);
				break;
			case STADISTIC_NAME_PLAYER:
				stadisticLeader.setNamePlayer(fieldStadistic);
				break;
			case STADISTIC_NAME_TEAM:
				stadisticLeader.setNameTeam(fieldStadistic);
				break;
			case STADISTIC_YARDS:
				stadisticLeader.setYards(fieldStadistic);
				break;
			case STADISTIC_POSITION:
				stadisticLeader.setPosition(fieldStadistic);
				break;
			}
		}
		return stadisticLeader;
	}

	/*_______________MATCH_______________*/
	private static final int MATCH_VISITOR_ID = 0;
	/**
	 * Column order of a match record, twelve positions from visitor id to tv; every value stays a
	 * string, scores and date-time included.
	 */
	private static final int MATCH_HOME_ID = 1;
	private static final int MATCH_STATUS = 2;
	private static final int MATCH_VISITOR_SCORE = 3;
	private static final int MATCH_HOME_SCORE = 4;
	private static final int MATCH_GAME_DATETIME = 5;
	private static final int MATCH_ID = 6;
	private static final int MATCH_WEEK= 7;
	private static final int MATCH_QUARTER= 8;
	private static final int MATCH_DOWN = 9;
	private static final int MATCH_DISTANCE = 10;
	private static final int MATCH_TV = 11;


	/**
	 * Same splitting as the other processText methods, with NUM_ELEMENTS_CVS_BASE_MATCH as the
	 * minimum field count.
	 */
	private ArrayList<Match> processTextMatches(String textMatches) {
		ArrayList<Match> listMatches = new ArrayList<Match>();
		String[] arrayMatches = textMatches.split("\n");
		for (int i = 0; i < arrayMatches.length; i++) {
			String[] arrayFieldsMatch = arrayMatches[i].split(";");
			if(arrayFieldsMatch.length >= ConstantGeneric.NUM_ELEMENTS_CVS_BASE_MATCH)
				listMatches.add(proccessConcreteMatch(arrayFieldsMatch));
		}	
		return listMatches;
	}

	/**
	 * A line with more than twelve fields keeps only the first twelve; with fewer, the later
	 * setters are never called.
	 */
	private Match proccessConcreteMatch(String[] arrayFieldsMatch) {
		Match match = new Match();
		for (int i = 0; i < arrayFieldsMatch.length; i++) {
			String fieldMatch = arrayFieldsMatch[i];
			switch (i) {
			case MATCH_VISITOR_ID:
				match.setVisitorId(fieldMatch);
				break;
			case MATCH_HOME_ID:
				match.setHomeId(fieldMatch);
				break;
			case MATCH_STATUS:
				match.setStatus(fieldMatch);
				break;
			case MATCH_VISITOR_SCORE:
				match.setVisitorScore(fieldMatch);
				break;
			case MATCH_HOME_SCORE:
				match.setHomeScore(fieldMatch);
				break;
			case MATCH_GAME_DATETIME:
				match.setGameDateTime(fieldMatch);
				break;
			case MATCH_ID:
				match.setMatchId(fieldMatch);
				break;
			case MATCH_WEEK:
				match.setWeek(fieldMatch);
				break;
			case MATCH_QUARTER:
				match.setQuarterMatch(fieldMatch);
				break;
			case MATCH_DOWN:
				match.setDown(fieldMatch);
				break;
			case MATCH_DISTANCE:
				match.setDistance(fieldMatch);
				break;
			case MATCH_TV:
				match.setTv(fieldMatch);
				break;
			}
		}
		return match;
	}

	/*_______________NEWS_______________*/
	private static final int TITLE_NEWS = 0;
	private static final int CONTENT_NEWS = 1;
	private static final int DATE_NEWS = 2;
	private static final int IMAGE_NEWS = 3;
	private static final int IMAGE_PRE_NEWS = 4;

	/**
	 * Fields are split on every ';', so a ';' inside a title or content starts a new field and
	 * moves every later value one position along.
	 */
	private ArrayList<News> processTextNews(String textNews) {
		String[] arrayNews = textNews.split("\n");
		ArrayList<News> listNews = new ArrayList<News>();
		for (int i = 0; i < arrayNews.length; i++) {
			String[] arrayFieldsNews = arrayNews[i].split(";");
			if(arrayFieldsNews.length >= ConstantGeneric.NUM_ELEMENTS_CVS_BASE_NEWS)
				listNews.add(processConcreteNews(arrayFieldsNews));
		}
		return listNews;
	}

	/**
	 * Sets up to five properties by position: title, content, date, image and image pre; fields
	 * past index 4 are ignored.
	 */
	private News processConcreteNews(String[] arrayFieldsNews) {
		News news = new News();
		for (int j = 0; j < arrayFieldsNews.length; j++) {
			String fieldNews = arrayFieldsNews[j ];
			switch (j) {
			case TITLE_NEWS:
				news.setTitle(fieldNews);
				break;
			case CONTENT_NEWS:
				news.setContent(fieldNews);
				break;
			case DATE_NEWS:
				news.setDate(fieldNews);
				break;
			case IMAGE_NEWS:
				news.setImage(fieldNews);
				break;
			case IMAGE_PRE_NEWS:
				news.setImagePre(fieldNews);
				break;
			}
		}				
		return news;
	}
	
	/**
	 * Each list getter returns what the last parse built, or null if its key never appeared; parse
	 * must run first.
	 */
	public List<Standing> getListStandingLeague() {
		return listStandingLeague;
	}

	public void setListStandingLeague(List<Standing> listStandingLeague) {
		this.listStandingLeague = listStandingLeague;
	}

	public List<Standing> getListStandingConference() {
		return listStandingConference;
	}

	public void setListStandingConference(List<Standing> listStandingConference) {
		this.listStandingConference = listStandingConference;
	}

	public List<Standing> getListStandingDivision() {
		return listStandingDivision;
	}

	public void setListStandingDivision(List<Standing> listStandingDivision) {
		this.listStandingDivision = listStandingDivision;
	}

	public List<StadisticLeader> getListStadisticLeader() {
		return listStadisticLeader;
	}

	public void setListStadisticLeader(List<StadisticLeader> listStadisticLeader) {
		this.listStadisticLeader = listStadisticLeader;
	}

	public List<Match> getListMatchs() {
		return listMatchs;
	}

	public void setListMatchs(List<Match> listMatchs) {
		this.listMatchs = listMatchs;
	}

	public List<News> getListNews() {
		return listNews;
	}

	public void setListNews(List<News> listNews) {
		this.listNews = listNews;
	}

	/**
	 * Trimmed week text, or null until a matching key has been parsed.
	 */
	public String getNumberActualWeek() {
		return numberActualWeek;
	}

	public void setNumberActualWeek(String numberActualWeek) {
		this.numberActualWeek = numberActualWeek;
	}
	
	/**
	 * Time of construction, not of the last parse.
	 */
	private Calendar lastCalled;

	public Calendar getLastCalled() {
		return lastCalled;
	}	

}
