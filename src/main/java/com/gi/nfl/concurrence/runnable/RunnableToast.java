package com.gi.nfl.concurrence.runnable;

import android.content.Context;
import android.widget.Toast;

import com.gi.nfl.tools.Temporizador;

import java.util.HashMap;

/**
 * Limits repeats of a toast per message id through one Temporizador per id, built with 10000. The
 * first instance for an id always shows; later ones show only when comprueba() returns true.
 */
public class RunnableToast implements Runnable {
	
	Context interfazGraficaAHeredar;
	int menssage;
	int length;
	/**
	 * Static map shared by every instance and created on first use.
	 */
	private static HashMap<Integer, Temporizador> mapTemporizadorToast;
	private static long defaultTimeTemporizator = 10000;
	private boolean temporizatorCreatedRecent = false;
	String tag = "RunnableToast";

	public RunnableToast(Context interfazGraficaAHeredar, int menssage, int length, String nameClassWithMetodo){
		super();
		inicializeMapTemporizadorToast(menssage);
		this.interfazGraficaAHeredar = interfazGraficaAHeredar;
		this.menssage = menssage;
		this.length = length;
	}
	
	public void run(){
		// Made first: off the UI thread this throws before the timer is spent, and the caller posts
		// the runnable to the UI thread, where the timer decides.
		Toast toast = Toast.makeText(interfazGraficaAHeredar, menssage, length);
		if(mapTemporizadorToast.get(menssage).comprueba() || temporizatorCreatedRecent){
			toast.show();
		}
	}
	
	private void inicializeMapTemporizadorToast(int message){
		if(mapTemporizadorToast == null){
			mapTemporizadorToast = new HashMap<Integer, Temporizador>();
		}
		if(!mapTemporizadorToast.containsKey(message)){
			mapTemporizadorToast.put(message, new Temporizador(defaultTimeTemporizator));
			// Only the instance that created the timer gets this flag.
			temporizatorCreatedRecent = true;
		}
	}
	
}
