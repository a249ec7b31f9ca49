/*
 * Turns one match feed into a Match object. parse walks the XML pull events, and inicializeTag
 * reads the document as key/string pairs: a key element's text is remembered in tagKeyActual, and
 * the next string element's text goes to the handler chosen by that key. Each handler splits its
 * text on newlines and semicolons and copies fields by position into Match, NewsMatch,
 * ScoreSummary or StatsPlayerMatch objects. parse returns null, so callers read the result through
 * getMatch afterwards; each parse call starts a new Match.
 */
package com.gi.nfl.parser;

import com.gi.nfl.constant.ConstantGeneric;
import com.gi.nfl.parser.data.Match;
import com.gi.nfl.parser.data.NewsMatch;
import com.gi.nfl.parser.data.ScoreSummary;
import com.gi.nfl.parser.data.StatsPlayerMatch;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FacadeMatch extends BaseFeedParser {
	
	private String tag="FacadeMatch";
	private Match match;
	
	/**
	 * Text of the most recent key element. It stays set until the next key, so every string
	 * element that follows is routed by it.
	 */
	private String tagKeyActual;
	/**
	 * Positions of the fields in the semicolon-separated match result record; index 10 is the last
	 * one read, and any later field is ignored.
	 */
	private static final int RESULT_SCORE_VISITOR=0;
	private static final int RESULT_SCORE_HOME=1;
	private static final int RESULT_LINE_SCORE=2;
	private static final int RESULT_QUARTER=3;
	private static final int RESULT_TIME_QUARTER=4;
	private static final int RESULT_STATUS=5;
	private static final int RESULT_DOWN=6;
	private static final int RESULT_DISTANCE=7;
	private static final int RESULT_ID_TEAM_POSESION=8;
	private static final int RESULT_YARDLINE=9;
	private static final int RESULT_TV=10;

	
	/**
	 * Positions of title and content in a news record, shared by play-by-play lines, preview and
	 * recap.
	 */
	private static final int NEWS_MATCH_TITLE=0;
	private static final int NEWS_MATCH_CONTENT=1;

	/**
	 * Positions of the fields in one score summary line.
	 */
	private static final int SCORE_SUMMARY_QUARTER=0;
	private static final int SCORE_SUMMARY_DETAILS=1;
	private static final int SCORE_SUMMARY_NAME_TEAM=2;
	
	/**
	 * Positions of the fields in one player stats line.
	 */
	private static final int STATS_PLAYER_TYPE=0;
	private static final int STATS_PLAYER_IDTEAM=1;
	private static final int STATS_PLAYER_NAME=2;
	private static final int STATS_PLAYER_ATTEMPS=3;
	private static final int STATS_PLAYER_YARDS=4;
	private static final int STATS_PLAYER_TOUCHDOWNS=5;
	
    
    public FacadeMatch(String feedUrl,String idMatch) {
        // The first "%@" in the URL is replaced by the match id, so a template ending in "id=%@"
        // with id "123" ends in "id=123". replaceFirst treats idMatch as a regex replacement, so a
        // "$" or "\" in it is read as a group reference or an escape.
        super(feedUrl.replaceFirst("%@", idMatch));
    }
    
    @Override
    public Object parse() throws Exception {	
    	XmlPullParser parser = getXmlPullParser();
    	int eventType=-1;
    	// A new Match is made on every call, which replaces anything passed to setMatch earlier.
    	match = new Match();
    	try {
    		// Check for events
    		eventType=parser.getEventType();
    		for(int i=0;eventType!=XmlPullParser.END_DOCUMENT;i++)
    		{
    			switch (eventType) {
    			// Only start tags do work. parser.next runs at the end of each pass, so the loop
    			// stops once END_DOCUMENT is reached.
    			case XmlPullParser.START_TAG:
    				inicializeTag(parser);
    				break;
    			case XmlPullParser.END_TAG:
    				finalizeTag(parser);
    				break;    			    				
    			default:
    				break;				
    			}
    			eventType=parser.next();
    		}
    	}
    	catch (Exception e) {
			// The exception is printed and rethrown, so match may be left partly filled.
			e.printStackTrace();
			// Thows the exception so the caller can act properly
			throw e;
		}
        return null;
        
    }
    
    /**
     * Loads the element information only if it has to have it.
     * @param parser
     * @throws org.xmlpull.v1.XmlPullParserException
     * @throws java.io.IOException
     */
    private void inicializeTag (XmlPullParser parser) throws XmlPullParserException, IOException
    {
    	// nextText reads an element's text and leaves the parser on its end tag, so the main
    	// loop's next call moves past that element. A string element seen before any key, or after
    	// an empty key, is skipped, and a key not matched below leaves its string unread. Tag
    	// names and keys are compared ignoring case.
    	String tagName=parser.getName();
		if(tagName.equalsIgnoreCase(ConstantGeneric.TAG_KEY))
		{
			tagKeyActual=parser.nextText();
		}
		else if(tagName.equalsIgnoreCase(ConstantGeneric.TAG_STRING) &&
				tagKeyActual!=null && !tagKeyActual.equalsIgnoreCase(""))
		{
			if(tagKeyActual.equalsIgnoreCase(ConstantGeneric.TAG_KEY_MATCH_RESULT))
			{
				String value=parser.nextText();
				processTextResult(value);
			}
			else if(tagKeyActual.equalsIgnoreCase(ConstantGeneric.TAG_KEY_MATCH_PLAY_BY_PLAY))
			{
				String value=parser.nextText();
				// Each of these setters replaces the earlier value, so if the same key appears
				// twice, the later string wins.
				match.setListPlayByPlay(processTextPlayByPlay(value));
			}
			else if(tagKeyActual.equalsIgnoreCase(ConstantGeneric.TAG_KEY_MATCH_PREVIEW))
			{
				String value=parser.nextText();
				match.setPreview(processTextPreviewOrRecap(value));
			}
			else if(tagKeyActual.equalsIgnoreCase(ConstantGeneric.TAG_KEY_MATCH_RECAP))
			{
				String value=parser.nextText();
				match.setRecap(processTextPreviewOrRecap(value));
			}
			else if(tagKeyActual.equalsIgnoreCase(ConstantGeneric.TAG_KEY_MATCH_SCORE_SUMMARY))
			{
				String value=parser.nextText();
				match.setListScoreSummary(processTextScoreSummary(value));
			}
			else if(tagKeyActual.equalsIgnoreCase(ConstantGeneric.TAG_KEY_MATCH_PLAYER_STATS))
			{
				String value=parser.nextText();
				match.setListStatsPlayerMatch(processTextStatsPlayerMatch(value));
			}
		}
    }
    
    private void finalizeTag (XmlPullParser parser)
    {
    	parser.getName();
    }
    
	private void processTextResult(String textResult) {
		// The text is trimmed before splitting, so surrounding whitespace or newlines don't reach
		// the first or last field. String.split drops trailing empty fields, so "0;0;;;" yields
		// two fields. A record shorter than NUM_ELEMENTS_CVS_MATCH_RESULT leaves match unchanged.
		String[] arrayFieldsResult=textResult.trim().split(";");
		if(arrayFieldsResult.length>=ConstantGeneric.NUM_ELEMENTS_CVS_MATCH_RESULT)
		{
			proccessConcreteResult(arrayFieldsResult);
		}
	}
    
    private void proccessConcreteResult(String [] arrayFieldsResult)
    {
		// Each field is assigned by its index. For example, "14;21;7-7-0-0;..." gives visitor
		// score "14", home score "21" and line score ["7","7","0","0"].
		for(int i=0;i<arrayFieldsResult.length;i++)
		{
			String fieldResult=arrayFieldsResult[i];
			switch (i) {
			case RESULT_SCORE_VISITOR:
				match.setVisitorScore(fieldResult);
				break;
			case RESULT_SCORE_HOME:
				match.setHomeScore(fieldResult);
				break;
			case RESULT_LINE_SCORE:
				match.setLineScore(fieldResult.split("-"));
				break;
			case RESULT_QUARTER:
				match.setQuarterMatch(fieldResult);
				break;
			case RESULT_TIME_QUARTER:
				match.setTimeCurrentQuarter(fieldResult);
				break;
			case RESULT_STATUS:
				match.setStatus(fieldResult);
				break;
			case RESULT_DOWN:
				match.setDown(fieldResult);
				break;
			case RESULT_DISTANCE:
				match.setDistance(fieldResult);
				break;
			case RESULT_ID_TEAM_POSESION:
				match.setIdTeamPosesion(fieldResult);
				break;
			case RESULT_YARDLINE:
				match.setYardline(fieldResult);
				break;
			case RESULT_TV:
				match.setTv(fieldResult);
				break;
			default:
				break;
			}
		}
	}
	
	private List<NewsMatch> processTextPlayByPlay(String textPlayByPlay) {
		List<NewsMatch> listNewsMatch=new ArrayList<NewsMatch>();
		// Each line is one play. Lines are not trimmed, so with "\r\n" line ends the "\r" stays on
		// the last field. Lines with too few fields, such as blank ones, are dropped.
		String[] arrayPlayByPLay=textPlayByPlay.split("\n");
		for(int i=0;i<arrayPlayByPLay.length;i++)
		{
			String[] arrayFieldsPlayByPlay=arrayPlayByPLay[i].split(";");
			if(arrayFieldsPlayByPlay.length>=ConstantGeneric.NUM_ELEMENTS_CVS_MATCH_NEWS)
			{
				listNewsMatch.add(proccessConcreteNewsMatch(arrayFieldsPlayByPlay));
			}
		}
		return listNewsMatch;
	}
	
	private NewsMatch processTextPreviewOrRecap(String textPreviewOrRecap) {
		NewsMatch newsMatch=new NewsMatch();
		// When the text has too few fields, the result is an empty NewsMatch rather than null, so
		// getPreview and getRecap are non-null once their key has been handled.
		String[] arrayFieldsPreviewOrRecap=textPreviewOrRecap.trim().split(";");
		if(arrayFieldsPreviewOrRecap.length>=ConstantGeneric.NUM_ELEMENTS_CVS_MATCH_NEWS)
		{
			newsMatch=proccessConcreteNewsMatch(arrayFieldsPreviewOrRecap);
		}
		return newsMatch;
	}
    
    private NewsMatch proccessConcreteNewsMatch(String [] arrayFieldsNewsMatch)
    {
    	NewsMatch newsMatch=new NewsMatch();
		// Only the first two fields are kept, so content that contains ";" is cut short:
		// "1;Kickoff;touchback" gives title "1" and content "Kickoff".
		for(int i=0;i<arrayFieldsNewsMatch.length;i++)
		{
			String fieldNewsMatch=arrayFieldsNewsMatch[i];
			switch (i) {
			case NEWS_MATCH_TITLE:
				newsMatch.setTitle(fieldNewsMatch);
				break;
			case NEWS_MATCH_CONTENT:
				newsMatch.setContent(fieldNewsMatch);
				break;
			default:
				break;
			}
		}
		return newsMatch;
    }
    
    private List<ScoreSummary> processTextScoreSummary(String textScoreSummary) {
    	List<ScoreSummary> listScoreSummary=new ArrayList<ScoreSummary>();
    	// Split line by line like play-by-play. A line "2;TD pass;Home" gives quarter "2", detail
    	// "TD pass" and team name "Home", provided it has at least
    	// NUM_ELEMENTS_CVS_MATCH_SCORE_SUMMARY fields.
    	String[] arrayScoreSummary=textScoreSummary.split("\n");
    	for(int i=0;i<arrayScoreSummary.length;i++)
    	{
    		String[] arrayFieldsScoreSummary=arrayScoreSummary[i].split(";");
    		if(arrayFieldsScoreSummary.length>=ConstantGeneric.NUM_ELEMENTS_CVS_MATCH_SCORE_SUMMARY)
    		{
    			listScoreSummary.add(proccessConcreteScoreSummary(arrayFieldsScoreSummary));
    		}
    	}
    	return listScoreSummary;
    }
	
    private ScoreSummary proccessConcreteScoreSummary(String [] arrayFieldsScoreSummary)
    {
    	ScoreSummary scoreSummary=new ScoreSummary();
		// Fields past index 2 are ignored.
		for(int i=0;i<arrayFieldsScoreSummary.length;i++)
		{
			String fieldScoreSummary=arrayFieldsScoreSummary[i];
			switch (i) {
			case SCORE_SUMMARY_QUARTER:
				scoreSummary.setQuarter(fieldScoreSummary);
				break;
			case SCORE_SUMMARY_DETAILS:
				scoreSummary.setDetail(fieldScoreSummary);
				break;
			case SCORE_SUMMARY_NAME_TEAM:
				scoreSummary.setTeamName(fieldScoreSummary);
				break;
			default:
				break;
			}
		}
		return scoreSummary;
    }
    
    private List<StatsPlayerMatch> processTextStatsPlayerMatch(String textStatsPlayerMatch) {
    	List<StatsPlayerMatch> listStatsPlayerMatch=new ArrayList<StatsPlayerMatch>();
    	// One player's figures per line. A line with fewer than
    	// NUM_ELEMENTS_CVS_MATCH_STATS_PLAYER fields is dropped rather than half filled.
    	String[] arrayStatsPlayerMatch=textStatsPlayerMatch.split("\n");
    	for(int i=0;i<arrayStatsPlayerMatch.length;i++)
    	{
    		String[] arrayFieldsStatsPlayerMatch=arrayStatsPlayerMatch[i].split(";");
    		if(arrayFieldsStatsPlayerMatch.length>=ConstantGeneric.NUM_ELEMENTS_CVS_MATCH_STATS_PLAYER)
    		{
    			listStatsPlayerMatch.add(processConcreteStatsPlayerMatch(arrayFieldsStatsPlayerMatch));
    		}
    	}
    	return listStatsPlayerMatch;
    }
	
    private StatsPlayerMatch processConcreteStatsPlayerMatch(String [] arrayFieldsStatsPlayerMatch)
    {
    	StatsPlayerMatch statsPlayerMatch=new StatsPlayerMatch();
    	String fieldStatsPlayerMatch;
		// The order is type, team id, player, attempts, yards and touchdowns. All six are stored
		// as the raw text, and anything after index 5 is ignored.
		for(int j=0;j<arrayFieldsStatsPlayerMatch.length;j++)
		{
			fieldStatsPlayerMatch=arrayFieldsStatsPlayerMatch[j];
			switch (j) {
			case STATS_PLAYER_TYPE:
				statsPlayerMatch.setTypeStats(fieldStatsPlayerMatch);
				break;
			case STATS_PLAYER_IDTEAM:
				statsPlayerMatch.setIdTeam(fieldStatsPlayerMatch);
				break;
			case STATS_PLAYER_NAME:
				statsPlayerMatch.setPlayer(fieldStatsPlayerMatch);
				break;
			case STATS_PLAYER_ATTEMPS:
				statsPlayerMatch.setAttemps(fieldStatsPlayerMatch);
				break;
			case STATS_PLAYER_YARDS:
				statsPlayerMatch.setYards(fieldStatsPlayerMatch);
				break;
			case STATS_PLAYER_TOUCHDOWNS:
				statsPlayerMatch.setTouchDowns(fieldStatsPlayerMatch);
				break;
			default:
				break;
			}
		}
		return statsPlayerMatch;
    }
    
	/**
	 * Holds the Match built by the last parse, or null before the first call.
	 */
	public Match getMatch() {
		return match;
	}

	public void setMatch(Match match) {
		this.match = match;
	}
}
