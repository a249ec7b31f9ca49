/*
 * Holds a news item's title, content, images and date, and formats the date for display.
 * setDate(String) parses "yyyyMMdd" text into date and keeps the raw text in dateString only when
 * that fails. getDate(String) returns dateString unchanged whenever it is set; otherwise it
 * formats date, or gives "" when neither is present.
 */
package com.gi.nfl.parser.data;

import com.gm.androidlibraries.utility.DatePlus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class News {
	
	static SimpleDateFormat FORMATTER = new SimpleDateFormat(
	"yyyyMMdd",Locale.US);
	private String title;
	private String content;
	private Date date;
	private String dateString;
	private String image;
	private String imagePre;

	public String getDateWithDay() {
		return getDate("EEE, MMM dd");
	}
	public String getDate() {
		return getDate("MMM dd");
	}
	
	
	public String getDate(String format) {
		String dateStringParser="";
		if(dateString!=null){
			dateStringParser=dateString;
		}
		else if(date!=null)
		{
			DatePlus datePlus;
			try {
				datePlus = new DatePlus(date);
				dateStringParser=datePlus.obtenerCadena(format);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return dateStringParser;
	}
	
	/**
	 * A null or badly formed argument leaves date untouched and stores the argument as dateString.
	 */
	public void setDate(String date) {
		try{
			this.date=FORMATTER.parse(date);
		}catch (Exception e) {
			this.dateString=date;
		}
	}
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
	public String getDateString() {
		return dateString;
	}
	public void setDateString(String dateString) {
		this.dateString = dateString;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getImagePre() {
		return imagePre;
	}
	public void setImagePre(String imagePre) {
		this.imagePre = imagePre;
	}

	/**
	 * dateString is not cleared here, so an earlier raw string still takes precedence in getDate.
	 */
	public void setDate(Date date) {
		this.date=date;
	}
}
