/*
 * Collects forum comment texts from an XML document laid out as alternating key and string
 * elements. The constructor fills the URL template and parse walks the pull-parser events.
 * inicializeTag tracks whether the latest key read "text", and each string seen while that holds
 * is appended to listComments.
 */
package com.gi.nfl.parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FacadeForum extends BaseFeedParser{
	
	private static final String TAG_KEY = "key";
	private static final String TAG_STRING = "string";
	private static final String TAG_KEY_TYPE_TEXT = "text";
	
	private boolean tagKeyTextFound = false;
	
	private List<String> listComments;
	
	public FacadeForum(String urlForum, String idForum, String language){
		// Placeholders are filled in order: the first "%@" gets the lowercased language and the
		// next gets the forum id, so "f/%@/%@" with "EN" and "7" yields "f/en/7".
		super(urlForum.replaceFirst("%@", language.toLowerCase()).
				replaceFirst("%@", idForum));
		listComments = new ArrayList<String>(); 
	}

	@Override
	public Object parse() throws Exception {
		XmlPullParser parser = this.getXmlPullParser();
		try{
			int event;
			int cont = 0;
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT){
				switch (event){
					case XmlPullParser.START_TAG:
						inicializeTag(parser);
						break;
					case XmlPullParser.END_TAG:
						finalizeTag(parser);
						break;	
				}
				event = parser.next();
				cont++;
			}
			// Results are read through getListComments, not from this return value.
			return null;
		}
		catch (Exception ex){
			//Si ha ocurrido una excepción pero se han recuperado datos. Devolvemos los datos recuperados pero no lanzamos excepción.
			if (listComments != null && listComments.size() > 0){
				ex.printStackTrace();
				return null;
			}
			else{
				throw ex;
			}
		}
	}
	
	private void inicializeTag(XmlPullParser parser) throws XmlPullParserException, IOException{
		String stag = parser.getName();
		if (stag.equalsIgnoreCase( TAG_KEY)){
			String theNextText = null;
			theNextText = parser.nextText();
			// Any other key text clears the flag, so only strings that follow a "text" key are
			// kept. The flag is not cleared after a string, so several consecutive strings are all
			// collected.
			if (theNextText.trim().equalsIgnoreCase(TAG_KEY_TYPE_TEXT)){
				tagKeyTextFound = true;
			}
			else if (tagKeyTextFound){
				tagKeyTextFound = false;
			}
		}
		else if (stag.equalsIgnoreCase(TAG_STRING)){
			if (tagKeyTextFound){
				listComments.add(parser.nextText());
			}
		}
		
	}
	
	private void finalizeTag(XmlPullParser parser) {
		
	}

	public List<String> getListComments() {
		return listComments;
	}

	public void setListComments(List<String> listComments) {
		this.listComments = listComments;
	}
	
	
	

}
