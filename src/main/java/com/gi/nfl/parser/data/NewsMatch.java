/*
 * Holds a title and a body of text for a match, set one field at a time; both start as null.
 */
package com.gi.nfl.parser.data;

/**
 * A text of a match: a play of the play by play (its quarter as title), its preview or its recap.
 */
public class NewsMatch {
	
	private String title;
	private String content;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
