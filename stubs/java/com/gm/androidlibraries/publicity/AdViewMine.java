/*
 * Stand-in for the maker's ad view, which fronts the AdMob, Quattro and AdSense networks. No ad
 * network is reached or rebuilt: its view is a plain strip that names the network chosen by the
 * PublicityItem, so that the banner's place shows on screen.
 */
package com.gm.androidlibraries.publicity;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdViewMine {
	TextView viewMine;
	
	public AdViewMine(Context context, String admobPublisherId, String quattroPublisherId, String quattroSiteId,
			String adsenseClientId, String adsenseCompanyName, String adsenseAppName, String adsenseKeywords,
			String adsenseChannelId, boolean adsenseIsTestEnabled, PublicityItem publicityItem) {
		viewMine = new TextView(context);
		viewMine.setText(publicityItem.name);
		viewMine.setGravity(Gravity.CENTER);
		viewMine.setTextColor(Color.BLACK);
		viewMine.setBackgroundColor(Color.LTGRAY);
		viewMine.setPadding(0, 12, 0, 12);
	}
	
	public View getViewMine() {
		return viewMine;
	}
}
