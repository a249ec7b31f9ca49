/*
 * Downloads one image per ImageView on a FatherThread and posts each image as a
 * RunnableSetToImageViews, pairing imageViews and urls by index. Each action() call waits a
 * second, then walks the pairs from last to first. A null URL drops its pair, a download drops its
 * pair and posts the image, and a failure keeps the pair and waits before the next index. The
 * thread then kills itself and dismisses the progress bar; too many failures in a row also post a
 * connection-error toast.
 */
package com.gi.nfl.concurrence;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gi.libraryutility.util.storage.FilesDownloader;
import com.gi.nfl.concurrence.runnable.RunnableToast;
import com.gi.nfl.main.InterfazGraficaAHeredar;
import com.gi.nfl.main.R;
import com.gi.nfl.views.AlertProgressBar;

import java.util.List;

public class ThreadDownloadDrawableAndSetToImageViews extends FatherThread{

	/**
	 * Sentinel for the width and height arguments: if either one equals it,
	 * RunnableSetToImageViews keeps the view's layout params and only sets the image.
	 */
	public static int NO_CHANGE_WIDTH = -698;
	
	Drawable drawableimageCircuit;
	String pathImage;
	int width;
	int height;
	List<ImageView> imageViews;
	List<String> urls;
	private int numberRetries;
	boolean conexionProblems = false;
	long maxTimeToPoorConnection = 5000;
	private String tag = "ThreadDownloadDrawableAndSetToImageView";
	private static long defaultTimeRetry = 200;
	private final static int maxNumberRetries = 5;
	private boolean isDownloadedAndPosted = false;
	AlertProgressBar alertProgressBar;

	public ThreadDownloadDrawableAndSetToImageViews(List<ImageView> imageViews, List<String> urls, int width, int height, AlertProgressBar alertProgressBar){
		super();
		this.imageViews = imageViews;
		this.urls = urls;
		numberRetries = 0;
		this.width = width;
		this.height = height;
		this.alertProgressBar = alertProgressBar;
	}
	
	public ThreadDownloadDrawableAndSetToImageViews(List<ImageView> imageViews, List<String> urls, int width, int height){
		this(imageViews, urls, width, height, null);
	}

	@Override
	protected void action() {
		InterfazGraficaAHeredar.sleep(1000);
		// Walking backward means removing the pair at i never shifts the indices still to visit;
		// urls must be at least as long as imageViews.
		for(int i = imageViews.size() - 1; i >= 0; i--){
			ImageView imageView;
			try {
				imageView = imageViews.get(i);
			} catch (Exception e) {
				Log.e(tag, "Error grave");
				e.printStackTrace();
				// Returns without killing the thread, so run() calls action() again after its
				// sleep.
				return;
			}
			String url = urls.get(i);
			if(url == null){
				imageViews.remove(i);
				urls.remove(i);
			}else{
				try {
					// Only a successful download removes the pair and posts its image. numberRetries
					// counts failures in a row and is reset on each success.
					pathImage = FilesDownloader.downloadFile(url).getAbsolutePath();
					imageViews.remove(i);
					urls.remove(i);
					if(imageViews.isEmpty()){
						isDownloadedAndPosted = true;
					}
					numberRetries = 0;
					drawableimageCircuit = BitmapDrawable.createFromPath(pathImage);
					InterfazGraficaAHeredar.postRunnable(new RunnableSetToImageViews(imageView, drawableimageCircuit));
				} catch (Exception e) {
					numberRetries ++;//if fails...increment retries count
				}
				if(isDownloadedAndPosted){
					//Finish action and kill me. The images posted to image views
					killMe();
					killAlertProgressBar();
				}else{
					// With a limit of 5, a five-pair list where indices 4 down to 0 all fail posts
					// the toast at index 0; a single success in between resets the count.
					if(numberRetries >= maxNumberRetries){
						InterfazGraficaAHeredar.postRunnable(new RunnableToast(InterfazGraficaAHeredar.getInterfazGraficaAHeredarActual(), R.string.error_connection_problem, Toast.LENGTH_SHORT, tag));
						killAlertProgressBar();
						killMe();
						return;
					}else{
						InterfazGraficaAHeredar.sleep(defaultTimeRetry);
					}
				}
			}
		}
		// Reached after a full walk even if some pairs failed, so those pairs are not tried again
		// in a later pass.
		killAlertProgressBar();
		killMe();
	}
	
	private void killAlertProgressBar(){
		if(alertProgressBar != null){
			AlertProgressBar.dismiss();
		}
	}
	
	/**
	 * Posted by action() after each download; it reads the outer thread's width and height when it
	 * runs, not when it is built.
	 */
	public class RunnableSetToImageViews implements Runnable{
		
		ImageView imageView;
		Drawable drawableimageCircuit;

		public RunnableSetToImageViews(ImageView imageView, Drawable drawableimageCircuit){
			this.imageView = imageView;
			this.drawableimageCircuit = drawableimageCircuit;
		}
		
		@Override
		public void run() {
			if(width != NO_CHANGE_WIDTH && height != NO_CHANGE_WIDTH){
				imageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
			}
			imageView.setImageDrawable(drawableimageCircuit);
			imageView.invalidate();
		}
		
	}

}
