/*
 * Pairs a name with a timeRefresh value. The no-argument constructor leaves both null, and
 * timeRefresh is held as a Long, so null stays possible.
 */
package com.gi.nfl.parser.data;

public class PublicityConcrete {
	
	private String name;
	private Long timeRefresh;
	
	public PublicityConcrete(){
	}
	
	public PublicityConcrete(String name,Long timeRefresh){
		this.name=name;
		this.timeRefresh=timeRefresh;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getTimeRefresh() {
		return timeRefresh;
	}

	public void setTimeRefresh(Long timeRefresh) {
		this.timeRefresh = timeRefresh;
	}
	
	
}
