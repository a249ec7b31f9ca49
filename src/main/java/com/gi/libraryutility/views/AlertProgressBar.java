package com.gi.libraryutility.views;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.gi.libraryutility.main.ActivityUtility;

/**
 * Pequeñas utilidades que sirven para hacer un Thread pero sin bloquear la interfaz de usuario.
 * 
 */
public class AlertProgressBar {

	/**
	 * Muestra un AlertProgressBar sin necesidad de bloquear la interfaz de usuario
	 * @param context Contexto sobre el que se va a mostrar el AlertProgressBar
	 */
	public static void show(Context context) {
		// Only one dialog is tracked in the static field, so any earlier one is closed before it
		// is replaced, and the field is cleared until the new one is shown.
		if (alertDialog != null) {
			try {
				dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			alertDialog = null;
		}
		RunnableAlertProgressBar runnableAlertProgressBar = new RunnableAlertProgressBar(context);
		runnableAlertProgressBar.run();
		//Si no se ha mostrado correctamente
		if (!runnableAlertProgressBar.isShowCorrect) {
			// A failed first attempt (off the UI thread) is handed to postRunnable for one more
			// try; that retry's result is never checked.
			ActivityUtility.postRunnable(runnableAlertProgressBar);
		}
	}

	/**
	 * Shared by every caller; each show overwrites it.
	 */
	static AlertDialog alertDialog;
	/**
	 * Esconde el AlertProgressBar que se esta mostrando
	 */
	public static void dismiss() {
		// A null alertDialog (a show still waiting for its posted retry) also lands in the catch;
		// the dismiss posted here runs after that retry and closes its dialog.
		try {
			alertDialog.dismiss();
		} catch (Exception e) {
			Runnable runnable = new Runnable() {

				public void run() {
					try {
						alertDialog.dismiss();
					} catch (Exception e2) {
						//No se ha podido cerrar pero no vamos a hacer nada
					}
				}
			};
			ActivityUtility.postRunnable(runnable);
		}
	}



	/**
	 * Runnable que muestra el progres bar redondo en el centro de la pantalla
	 */
	public static class RunnableAlertProgressBar implements Runnable {
		private boolean isShowCorrect = false;
		private Context context;
		/**
		 * @param context Contexto en el que se creará el progres bar
		 */
		public RunnableAlertProgressBar(Context context) {
			super();
			this.context = context;
		}

		@Override
		public void run() {
			try {
				alertDialog = new AlertDialog.Builder(context).show();
				ProgressBar progressBar = new ProgressBar(context);
				progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				alertDialog.setContentView(progressBar);
				// show reads this flag right after the direct run() call.
				isShowCorrect = true;
			} catch (Exception e) {
				e.printStackTrace();
				isShowCorrect = false;
			}
		}
		
	}
}
