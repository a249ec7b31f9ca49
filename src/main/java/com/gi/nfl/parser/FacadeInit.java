/*
 * Loads the app's remote JSON configuration once, at construction, and exposes it through getters
 * and setters. loadDataStatic copies into fields the refresh timers, data URLs, time offset, forum
 * settings and ad network identifiers. It then chooses one PublicityConcrete: the
 * publicityCountries entry whose country matches the given code, or the top-level publicityDefault
 * when none does. If the download yields null, every field keeps its Java default and only
 * lastCalled is set.
 */
package com.gi.nfl.parser;

import com.gi.nfl.parser.data.PublicityConcrete;
import com.gi.nfl.parser.data.PublicityCountry;
import com.gm.androidlibraries.utility.UrlPlus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.JsonNode;

public class FacadeInit {
	
	/**
	 * Both timers hold the raw config numbers, and only the getters apply the factor of 1000.
	 */
	private Long timerActualizacion;
	private Long timerActualizacionStatic;
	private String urlDatosBase;
	private String urlDatosDetalles;
	private String urlRefrescoSemana;
	
	private String desfaseHorario;
	private String idForum;
	private boolean forumEnabled;
	private String urlForum;
	private String urlForumPost;

	private String admob_publisherId;
	private String quattro_publisherId;
	private String quattro_siteId;
	private String adsense_clientId;
	private String adsense_companyName;
	private String adsense_appName;
	private String adsense_keywords;
	private String adsense_channelId;
	private boolean adsense_isTestEnabled;
	
	private PublicityConcrete publicityConcrete;
	
	/**
	 * Set after loading finishes, so it marks when the configuration was read. setLastCalled can
	 * overwrite it.
	 */
	private Calendar lastCalled;
	
	public FacadeInit(String country) throws Exception{
		loadDataStatic(country);
		lastCalled  = new GregorianCalendar();
	}
	
	private void loadDataStatic(String country) throws Exception{
		JsonNode objectDataInit = (JsonNode) UrlPlus.readUrlInJson("http://data.example/NFL/config_ext.json", 
				"UTF-8", false);
		if (objectDataInit != null){
			// Every key read below must exist. Jackson's get returns null for a missing field, and
			// the chained value call then throws a NullPointerException out of the constructor.
			this.timerActualizacion = objectDataInit.get("timerActualizacion").getLongValue();
			this.timerActualizacionStatic = objectDataInit.get("timerActualizacionStatic").getLongValue();
			this.urlDatosBase = objectDataInit.get("urlDatosBase").getTextValue();
			this.urlDatosDetalles = objectDataInit.get("urlDatosDetalles").getTextValue();
			this.urlRefrescoSemana = objectDataInit.get("urlRefrescoSemana").getTextValue();
			// Kept as the raw string from the config, and nothing here parses it.
			this.desfaseHorario = objectDataInit.get("desfaseHorario").getTextValue();
			// The forum id comes from the IDsUrlForo key. The forum URLs are stored with any
			// placeholders they contain left as read.
			this.idForum = objectDataInit.get("IDsUrlForo").getTextValue();
			this.forumEnabled = objectDataInit.get("forumEnabled").getBooleanValue();
			this.urlForum = objectDataInit.get("urlForo").getTextValue();
			this.urlForumPost = objectDataInit.get("urlPostForo").getTextValue();
			
			// AdMob is read through a chained get, while Quattro and AdSense are held as
			// sub-objects first. In each case the named sub-object must be present.
			this.admob_publisherId = objectDataInit.get("AdMob").get("publisherID").getTextValue();
			JsonNode objectQuattro = objectDataInit.get("Quattro");
			this.quattro_publisherId = objectQuattro.get("publisherID").getTextValue();
			this.quattro_siteId = objectQuattro.get("siteID").getTextValue();
			JsonNode objectAdSense = objectDataInit.get("AdSense");
			this.adsense_clientId = objectAdSense.get("clientID").getTextValue();
			this.adsense_companyName = objectAdSense.get("companyName").getTextValue();
			this.adsense_appName = objectAdSense.get("appName").getTextValue();
			this.adsense_keywords = objectAdSense.get("keywords").getTextValue();
			this.adsense_channelId = objectAdSense.get("channelID").getTextValue();
			this.adsense_isTestEnabled = objectAdSense.get("isTestEnabled").getBooleanValue();
			
			JsonNode arrayPublicityCountry = objectDataInit.get("publicityCountries");
			List<PublicityCountry> listPublicityCountry = readListPublicityCountries(arrayPublicityCountry);
			// The country-specific match wins. A null from the search, whether from no match or
			// from a null or empty country, falls back to the top-level publicityDefault.
			PublicityConcrete publicityConcreteSearch = findPublicityDefaultForCountry(listPublicityCountry, country);
			if (publicityConcreteSearch == null){
				this.publicityConcrete = readPublicityConcrete(objectDataInit.get("publicityDefault"));
			}
			else{
				this.publicityConcrete = publicityConcreteSearch;
			}
		}
		
	}
	
	/**
	 * Builds one PublicityCountry per array element, in array order. Each holds the element's
	 * country code and its nested publicityDefault, read by readPublicityConcrete. An empty array
	 * gives an empty list, and the later search then falls back to the default.
	 */
	private List<PublicityCountry> readListPublicityCountries(JsonNode arrayJsonCountries){
		List<PublicityCountry> listPublicitySpecificAux = new ArrayList<PublicityCountry>();
		Iterator<JsonNode> iterator = arrayJsonCountries.iterator();
		while (iterator.hasNext()){
			JsonNode objectPublicitySpecific = iterator.next();
			PublicityCountry publicitySpecific = new PublicityCountry();
			String country = objectPublicitySpecific.get("country").getTextValue();
			PublicityConcrete publicityConcrete = readPublicityConcrete(objectPublicitySpecific.get("publicityDefault"));
			publicitySpecific.addPublicityItem(country, publicityConcrete);
			listPublicitySpecificAux.add(publicitySpecific);
		}
		return listPublicitySpecificAux;
	}
	
	/**
	 * Reads the name and timeRefresh of a publicity object. Both keys are required for the same
	 * reason as the top-level keys.
	 */
	private PublicityConcrete readPublicityConcrete(JsonNode objectPublicityConcrete){
		String name = objectPublicityConcrete.get("name").getTextValue();
		Long timeRefresh = objectPublicityConcrete.get("timeRefresh").getLongValue();
		return new PublicityConcrete(name, timeRefresh);
	}
	
	private PublicityConcrete findPublicityDefaultForCountry(List<PublicityCountry> listPublicitySpecific, String country){
		PublicityConcrete publicityConcrete = null;
		// A null or empty country skips the search and returns null, so the caller uses the
		// default.
		if ((country != null)&&(!country.equals(""))){
			boolean found = false;
			Iterator<PublicityCountry> iterator = listPublicitySpecific.iterator();
			// Stops at the first case-insensitive match, so among duplicate countries the earliest
			// array entry wins; for example "es" matches an entry listed as "ES".
			while ((iterator.hasNext())&&(!found)){
				PublicityCountry publicityCountry = iterator.next();
				if (country.equalsIgnoreCase(publicityCountry.getCountry())){
					found = true;
					publicityConcrete = publicityCountry.getPublicityConcrete();
				}
			}
		}
		return publicityConcrete;
	}

	public Long getTimerActualizacion() {
		// Requires a loaded value: if the config was not read, the field is null and unboxing for
		// the multiplication throws. A stored 30 comes back as 30000.
		return timerActualizacion*1000;
	}

	/**
	 * Stores the unscaled value, so a value passed here comes back from the getter multiplied by
	 * 1000.
	 */
	public void setTimerActualizacion(Long timerActualizacion) {
		this.timerActualizacion = timerActualizacion;
	}

	public Long getTimerActualizacionStatic() {
		// Same scaling and same null precondition as getTimerActualizacion.
		return timerActualizacionStatic*1000;
	}

	public void setTimerActualizacionStatic(Long timerActualizacionStatic) {
		this.timerActualizacionStatic = timerActualizacionStatic;
	}

	public String getUrlDatosBase() {
		return urlDatosBase;
	}

	public void setUrlDatosBase(String urlDatosBase) {
		this.urlDatosBase = urlDatosBase;
	}

	public String getUrlDatosDetalles() {
		return urlDatosDetalles;
	}

	public void setUrlDatosDetalles(String urlDatosDetalles) {
		this.urlDatosDetalles = urlDatosDetalles;
	}

	public String getUrlRefrescoSemana() {
		return urlRefrescoSemana;
	}

	public void setUrlRefrescoSemana(String urlRefrescoSemana) {
		this.urlRefrescoSemana = urlRefrescoSemana;
	}

	public String getDesfaseHorario() {
		return desfaseHorario;
	}

	public void setDesfaseHorario(String desfaseHorario) {
		this.desfaseHorario = desfaseHorario;
	}

	public Calendar getLastCalled() {
		return lastCalled;
	}

	public void setLastCalled(Calendar lastCalled) {
		this.lastCalled = lastCalled;
	}

	public String getAdmob_publisherId() {
		return admob_publisherId;
	}

	public void setAdmob_publisherId(String admobPublisherId) {
		admob_publisherId = admobPublisherId;
	}

	public String getQuattro_publisherId() {
		return quattro_publisherId;
	}

	public void setQuattro_publisherId(String quattroPublisherId) {
		quattro_publisherId = quattroPublisherId;
	}

	public String getQuattro_siteId() {
		return quattro_siteId;
	}

	public void setQuattro_siteId(String quattroSiteId) {
		quattro_siteId = quattroSiteId;
	}

	public String getAdsense_clientId() {
		return adsense_clientId;
	}

	public void setAdsense_clientId(String adsenseClientId) {
		adsense_clientId = adsenseClientId;
	}

	public String getAdsense_companyName() {
		return adsense_companyName;
	}

	public void setAdsense_companyName(String adsenseCompanyName) {
		adsense_companyName = adsenseCompanyName;
	}

	public String getAdsense_appName() {
		return adsense_appName;
	}

	public void setAdsense_appName(String adsenseAppName) {
		adsense_appName = adsenseAppName;
	}

	public String getAdsense_keywords() {
		return adsense_keywords;
	}

	public void setAdsense_keywords(String adsenseKeywords) {
		adsense_keywords = adsenseKeywords;
	}

	public String getAdsense_channelId() {
		return adsense_channelId;
	}

	public void setAdsense_channelId(String adsenseChannelId) {
		adsense_channelId = adsenseChannelId;
	}

	public boolean isAdsense_isTestEnabled() {
		return adsense_isTestEnabled;
	}

	public void setAdsense_isTestEnabled(boolean adsenseIsTestEnabled) {
		adsense_isTestEnabled = adsenseIsTestEnabled;
	}

	/**
	 * Holds whichever publicity object loadDataStatic chose, country-specific or default. It is
	 * null only if the config download returned null.
	 */
	public PublicityConcrete getPublicityConcrete() {
		return publicityConcrete;
	}

	public void setPublicityConcrete(PublicityConcrete publicityConcrete) {
		this.publicityConcrete = publicityConcrete;
	}

	public String getIdForum() {
		return idForum;
	}

	public void setIdForum(String idForum) {
		this.idForum = idForum;
	}

	public boolean isForumEnabled() {
		return forumEnabled;
	}

	public void setForumEnabled(boolean forumEnabled) {
		this.forumEnabled = forumEnabled;
	}

	/**
	 * Returns the URL template exactly as read, since this class does no placeholder substitution.
	 */
	public String getUrlForum() {
		return urlForum;
	}

	public void setUrlForum(String urlForum) {
		this.urlForum = urlForum;
	}

	public String getUrlForumPost() {
		return urlForumPost;
	}

	public void setUrlForumPost(String urlForumPost) {
		this.urlForumPost = urlForumPost;
	}
	
	
	
	
	

}
