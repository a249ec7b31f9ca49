/*
 * Holds a week's feed id and tab label, filled through the setters; both stay null until they are
 * set.
 */
package com.gi.nfl.main;

/**
 * A week of the season: its id in the feeds ("1" to "22") and the name shown on its tab.
 */
public class Week {
	
	private String id;
	private String name;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
