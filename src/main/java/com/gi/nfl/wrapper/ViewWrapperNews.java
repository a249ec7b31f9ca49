/*
 * Wraps one news row view and returns its icon and title views and its Dest image, date and title
 * views. Each is found by id beneath base on the first getter call and cached for later calls. A
 * view whose id is missing from the layout stays null and is searched for again on each call.
 */
package com.gi.nfl.wrapper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gi.nfl.main.R;

public class ViewWrapperNews {
	View base;
	ImageView imageViewIcon = null;
	
	ImageView imageViewImageDest = null;
	TextView textViewTitle = null;
	TextView textViewNewsDestDate = null;
	TextView textViewNewsDestTitle = null; 
	
	public ViewWrapperNews(View base) {
		this.base = base;
	}
	
	public ImageView getImageViewImageDest()
	{
		if (imageViewImageDest == null)
		{
			// Field and id names differ here: the cached imageViewImageDest is read from
			// ImageViewNewsDest.
			imageViewImageDest = (ImageView) base.findViewById(R.id.ImageViewNewsDest);
		}	
		
		return imageViewImageDest;
	}
	
	public TextView getTextViewNewsDestDate()
	{
		if (textViewNewsDestDate == null)
		{
			textViewNewsDestDate = (TextView) base.findViewById(R.id.TextViewNewsDestDate);
		}
		
		return textViewNewsDestDate;
	}
	
	public TextView getTextViewNewsDestTitle()
	{
		if (textViewNewsDestTitle == null)
		{
			textViewNewsDestTitle = (TextView) base.findViewById(R.id.TextViewNewsDestTitle);
		}
		
		return textViewNewsDestTitle;
	}

	public ImageView getImageViewIcon()
	{
		if (imageViewIcon == null)
		{
			imageViewIcon = (ImageView) base.findViewById(R.id.ImageViewNewsImageIcon);
		}
		
		return imageViewIcon;
	}
	
	public TextView getTextViewTitle() 
	{
		if (textViewTitle == null)
		{
			textViewTitle = (TextView) base.findViewById(R.id.TextViewNewsTitle);
		}
		
		return textViewTitle;
	}	
}
