/*
 * Holds one team's standings row as plain strings with getters and setters only. Nothing is parsed
 * or checked here, so win, losses, ties and pct keep whatever text they were set to, and pct is
 * not derived from the other counts.
 */
package com.gi.nfl.parser.data;

public class Standing {	
	private String nameTeam;
	private String win;
	private String losses;
	private String ties;
	private String pct;
	private String conferenceWinsLosses;
	private String nameDivision;
	private String idTeam;
	
	public String getNameTeam() {
		return nameTeam;
	}
	public void setNameTeam(String nameTeam) {
		this.nameTeam = nameTeam;
	}
	public String getWin() {
		return win;
	}
	public void setWin(String win) {
		this.win = win;
	}
	public String getLosses() {
		return losses;
	}
	public void setLosses(String losses) {
		this.losses = losses;
	}
	public String getTies() {
		return ties;
	}
	public void setTies(String ties) {
		this.ties = ties;
	}
	public String getPct() {
		return pct;
	}
	public void setPct(String pct) {
		this.pct = pct;
	}
	public String getConferenceWinsLosses() {
		return conferenceWinsLosses;
	}
	public void setConferenceWinsLosses(String conferenceWinsLosses) {
		this.conferenceWinsLosses = conferenceWinsLosses;
	}
	public String getNameDivision() {
		return nameDivision;
	}
	public void setNameDivision(String nameDivision) {
		this.nameDivision = nameDivision;
	}
	public String getIdTeam() {
		return idTeam;
	}
	public void setIdTeam(String idTeam) {
		this.idTeam = idTeam;
	}
}
