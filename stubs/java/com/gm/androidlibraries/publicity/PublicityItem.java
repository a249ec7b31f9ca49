/*
 * Stand-in for the maker's publicity library, which is not to be had here: the ad network that
 * the banner shows (its name) and how often it refreshes.
 */
package com.gm.androidlibraries.publicity;

public class PublicityItem {
	String name;
	int timeRefreshSeconds;
	
	public PublicityItem(String name, int timeRefreshSeconds) {
		this.name = name;
		this.timeRefreshSeconds = timeRefreshSeconds;
	}
}
