/*
 * Holds one row view and finds its comment TextView by id only on first request, caching it so
 * later calls skip the findViewById search.
 */
package com.gi.nfl.wrapper;

import android.view.View;
import android.widget.TextView;

import com.gi.nfl.main.R;

public class ViewWrapperComment {
	View base;
	TextView textViewCommentForum = null;
	
	public ViewWrapperComment(View base) {
		this.base = base;
	}
	
	public TextView getTextViewCommentForum()
	{
		if (textViewCommentForum == null)
		{
			textViewCommentForum = (TextView) base.findViewById(R.id.TextViewCommentForum);
		}	
		
		return textViewCommentForum;
	}
}
