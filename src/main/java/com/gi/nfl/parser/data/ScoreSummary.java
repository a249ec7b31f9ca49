/*
 * Filled by FacadeMatch from positions 0, 1 and 2 of a semicolon line; Match filters on quarter,
 * where "OT" also counts as quarter "5".
 */
package com.gi.nfl.parser.data;

/**
 * Class that represent the score summary of each quarter.
 *
 */
public class ScoreSummary {
	private String quarter;
	private String detail;
	private String teamName;
	
	public String getQuarter() {
		return quarter;
	}
	public void setQuarter(String quarter) {
		this.quarter = quarter;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public String getTeamName() {
		return teamName;
	}
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
}
