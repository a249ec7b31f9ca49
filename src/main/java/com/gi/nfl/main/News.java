/*
 * Shows the news list. On create a progress dialog opens and a background thread loads the news
 * list from NflData; the ListView is then built inside postRunnable and added to the content
 * layout. The adapter draws item 0 in the first-news layout and every later item in a compact row,
 * and it starts one image download each time a row is bound. Tapping any row opens NewsArticle
 * with that item's image, date with day, title and content.
 */
package com.gi.nfl.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gi.nfl.cache.NflData;
import com.gi.nfl.concurrence.ThreadDownloadDrawableAndSetToImageViews;
import com.gi.nfl.views.AlertProgressBar;
import com.gi.nfl.wrapper.ViewWrapperNews;

import java.util.ArrayList;
import java.util.List;

public class News extends InterfazGraficaAHeredar {

	private String tag = "News";
	/**
	 * Written by the loader thread and read later inside the posted Runnable and the adapter, so
	 * it stays null until the load succeeds.
	 */
	List<com.gi.nfl.parser.data.News> listNews;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Only the catch branch and the end of the loader thread dismiss this dialog, so both
		// paths out of run must keep their dismiss call.
		AlertProgressBar.show(getInterfazGraficaAHeredarActual());
		
		//Utiliza variables globales
		Thread thread = new Thread(){
			@Override
			public void run() {
				try {
					// If this throws, the thread returns before posting, so no ListView is ever
					// added and the screen stays empty.
					listNews = NflData.getListNews();
					
				} catch (Exception e) {
					e.printStackTrace();
					AlertProgressBar.dismiss();
					return;
				}

				postRunnable(new Runnable() {
					@Override
					public void run() {
						//Crea y coloca la lista
						ListView listView = new ListView(getInterfazGraficaAHeredarActual());
						// Fills the parent in both directions so the list takes the whole content
						// area it is added to.
						listView.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT
						));
						
						Context context = getInterfazGraficaAHeredarActual();
						listView.setAdapter(new ArrayAdapterNews( context, R.layout.row_news, listNews ));
						// The ListView is appended to whatever LinearLayoutContent already holds;
						// nothing is removed first.
						LinearLayout linearLayoutContent = (LinearLayout) findViewById( R.id.LinearLayoutContent );
						linearLayoutContent.addView(listView);
					}
				});
				
				// Runs as soon as postRunnable returns, so the dialog can close before the posted
				// Runnable has actually added the list.
				AlertProgressBar.dismiss();
			}
		};
		thread.start();
	}
	
	public class ArrayAdapterNews extends ArrayAdapter<com.gi.nfl.parser.data.News>{

		public ArrayAdapterNews(Context context, int resource, List<com.gi.nfl.parser.data.News> objects) {
			super(context, resource, objects);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewWrapperNews wrapper = null;
			
			// A view that is reused keeps its ViewWrapperNews in its tag, so the row's child views
			// are looked up only when the view is first inflated.
			if(convertView==null)	
			{
				LayoutInflater inflater = getLayoutInflater();
				convertView = inflater.inflate( R.layout.row_news , parent, false);
				wrapper = new ViewWrapperNews(convertView);
				convertView.setTag(wrapper);
			}
			else{
				wrapper = (ViewWrapperNews) convertView.getTag();
			}
			
			com.gi.nfl.parser.data.News news = getItem(position);
			
			// Both layouts live in every row and are shown or hidden on each bind, because a
			// recycled view may last have shown the other kind of item.
			LinearLayout linearLayoutFirstNews = (LinearLayout) convertView.findViewById( R.id.LinearLayoutFirstNews );
			LinearLayout linearLayoutNews = (LinearLayout) convertView.findViewById( R.id.LinearLayoutNews );
			
			if (position == 0) {
				linearLayoutNews.setVisibility( View.GONE );
				linearLayoutFirstNews.setVisibility( View.VISIBLE );
				
				List<ImageView> listImageViews = new ArrayList<ImageView>();
				listImageViews.add( wrapper.getImageViewImageDest() );
				List<String> listUrls = new ArrayList<String>();
				listUrls.add( news.getImage() );
				
				// A new download thread starts on every bind, including binds caused by scrolling
				// back to a row; the headline image keeps its natural height.
				new ThreadDownloadDrawableAndSetToImageViews( listImageViews, listUrls,
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT ).start();
				
				String date = news.getDateWithDay();
				// The length check leaves at least one character before the two-character day. For
				// example, a date ending in "07" is sent to getOrdenNumero as "07", and the result
				// replaces those last two characters.
				if(NflData.isTextCorrect(date) && date.length() > 2){ 
					String dateAnyDay = date.substring(0, date.length()-2);
					String day = NflData.getOrdenNumero( date.substring(date.length()-2, date.length() ), false );
					
					setLinks(wrapper.getTextViewNewsDestDate(), dateAnyDay+day);
				}
				
				setLinks(wrapper.getTextViewNewsDestTitle(), news.getTitle());

			}
			else{
				linearLayoutFirstNews.setVisibility( View.GONE );
				linearLayoutNews.setVisibility( View.VISIBLE );
				
				List<ImageView> listImageViews = new ArrayList<ImageView>();
				listImageViews.add( wrapper.getImageViewIcon() );
				List<String> listUrls = new ArrayList<String>();
				listUrls.add( news.getImagePre() );
				
				new ThreadDownloadDrawableAndSetToImageViews( listImageViews, listUrls,
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ).start();
				
				String date = news.getDate();
				// This is the same day-suffix rewrite as for item 0, but it uses getDate instead
				// of getDateWithDay; if the check fails, the raw date is used unchanged.
				if(NflData.isTextCorrect(date) && date.length() > 2){ 
					String dateAnyDay = date.substring(0, date.length()-2);
					String day = NflData.getOrdenNumero( date.substring(date.length()-2, date.length() ), false );
					
					date = dateAnyDay+day;
				}
				
				// Puts the date in bold before the title inside the single title view, for example
				// "<b>date</b> | title".
				String textTitle = "<b>"+date+"</b> | " + news.getTitle();
				setLinks( wrapper.getTextViewTitle(), textTitle );
			}
			
			// A new listener is set on each bind, so a recycled row always opens the news item it
			// currently shows.
			convertView.setOnClickListener(new OnClickListenerRow(News.this, news));
			
			return convertView;
		}
	}
	
	public class OnClickListenerRow implements View.OnClickListener{
		InterfazGraficaAHeredar interfazGraficaAHeredar;
		com.gi.nfl.parser.data.News news;
		
		public OnClickListenerRow(InterfazGraficaAHeredar interfazGraficaAHeredar,com.gi.nfl.parser.data.News news) {
			this.interfazGraficaAHeredar = interfazGraficaAHeredar;
			this.news = news;
		}

		@Override
		public void onClick(View v) {
			// The four values are passed in the same order NewsArticle reads its extras: image,
			// date, title, content.
			interfazGraficaAHeredar.changeActivity( interfazGraficaAHeredar, NewsArticle.class, 
					news.getImage(),
					news.getDateWithDay(),
					news.getTitle(),
					news.getContent());
		}
	}
}
