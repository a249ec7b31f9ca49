package com.gi.nfl.parser;

/**
 * Common contract for feed parsers; each implementation decides what parse returns.
 */
public interface FeedParser {
	
	/**
	 * Parses the feed.
	 * @return the parsed result.
	 * @throws java.lang.Exception
	 */
	Object parse () throws Exception;

}
