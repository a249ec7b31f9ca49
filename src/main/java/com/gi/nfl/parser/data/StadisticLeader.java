/*
 * Holds one statistic leader's values, set field by field and kept as the feed's strings without
 * any parsing.
 */
package com.gi.nfl.parser.data;

/**
 * A leader of a statistic (Passing, Gained, Receiving), filled from a leaders line in field order:
 * statistic, player, team, yards, position.
 */
public class StadisticLeader {
	
	private String nameStadistic;
	private String namePlayer;
	private String nameTeam;
	/**
	 * Kept as text, so sorting by yards or adding them up needs parsing first.
	 */
	private String yards;
	private String position;
	
	public String getNameStadistic() {
		return nameStadistic;
	}
	public void setNameStadistic(String nameStadistic) {
		this.nameStadistic = nameStadistic;
	}
	public String getNamePlayer() {
		return namePlayer;
	}
	public void setNamePlayer(String namePlayer) {
		this.namePlayer = namePlayer;
	}
	public String getNameTeam() {
		return nameTeam;
	}
	public void setNameTeam(String nameTeam) {
		this.nameTeam = nameTeam;
	}
	public String getYards() {
		return yards;
	}
	public void setYards(String yards) {
		this.yards = yards;
	}
	public void setPosition(String position) {
		this.position = position;
	}
}
