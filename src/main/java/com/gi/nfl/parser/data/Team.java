/*
 * Describes one team, set once through the constructor and read through getters; with no setters,
 * a team's values can't change after it is built.
 */
package com.gi.nfl.parser.data;

/**
 * A team of the league: its id in the feeds, its city (name), its nickname (firstName) and its
 * short code, the key of its logo in NflData.
 */
public class Team {
	
	private String id;
	private String name;
	private String firstName;
	private String code;
	
	/**
	 * Arguments come in the order id, name, firstName, code, the same order as the fields, so
	 * swapping name and firstName swaps city and nickname.
	 */
	public Team(String id, String name, String firstName, String code){
		this.id = id;
		this.name = name;
		this.firstName = firstName;
		this.code = code;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getCode() {
		return code;
	}
}
