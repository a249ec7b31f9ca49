/*
 * Tracks the latest spinner-only alert dialog in a static field. show dismisses the previous
 * dialog, builds the new one on the calling thread, and hands the same runnable to
 * InterfazGraficaAHeredar.postRunnable if that attempt threw; dismiss takes that posting route
 * when a direct dismiss throws.
 */
package com.gi.nfl.views;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.gi.nfl.main.InterfazGraficaAHeredar;

public class AlertProgressBar {

	static AlertDialog alertDialog;
	
	public static void show(Context context){
		if(alertDialog != null){
			try{
				dismiss();
			}catch (Exception e) {

				e.printStackTrace();
			}
		}
		RunnableAlertProgressBar runnableAlertProgressBar = new RunnableAlertProgressBar(context);
		runnableAlertProgressBar.run();
		// Read right after a synchronous run, so false means that attempt threw.
		if(!runnableAlertProgressBar.isShowCorrect ){
			InterfazGraficaAHeredar.postRunnable(runnableAlertProgressBar);
		}
	}
	
	public static void dismiss(){
		try{
		alertDialog.dismiss();
		}catch (Exception e) {
			InterfazGraficaAHeredar.postRunnable(new Runnable() {
				
				@Override
				public void run() {
					try{
						alertDialog.dismiss();	
					}catch (Exception e) {}
				}
			});
		}
	}
	
	public static class RunnableAlertProgressBar implements Runnable{

		private Context context;
		private boolean isShowCorrect = false;
		public RunnableAlertProgressBar(Context context) {
			this.context = context;
		}
		
		@Override
		public void run() {
			try{
				// Assigned before the content view is set, so the static field names this dialog
				// even if a later step throws.
				alertDialog = new AlertDialog.Builder(context).show();
				ProgressBar progressBar = new ProgressBar(context);
				progressBar.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT
				));
				alertDialog.setContentView(progressBar);
				
				isShowCorrect = true;
			}catch (Exception e) {
				e.printStackTrace();
				isShowCorrect = false;
			}
		}
		
	}
}
