/*
 * Builds an ad view from the settings held in a FacadeInit. The constructor copies each ad
 * provider's IDs, keywords and test flag, and wraps the default publicity's name and refresh time
 * in a PublicityItem. It hands all of these to AdViewMine and stores that object's view in
 * viewPublicity. Callers read the view through getViewPublicity or replace it with the setter.
 */
package com.gi.nfl.cache;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.gi.nfl.parser.FacadeInit;
import com.gi.nfl.parser.data.PublicityConcrete;
import com.gm.androidlibraries.publicity.AdViewMine;
import com.gm.androidlibraries.publicity.PublicityItem;

public class ViewPublisher {

	/**
	 * Stays null when the FacadeInit is null or when building the ad view throws, so callers must
	 * handle a null view.
	 */
	public View viewPublicity;
	public Context context;

	private String tag = "ViewPublisher";

	public ViewPublisher(Context context, FacadeInit facadeInitActual) {
		super();
		try {
			Log.d(tag, "****************************************************************LLAMAMOS AL VIEW_PUBLISHER********************************");
			this.context = context;
			if (facadeInitActual != null) {
				String publisherIdAdmobActual = facadeInitActual
						.getAdmob_publisherId();
				String publisherIdQuattroActual = facadeInitActual
						.getQuattro_publisherId();
				String siteIdQuattroActual = facadeInitActual
						.getQuattro_siteId();
				String clientIdAdSenseActual = facadeInitActual
						.getAdsense_clientId();
				String companyNameAdSenseActual = facadeInitActual
						.getAdsense_companyName();
				String appNameAdSenseActual = facadeInitActual
						.getAdsense_appName();
				String keyWordsAdSenseActual = facadeInitActual
						.getAdsense_keywords();
				String channelNameAdSenseActual = facadeInitActual
						.getAdsense_channelId();
				boolean isTestEnabledAdSenseActual = facadeInitActual
						.isAdsense_isTestEnabled();
				PublicityConcrete publicityConcreteRecibida = facadeInitActual
						.getPublicityConcrete();
				// The refresh time is unboxed with intValue(), so a null concrete publicity or a
				// null time throws here; the catch below takes it and no view is set.
				PublicityItem publicityDefaultRecibida = new PublicityItem(
						publicityConcreteRecibida.getName(),
						publicityConcreteRecibida.getTimeRefresh().intValue());
				AdViewMine adViewActual = new AdViewMine(context,
						publisherIdAdmobActual, publisherIdQuattroActual,
						siteIdQuattroActual, clientIdAdSenseActual,
						companyNameAdSenseActual, appNameAdSenseActual,
						keyWordsAdSenseActual, channelNameAdSenseActual,
						isTestEnabledAdSenseActual, publicityDefaultRecibida);
				viewPublicity = adViewActual.getViewMine();
			}
		} catch (Exception e) {
			// Every Exception raised while building the view ends here, so the constructor does
			// not throw one to its caller.
			e.printStackTrace();
		}
	}

	public View getViewPublicity() {
		return viewPublicity;
	}

	public void setViewPublicity(View viewPublicity) {
		this.viewPublicity = viewPublicity;
	}

}
