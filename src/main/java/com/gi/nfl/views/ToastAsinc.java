/*
 * Shows a toast by running RunnableToast on the calling thread, passing it to
 * InterfazGraficaAHeredar.postRunnable if that run throws.
 */
package com.gi.nfl.views;

import android.app.Activity;
import android.content.Context;

import com.gi.nfl.concurrence.runnable.RunnableToast;
import com.gi.nfl.main.InterfazGraficaAHeredar;

public class ToastAsinc {

	public static void show(Context context, int message, int toastDuration) {
		// The context must be an Activity, else the cast throws first.
		RunnableToast runnableToast = new RunnableToast((Activity)context, message, toastDuration, "ToasSinchronoushAndAsinchronous");
		try{
			runnableToast.run();			
		}catch(Exception e){
			InterfazGraficaAHeredar.postRunnable(runnableToast);
		}
	}
	
}
