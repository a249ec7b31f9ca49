/*
 * Shows one news article. The article layout is inflated into the cleared content area and a
 * progress dialog opens. The image URL, date, title and body are then read from the intent extras
 * filled by the list screen. The image is downloaded on its own thread at a quarter of the screen
 * height, and the date gets the same two-character day rewrite that the list uses.
 */
package com.gi.nfl.main;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gi.nfl.cache.NflData;
import com.gi.nfl.concurrence.ThreadDownloadDrawableAndSetToImageViews;
import com.gi.nfl.views.AlertProgressBar;

import java.util.ArrayList;
import java.util.List;

public class NewsArticle extends InterfazGraficaAHeredar{

	private String tag = "NewsArticle";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout linearLayoutContent = (LinearLayout) findViewById( R.id.LinearLayoutContent );
		// Clears the content area so that only the article layout inflated next is shown.
		linearLayoutContent.removeAllViews();
		inflateView( R.layout.news_article, linearLayoutContent );
		
		// This instance is handed to the download thread, while the dialog itself is opened
		// through the static show call.
		AlertProgressBar alertProgressBar = new AlertProgressBar();
		AlertProgressBar.show( NewsArticle.this );
		
		try{
			// If the extras bundle is missing, this throws and the catch block closes the dialog.
			String imageNews = getIntent().getExtras().getString(IDENTIFICATOR);
			String dateNews = getIntent().getExtras().getString(PARAM1);
			String titleNews = getIntent().getExtras().getString(PARAM2);
			String contentNews = getIntent().getExtras().getString(PARAM3);
			
			ImageView imageViewNewsImage = (ImageView) findViewById( R.id.ImageViewNewsImage );
			TextView textViewNewsDate = (TextView) findViewById( R.id.TextViewNewsDate );
			TextView textViewNewsTitle = (TextView) findViewById( R.id.TextViewNewsTitle );
			TextView textViewNewsBody = (TextView) findViewById( R.id.TextViewNewsBody );
			
			List<ImageView> listImageViews = new ArrayList<ImageView>();
			List<String> listUrls = new ArrayList<String>();
			
			listImageViews.add(imageViewNewsImage);
			listUrls.add(imageNews);
			// The height is getHeight() divided by four, so a height of 1920 gives an image 480
			// pixels tall.
			new ThreadDownloadDrawableAndSetToImageViews( listImageViews, listUrls, 
					ViewGroup.LayoutParams.MATCH_PARENT, ( getHeight() / 4 ), alertProgressBar).start();
			
			if(NflData.isTextCorrect(dateNews) && dateNews.length() > 2){ 
				String dateAnyDay = dateNews.substring(0, dateNews.length()-2);
				String day = NflData.getOrdenNumero( dateNews.substring(dateNews.length()-2, dateNews.length() ), false );
				
				dateNews = dateAnyDay+day;
			}
			
			setLinks(textViewNewsDate, dateNews);
			setLinks(textViewNewsTitle, titleNews);
			setLinks(textViewNewsBody, contentNews);
			
		}catch( Exception e ){
			// Any failure in reading extras, finding views or setting text ends here. Views that
			// were not yet filled stay empty.
			e.printStackTrace();
			AlertProgressBar.dismiss();
		}
	}
}
