/*
 * Holds one game's data as plain strings, filled field by field by FacadeMatch, and formats its
 * kick-off time for display. setGameDateTime keeps either a parsed Date or, when parsing fails,
 * the raw text. getDate(String) prefers the raw text whenever it is present, so the date getters
 * then work from that text unformatted. getDate and getDateAnyDay add an English ordinal suffix to
 * the day. The three list filters return new lists and never null.
 */
package com.gi.nfl.parser.data;

import com.gm.androidlibraries.utility.DatePlus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Match{
	
	/**
	 * One formatter is shared by all instances. Input that doesn't match this pattern is kept as
	 * raw text instead.
	 */
	static SimpleDateFormat FORMATTER = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss",Locale.US);
	private String visitorId;
	private String homeId;
	private String status;
	private String homeScore;
	private String visitorScore;
	private Date date;
	/**
	 * Set only when the value given to setGameDateTime failed to parse; a successful parse leaves
	 * it at its earlier value.
	 */
	private String gameDateTime;
	private String week;
	private String matchId;
	private String timeCurrentQuarter;
	private String down;
	private String distance;
	/**
	 * Per-period points split from a "-" joined field, so "7-0-3-14" gives four entries.
	 */
	private String[] lineScore;
	private String quarterMatch;
	private String yardline;
	private String idTeamPosesion;
	private List<NewsMatch> listPlayByPlay;
	private NewsMatch preview;
	private NewsMatch recap;
	private List<ScoreSummary> listScoreSummary;
	private List<StatsPlayerMatch> listStatsPlayerMatch;
	private String tv;
	
	public String getVisitorId() {
		return visitorId;
	}
	public void setVisitorId(String visitorId) {
		this.visitorId = visitorId;
	}
	public String getHomeId() {
		return homeId;
	}
	public void setHomeId(String homeId) {
		this.homeId = homeId;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getVisitorScore() {
		return visitorScore;
	}
	public void setVisitorScore(String visitorScore) {
		this.visitorScore = visitorScore;
	}
	public String getHomeScore() {
		return homeScore;
	}
	public void setHomeScore(String homeScore) {
		this.homeScore = homeScore;
	}
	public String getGameDateTime() {
		return gameDateTime;
	}
	public void setGameDateTime(String gameDateTime) {
		// On success only date is set; the text goes to gameDateTime only on failure. A null
		// argument makes parse throw NullPointerException, so null is stored and gameDateTime
		// stays null.
		try{
			this.date=FORMATTER.parse(gameDateTime);
		}catch (Exception e) {
			this.gameDateTime=gameDateTime;
		}
	}
	public String getDate(){
		String date=getDate("EEE, MMM d");
		try {
			// The last two characters are trimmed and parsed as the day, so a string ending in
			// "21" gives 21 and one ending in " 1" gives 1. 21 ends in 1 and isn't 11, so "st" is
			// added, while 11, 12 and 13 get "th". If the string is empty or doesn't end in a
			// number, the exception is printed and the string comes back without a suffix.
			int day=Integer.parseInt(date.substring(date.length()-2, date.length()).trim());
			if(day%10==1 && day!=11)
				date=date+"st";
			else if(day%10==2 && day!=12)
				date=date+"nd";
			else if(day%10==3 && day!=13)
				date=date+"rd";
			else
				date=date+"th";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}
	
	public String getDateAnyDay(){
		// Same suffix rule as getDate(), applied to a month and day without the weekday.
		String date=getDate("MMM d");
		try {
			int day=Integer.parseInt(date.substring(date.length()-2, date.length()).trim());
			if(day%10==1 && day!=11)
				date=date+"st";
			else if(day%10==2 && day!=12)
				date=date+"nd";
			else if(day%10==3 && day!=13)
				date=date+"rd";
			else
				date=date+"th";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}
	
	public String getHour(){
		// Uses pattern "h:mm a". Like the other getters, it returns the raw gameDateTime text
		// unchanged when that is set.
		return getDate("h:mm a");
	}
	
	public String getTv() {
		return tv;
	}
	public void setTv(String tv) {
		this.tv = tv;
	}
	
	public String getDate(String format) {
		String dateStringParser="";
		// Raw text wins over date, so format is ignored after a failed parse. With neither value
		// set, or when DatePlus throws, "" is returned.
		if(gameDateTime!=null){
			dateStringParser=gameDateTime;
		}
		else if(date!=null)
		{
			DatePlus datePlus;
			try {
				datePlus = new DatePlus(date);
				dateStringParser=datePlus.obtenerCadena(format);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return dateStringParser;
	}
	public String getMatchId() {
		return matchId;
	}
	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}
	public String getWeek() {
		return week;
	}
	public void setWeek(String week) {
		this.week = week;
	}
	public String[] getLineScore() {
		return lineScore;
	}
	public void setLineScore(String[] lineScore) {
		this.lineScore = lineScore;
	}
	public String getQuarterMatch() {
		return quarterMatch;
	}
	public void setQuarterMatch(String quarterMatch) {
		this.quarterMatch = quarterMatch;
	}
	public String getTimeCurrentQuarter() {
		return timeCurrentQuarter;
	}
	public void setTimeCurrentQuarter(String timeCurrentQuarter) {
		this.timeCurrentQuarter = timeCurrentQuarter;
	}
	public String getDown() {
		return down;
	}
	public void setDown(String down) {
		this.down = down;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public List<NewsMatch> getListPlayByPlay() {
		return listPlayByPlay;
	}
	public String getIdTeamPosesion() {
		return idTeamPosesion;
	}
	public void setIdTeamPosesion(String idTeamPosesion) {
		this.idTeamPosesion = idTeamPosesion;
	}
	public String getYardline() {
		return yardline;
	}
	public void setYardline(String yardline) {
		this.yardline = yardline;
	}
	
	/**
	 * Titles are matched ignoring case, and quarter "5" also takes entries titled "OT". Both
	 * quarter and every entry's title must be non-null. The result is a new list, empty when no
	 * play-by-play has been set.
	 */
	public List<NewsMatch> getListPlayByPlayQuarter(String quarter) {
		List<NewsMatch> listNewsMatch=new ArrayList<NewsMatch>();
		if(listPlayByPlay!=null){
			for(NewsMatch newsMatch:listPlayByPlay){
				if(newsMatch.getTitle().equalsIgnoreCase(quarter) || 
						(quarter.equalsIgnoreCase("5") && newsMatch.getTitle().equalsIgnoreCase("OT")))//Verify if is overtime
					listNewsMatch.add(newsMatch);
			}
			return listNewsMatch;
		}else{
			return listNewsMatch;
		}
	}
	
	public void setListPlayByPlay(List<NewsMatch> listPlayByPlay) {
		this.listPlayByPlay = listPlayByPlay;
	}
	public NewsMatch getPreview() {
		return preview;
	}
	public void setPreview(NewsMatch preview) {
		this.preview = preview;
	}
	public NewsMatch getRecap() {
		return recap;
	}
	public void setRecap(NewsMatch recap) {
		this.recap = recap;
	}
	public List<ScoreSummary> getListScoreSummary() {
		return listScoreSummary;
	}
	
	/**
	 * Same rule as getListPlayByPlayQuarter, applied to each summary's quarter, which must be
	 * non-null.
	 */
	public List<ScoreSummary> getListScoreSummaryQuarter(String quarter) {
		List<ScoreSummary> listScoreSummaries=new ArrayList<ScoreSummary>();
		if(listScoreSummary!=null){
			for(ScoreSummary scoreSummary:listScoreSummary){
				if(scoreSummary.getQuarter().equalsIgnoreCase(quarter)|| 
						(quarter.equalsIgnoreCase("5") && scoreSummary.getQuarter().equalsIgnoreCase("OT")))//Verify if is overtime
					listScoreSummaries.add(scoreSummary);
			}
			return listScoreSummaries;
		}else{
			return listScoreSummaries;
		}
	}
	
	public void setListScoreSummary(List<ScoreSummary> listScoreSummary) {
		this.listScoreSummary = listScoreSummary;
	}
	public List<StatsPlayerMatch> getListStatsPlayerMatch() {
		return listStatsPlayerMatch;
	}
	
	/**
	 * Keeps the entries whose team id and stats type both match, ignoring case; every entry needs
	 * non-null values for both. The result is a new list.
	 */
	public List<StatsPlayerMatch> getListStatsPlayerMatchByIdTeamAndTypeStats(String idTeam,String typeStats) {
		List<StatsPlayerMatch> lisStatsPlayerMatchs=new ArrayList<StatsPlayerMatch>();
		if(listStatsPlayerMatch!=null){
			for(StatsPlayerMatch statsPlayerMatch:listStatsPlayerMatch){
				if(statsPlayerMatch.getIdTeam().equalsIgnoreCase(idTeam)&& 
						statsPlayerMatch.getTypeStats().equalsIgnoreCase(typeStats))
					lisStatsPlayerMatchs.add(statsPlayerMatch);
			}
			return lisStatsPlayerMatchs;
		}else{
			return lisStatsPlayerMatchs;
		}
	}
	
	public void setListStatsPlayerMatch(List<StatsPlayerMatch> listStatsPlayerMatch) {
		this.listStatsPlayerMatch = listStatsPlayerMatch;
	}
}
