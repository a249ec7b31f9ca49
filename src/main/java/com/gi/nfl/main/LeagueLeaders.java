/*
 * Shows league leader tables for passing, rushing and receiving. onCreate shows a progress dialog,
 * then a worker thread fetches three lists from NflData and builds the whole table inside a
 * ScrollView. A runnable posted back adds it to the content area, and the dialog is then
 * dismissed. Each category gets a colored title, a header row and one row per leader, with thin
 * ImageView spacers between them; categories with a null or empty list are left out. Because the
 * base class excludes this type from hasMenuDown, the screen has no bottom menu and no ticker.
 */
package com.gi.nfl.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.gi.nfl.cache.NflData;
import com.gi.nfl.constant.ConstantGeneric;
import com.gi.nfl.parser.data.StadisticLeader;
import com.gi.nfl.views.AlertProgressBar;

import java.util.List;

public class LeagueLeaders extends InterfazGraficaAHeredar {

	/**
	 * Written by the worker thread. They are read only after all three fetches have succeeded.
	 */
	List<StadisticLeader> listStadisticLeadersPassing;
	List<StadisticLeader> listStadisticLeadersReceiving;
	List<StadisticLeader> listStadisticLeadersRushing;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //PARA LANZAR LA BARRA DE CARGAR
        AlertProgressBar.show(getInterfazGraficaAHeredarActual());
        
        Thread thread = new Thread(){
        	public void run() {
        		try {
        			// The rushing list is requested under the key "Gained", and the table places
        			// it second, between passing and receiving.
        			listStadisticLeadersPassing 	= NflData.getListStandisticLeaders("Passing");
        			listStadisticLeadersReceiving 	= NflData.getListStandisticLeaders("Receiving");
        			listStadisticLeadersRushing 	= NflData.getListStandisticLeaders("Gained");
        			
        		} catch (Exception e) {
        			// A failure in any of the three fetches closes the dialog and adds no table,
        			// so the screen stays empty.
        			e.printStackTrace();
        			AlertProgressBar.dismiss();
        			return;
        		}
        		
				// The context is the registered current activity, which is this screen unless
				// another one has come to the front in the meantime.
				ScrollView scrollViewTableLayoutStanding = createTableLayoutStanding(getInterfazGraficaAHeredarActual());
 				postRunnable(new RunnableTableStandings(scrollViewTableLayoutStanding));				
				
 				AlertProgressBar.dismiss();
        	};
		};
		thread.start();
    }
	
	
	/**
	  * Create the table with all the information about the stadistic leader
	 * @param context
	 * @return
	 */
	private ScrollView createTableLayoutStanding(Context context) {
		ScrollView scrollView = new ScrollView(context);
		final LinearLayout linearLayoutListStadistic = new LinearLayout(context);
		TableLayout tableLayout = new TableLayout(context);
		tableLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		insertTableStadisticConcrete(context, "Passing", 	tableLayout, listStadisticLeadersPassing);
		insertTableStadisticConcrete(context, "Gained", 	tableLayout, listStadisticLeadersRushing);
		insertTableStadisticConcrete(context, "Receiving", 	tableLayout, listStadisticLeadersReceiving);
		 
		// Para centrar las columnas 
		for (int i = 0; i < (ConstantGeneric.HEADER_TABLE_STATIDISTIC.length * 2); i++) {
			// Every header cell is followed by a spacer column, so the loop covers twice the
			// header count and stretches only the even text columns. For example, with 3 headers
			// it visits columns 0 to 5 and stretches 0, 2 and 4.
			if (i % 2 == 0)
				tableLayout.setColumnStretchable(i, true);
		}
		
		linearLayoutListStadistic.addView(tableLayout);
		scrollView.addView(linearLayoutListStadistic);
		return scrollView;
	}
	
	
	/**
	 * insert the concret stadistic leader
	 * @param context
	 * @param typeStadistic
	 */
	private void insertTableStadisticConcrete(Context context, String typeStadistic, TableLayout tableLayout, List<StadisticLeader> listStadisticLeader) {
		// A null or empty list adds nothing at all for that category: no title, no header and no
		// rows.
		if (listStadisticLeader != null && listStadisticLeader.size() > 0) {
			chargeTitleTable(context, typeStadistic, tableLayout);
			chargeHeaderTable(context, tableLayout);
			chargeBodyTable(context, tableLayout, listStadisticLeader);
		}
	}
	
	
	private void chargeTitleTable(Context context, String typeStadistic, TableLayout tableLayout) {
		// A 10-pixel spacer goes above and below each title.
		insertLineHorizontal(context, tableLayout, 10);
		
		TextView textViewTitle = new TextView(context);
		textViewTitle.setTextAppearance(context, R.style.text_white_medium_bold);
		
		// dependiendo del typeStadistic se pinta de un modo 
		if (typeStadistic.equals("Passing")) {
			textViewTitle.setBackgroundResource(R.color.color_blue_aqua);
			textViewTitle.setText(R.string.stadistic_passing);
		} else if (typeStadistic.equals("Gained")){
			textViewTitle.setBackgroundResource(R.color.color_red_oscuro);
			textViewTitle.setText(R.string.stadistic_rushing);
		} else if (typeStadistic.equals("Receiving")){
			textViewTitle.setBackgroundResource(R.color.color_green_aceituna);
			textViewTitle.setText(R.string.stadistic_receiving);
		}
		
		tableLayout.addView(textViewTitle);
		insertLineHorizontal(context, tableLayout, 10);
	}
	
	/**
	 * Create the cabecera for all the columns in the table
	 * @param context
	 * @param tableLayout
	 */
	private void chargeHeaderTable(Context context, TableLayout tableLayout) {
	
		TableRow tableRowHeader = new TableRow(context);
		
		for (int i = 0; i < ConstantGeneric.HEADER_TABLE_STATIDISTIC.length; i++) {
			
			TextView textView = new TextView(context);
			textView.setBackgroundColor(Color.WHITE);
			textView.setText(ConstantGeneric.HEADER_TABLE_STATIDISTIC[i]);
			textView.setTextAppearance(context, R.style.text_black_medium_bold);
			
			// The last column is centred in the header row and in the body rows alike.
			if (i == (ConstantGeneric.HEADER_TABLE_STATIDISTIC.length-1)) {
				textView.setGravity(Gravity.CENTER);
			}
			
			tableRowHeader.addView(textView);
			// A vertical spacer follows every cell, including the last one, which keeps cells on
			// the even column indexes.
			insertLineVertical(context, tableLayout, tableRowHeader, 1);
		}
		tableLayout.addView(tableRowHeader);
	}
	
	private void chargeBodyTable(Context context, TableLayout tableLayout, List<StadisticLeader> listStadisticLeader) {
		for (StadisticLeader stadisticLeader: listStadisticLeader) {
			
			TableRow tableRowStanding = new TableRow(context);
			for (int i = 0; i< ConstantGeneric.HEADER_TABLE_STATIDISTIC.length; i++) {
				TextView textView = new TextView(context);
				
				// The shade alternates by column, not by row, so every row shows the same pattern
				// of dark and light columns.
				if (i % 2 == 0 ) {
					textView.setBackgroundResource(R.color.color_gris_oscuro);
				} else {
					textView.setBackgroundResource(R.color.color_gris_claro);
				}
				
				textView.setTextAppearance(context, R.style.text_white_medium_bold);
				if (i == (ConstantGeneric.HEADER_TABLE_STATIDISTIC.length-1)) {
					textView.setGravity(Gravity.CENTER);
				}
				// Only columns 0 to 2 receive data: player, team and yards. Any further header
				// column stays blank in the body rows.
				switch (i) {
				case 0:
					textView.setText(stadisticLeader.getNamePlayer());
					break;
				case 1:
					textView.setText(stadisticLeader.getNameTeam());
					break;
				case 2:
					textView.setText(stadisticLeader.getYards());
					break;
				default:
					break;
				}
				tableRowStanding.addView(textView);
				insertLineVertical(context, tableLayout, tableRowStanding, 1);
			}
			tableLayout.addView(tableRowStanding);
			// A 1-pixel spacer separates each leader row from the next.
			insertLineHorizontal(context, tableLayout, 1);
		}
	}
	
	/**
	 * Insert a vertical image separator
	 */
	private void insertLineVertical(Context context, TableLayout tableLayout, TableRow tableRow, int tamPixels){
		ImageView lineVertical = new ImageView(context);
		// tamPixels is a raw pixel width, not density-scaled.
		lineVertical.setLayoutParams(new TableRow.LayoutParams(tamPixels, TableRow.LayoutParams.WRAP_CONTENT));
		tableRow.addView(lineVertical);
	}
	
	/**
	 * Insert a horizontal image separator
	 */
	private void insertLineHorizontal(Context context, TableLayout tableLayout, int tamPixels){
		ImageView lineHorizontal = new ImageView(context);
		// Spans the full table width with a height of tamPixels pixels.
		lineHorizontal.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, tamPixels));
		tableLayout.addView(lineHorizontal);
	}
	
	/**
	 * Add the table with the information (StandingTableLayout) 
	 */
    public class RunnableTableStandings implements Runnable {
        private ScrollView scrollView; 

    	public RunnableTableStandings(ScrollView scrollView){
            this.scrollView = scrollView;
    	}
        
        /**
         * Runs on the main thread through postRunnable and appends the finished table to the
         * content area of the base layout.
         */
        public void run() {
        	LinearLayout linearLayoutContent = (LinearLayout)findViewById(R.id.LinearLayoutContent);		
    		linearLayoutContent.addView(scrollView); //Cargamos la nueva vista
        }    
    }
}
