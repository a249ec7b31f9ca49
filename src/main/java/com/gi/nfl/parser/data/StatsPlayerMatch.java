/*
 * Plain mutable holder for one player's statistics line in a match, keyed by stat type and team
 * id, with every value kept as a String.
 */
package com.gi.nfl.parser.data;

public class StatsPlayerMatch {
	
	private String typeStats;
	private String idTeam;
	private String player;
	/**
	 * Counts are held as text, so no parsing or range check happens here; a null or non-numeric
	 * value is stored as given.
	 */
	private String attemps;
	private String yards;
	private String touchDowns;
	public String getTypeStats() {
		return typeStats;
	}
	public void setTypeStats(String typeStats) {
		this.typeStats = typeStats;
	}
	public String getIdTeam() {
		return idTeam;
	}
	public void setIdTeam(String idTeam) {
		this.idTeam = idTeam;
	}
	public String getPlayer() {
		return player;
	}
	public void setPlayer(String player) {
		this.player = player;
	}
	public String getAttemps() {
		return attemps;
	}
	public void setAttemps(String attemps) {
		this.attemps = attemps;
	}
	public String getYards() {
		return yards;
	}
	public void setYards(String yards) {
		this.yards = yards;
	}
	public String getTouchDowns() {
		return touchDowns;
	}
	public void setTouchDowns(String touchDowns) {
		this.touchDowns = touchDowns;
	}
	
	
	
}
