/*
 * Holds shared static values and no behavior. These cover preference names, JSON keys for the ad
 * and config settings, and keys for the base and match CSV data. They also cover table headers,
 * separators, status strings, standing and language codes, field counts and tab labels. The fields
 * not declared final, strings and arrays alike, can be reassigned or changed at runtime by any
 * class.
 */
package com.gi.nfl.constant;

public class ConstantGeneric {
	
	public final static String NAME_FILE_PREFERENCE = "user";
	public final static String PREFERENCE_NAME_USER = "name";
	
	/**
	 * Section names for the three ad providers; each section's own keys follow.
	 */
	public final static String TAG_QUATTRO = "Quattro";
	public final static String TAG_ADMOB = "AdMob";
	public final static String TAG_ADSENSE = "AdSense";
	
	/**
	 * TAG_QUATTRO_PUBLISHER_ID and TAG_ADMOB_PUBLISHER_ID hold the same string, so a lookup by key
	 * alone cannot tell the two providers apart.
	 */
	public final static String TAG_QUATTRO_PUBLISHER_ID = "publisherID";
	public final static String TAG_QUATTRO_SITE_ID = "siteID";
	public final static String TAG_ADMOB_PUBLISHER_ID = "publisherID";
	public final static String TAG_ADSENSE_CLIENT_ID = "clientID";
	public final static String TAG_ADSENSE_COMPANY_NAME = "companyName";
	public final static String TAG_ADSENSE_APP_NAME = "appName";
	public final static String TAG_ADSENSE_KEYWORDS = "keywords";
	public final static String TAG_ADSENSE_CHANNEL_ID = "channelID";
	public final static String TAG_ADSENSE_IS_TEST_ENABLED = "isTestEnabled";
	
	/**
	 * Key of the default publicity block, followed by the keys of its name and refresh-time
	 * fields.
	 */
	public final static String TAG_PUBLICITY_DEFAULT = "publicityDefault";
	public final static String TAG_PUBLICITY_DEFAULT_NAME = "name";
	public final static String TAG_PUBLICITY_DEFAULT_TIME_REFRESH = "timeRefresh";
	
	public final static String TAG_PUBLICITY_COUNTRIES = "publicityCountries";
	public final static String TAG_PUBLICITY_COUNTRIES_COUNTRY = "country";

	public final static int TIME_OUT_CONNECTION = 4500;

	public final static String TAG_TIMER_ACTUALIZACION = "timerActualizacion";
	public final static String TAG_TIMER_ACTUALIZACION_STATIC = "timerActualizacionStatic";
	public final static String TAG_DEFASE_HORARIO = "desfaseHorario";
	public final static String TAG_FORUM_ENABLED = "forumEnabled";
	public final static String TAG_URL_DATOS_BASE = "urlDatosBase";
	public final static String TAG_URL_DATOS_DETALLES = "urlDatosDetalles";
	public final static String TAG_FORUM_ID = "IDsUrlForo";
	public final static String TAG_FORUM_URL= "urlForo";
	public final static String TAG_FORUM_URL_POST = "urlPostForo";
	public final static String TAG_URL_REFRESCO_SEMANA = "urlRefrescoSemana";
	
	public final static String TAG_KEY = "key";
	public final static String TAG_STRING = "string";
	
	/**
	 * The base keys and the match keys below reuse the same csv0 to csv5 strings, so a key only
	 * identifies an entry together with the group it is read for.
	 */
	public final static String TAG_KEY_BASE_STANDING_LEAGUE = "csv0";
	public final static String TAG_KEY_BASE_STANDING_CONFERENCE = "csv1";
	public final static String TAG_KEY_BASE_STANDING_DIVISION = "csv2";
	public final static String TAG_KEY_BASE_LEADERS_CATEGORY = "csv3";
	public final static String TAG_KEY_BASE_MATCHES = "csv4";
	public final static String TAG_KEY_BASE_NEWS = "csv5";
	public final static String TAG_KEY_BASE_ACTUAL_WEEK = "csv6";
	
	public final static String TAG_KEY_MATCH_RESULT = "csv0";
	public final static String TAG_KEY_MATCH_PLAY_BY_PLAY = "csv1";
	public final static String TAG_KEY_MATCH_PREVIEW = "csv2";
	public final static String TAG_KEY_MATCH_RECAP = "csv3";
	public final static String TAG_KEY_MATCH_SCORE_SUMMARY = "csv4";
	public final static String TAG_KEY_MATCH_PLAYER_STATS = "csv5";
	
	/**
	 * Fixed address of the initial configuration file, read before any other settings exist.
	 */
	public final static String URL_INIT = "http://config.example/NFL/config_ext.json";
	
	public static String[] HEADER_TABLE_STATIDISTIC = {"Player", "Team", "Yards"};
	/**
	 * Standing header: the team name plus five columns.
	 */
	public static String[] HEADER_TABLE_STANDING = {"NFL Team", "W", "L", "T", "PCT", "Conf"};
	
	public final static String SEPARATOR_GUION = "-";
	public final static String SEPARATOR_ENTER = "\n";
	public final static String SEPARATOR_POINT_AND_COMA = ";";
	
	/**
	 * Unlike the keys above, the status strings are not final, so any reassignment is seen by all
	 * code that compares against them.
	 */
	public static String STATUS_LIVE = "In-Progress";
	public static String STATUS_FIN = "Final";
	public static String STATUS_NOT_STARTED = "Pre-Game";
	
	public final static String LANGUAGE_ENGLISH = "EN";
	public final static String LANGUAGE_SPANISH = "ES";
	
	/**
	 * Standing modes as the integers 0 to 2; division is 0, not league.
	 */
	public final static int STANDING_DIVISION = 0;
	public final static int STANDING_LEAGUE = 1;
	public final static int STANDING_CONFERENCE = 2;
	
	public final static String CONFERENCE_NFC = "NFC";
	public final static String CONFERENCE_AFC = "AFC";
	
	public final static String STATDISTIC_PASSING = "Passing";
	public final static String STATDISTIC_RECEIVING = "Receiving";
	public final static String STATDISTIC_RUSHING = "Gained";
	
	/**
	 * String.format would throw on this token, so it can only be used with plain text replacement.
	 */
	public final static String STRING_TO_REPLACE = "%@";
	
	public static String COLETILLA_LIVE = "live";
	public static String COLETILLA_FIN = "jugado";
	public static String COLETILLA_NOT_STARTED = "next";
	
	public final static int NUM_ELEMENTS_CVS_BASE_MATCH = 12;
	public final static int NUM_ELEMENTS_CVS_BASE_STANDING = 8;
	public final static int NUM_ELEMENTS_CVS_BASE_NEWS = 5;
	public final static int NUM_ELEMENTS_CVS_BASE_STADISTIC_LEADERS = 5;

	public final static int NUM_ELEMENTS_CVS_MATCH_RESULT = 8;
	public final static int NUM_ELEMENTS_CVS_MATCH_NEWS = 2;
	public final static int NUM_ELEMENTS_CVS_MATCH_SCORE_SUMMARY = 3;
	public final static int NUM_ELEMENTS_CVS_MATCH_STATS_PLAYER = 6;
	
	//************************ TABS MATCHES ******************************///
	public static String TAB_MATCH_PREVIEW = "PREVIEW";
	public static String TAB_MATCH_PLAY_BY_PLAY = "PLAY BY PLAY";
	public static String TAB_MATCH_RECAP = "RECAP";
	public static String TAB_MATCH_SCORE_SUMMARY = "SCORE SUMMARY";
	public static String TAB_MATCH_PLAYER_STATS = "PLAYER STATS";
	/**
	 * The array copies the five tab strings when the class loads, so reassigning a TAB_MATCH field
	 * later does not change it; the order is preview, play by play, recap, score summary, player
	 * stats.
	 */
	public static String[] LIST_TAB_MATCH = {TAB_MATCH_PREVIEW, TAB_MATCH_PLAY_BY_PLAY, TAB_MATCH_RECAP, TAB_MATCH_SCORE_SUMMARY, TAB_MATCH_PLAYER_STATS};
	
	public static String TAB_QUARTER_1 = "1st Quarter";
	public static String TAB_QUARTER_2 = "2nd Quarter";
	public static String TAB_QUARTER_3 = "3rd Quarter";
	public static String TAB_QUARTER_4 = "4th Quarter";
	public static String TAB_QUARTER_OT = "OT";
	
	/**
	 * Each player-stats header has four columns, and the first column names the category.
	 */
	public static String[] HEADER_TABLE_PLAYER_STATS_PASS = {"Pass", "CP/ATT", "Yards", "TDS"};
	public static String[] HEADER_TABLE_PLAYER_STATS_RECIEVING = {"Recieving", "REC", "Yards", "LG"};
	public static String[] HEADER_TABLE_PLAYER_STATS_RUSHING = {"Rushing", "ATT", "Yards", "LG"};
	public static String[] HEADER_TABLE_PLAYER_STATS_DEFENSE = {"Defense", "T-A", "SCK", "INT"};
	
	
	/**
	 * Six columns: the team, quarters 1 to 4 and overtime, the same periods that the TAB_QUARTER
	 * labels above name.
	 */
	public static String[] HEADER_TABLE_PLAY_BY_PLAY = {"Team", "1", "2", "3", "4", "OT"};
	
	
}
