/*
 * Downloads a semicolon-separated file of the current week's games and turns each row into a
 * Match. The constructor fills the week into the URL template and parses right away. Only after
 * that does it stamp lastCalled, so a failed load throws before any object exists. Rows map to
 * Match setters by fixed column position, and callers read the result through getListMatches.
 */
package com.gi.nfl.parser;

import com.gi.nfl.parser.data.Match;
import com.gm.androidlibraries.CsvData;
import com.gm.androidlibraries.utility.UrlPlus;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class FacadeCurrentWeek {
	
	/**
	 * Column positions within each CSV row. processMatch dispatches on these, so if the file's
	 * columns are reordered these numbers must change.
	 */
	private static final int MATCH_ID = 0;
	private static final int MATCH_VISITOR_SCORE = 1;
	private static final int MATCH_HOME_SCORE = 2;
	private static final int MATCH_STATUS = 3;
	private static final int MATCH_QUARTER = 4;
	private static final int MATCH_TIME_QUARTER = 5;
	private static final int MATCH_DOWN = 6;
	private static final int MATCH_YARDS = 7;
	private static final int MATCH_ID_TEAM_POSESION = 8;
	private static final int MATCH_YARD_LINE = 9;
	private static final int MATCH_TV = 10;
	
	
	/**
	 * Stays null when the URL does not exist or the file has no rows, so callers must handle null
	 * rather than an empty list.
	 */
	private List<Match> listMatches;
	
	private Calendar lastCalled;
	
	public FacadeCurrentWeek(String urlBaseCurrentWeek, String currentWeek) throws Exception{
		// Substitutes the first "%@" with the week, e.g. "scores_%@.csv" with "5" becomes
		// "scores_5.csv".
		String urlConcreteCurrentWeek = urlBaseCurrentWeek.replaceFirst("%@", currentWeek);
		processCurrentWeek(urlConcreteCurrentWeek);
		lastCalled  = new GregorianCalendar();
	}
	
	private void processCurrentWeek(String urlConcreteCurrentWeek) throws Exception{
		URL url = new URL(urlConcreteCurrentWeek);
		if(UrlPlus.existsUrl(url)){
			CsvData csvData = new CsvData(new URL(urlConcreteCurrentWeek), false, new Character(';'));
			if ((csvData != null)&&(csvData.getNumRows()>0)){
				listMatches = new ArrayList<Match>();
	        	for (int i=0; i<csvData.getNumRows(); i++ ){
	        		listMatches.add(processMatch(csvData, i));
	        	}
	        	
			}
		}
	}
	
	private Match processMatch(CsvData csvData, int i){
		Match match = new Match();
		// Walks every column of row i. A column index above 10 matches no case and is ignored, and
		// a short row leaves the later Match fields unset. For example, the value in column 8 goes
		// to setIdTeamPosesion.
		for (int j = 0; j < csvData.getNumColumns(); j++){
    		String value = csvData.getValue(i, j);
    		switch (j) {
    			case MATCH_ID:
    				match.setMatchId(value);
    				break;
    			case MATCH_VISITOR_SCORE:
    				match.setVisitorScore(value);
    				break;
    			case MATCH_HOME_SCORE:
    				match.setHomeScore(value);
    				break;
    			case MATCH_STATUS:
    				match.setStatus(value);
    				break;
    			case MATCH_QUARTER:
    				match.setQuarterMatch(value);
    				break;
    			case MATCH_TIME_QUARTER:
    				match.setTimeCurrentQuarter(value);
    				break;
    			case MATCH_DOWN:
    				match.setDown(value);
    				break;
    			case MATCH_YARDS:
    				match.setDistance(value);
    				break;
    			case MATCH_ID_TEAM_POSESION:
    				match.setIdTeamPosesion(value);
    				break;
    			case MATCH_YARD_LINE:
    				match.setYardline(value);
    				break;
    			case MATCH_TV:
    				match.setTv(value);
    				break;
    		}
    	}
		return match;
	}

	public List<Match> getListMatches() {
		return listMatches;
	}

	public Calendar getLastCalled() {
		return lastCalled;
	}
	
	

}
