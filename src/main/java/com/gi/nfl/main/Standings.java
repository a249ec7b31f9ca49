/*
 * Shows team standings as one of three tables picked by a row of buttons: index 0 per division, 1
 * the whole league, 2 per conference. onCreate loads the three lists from NflData on a worker
 * thread behind a progress dialog, then posts to the UI thread to inflate the standing layout,
 * store its table container and wire the buttons. A click rebuilds a TableLayout for the button's
 * index from those shared fields, so listeners depend on the posted step having run. The static
 * builders emit a header row, one row per Standing, and empty ImageViews as separators.
 */
package com.gi.nfl.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.gi.nfl.cache.NflData;
import com.gi.nfl.constant.ConstantGeneric;
import com.gi.nfl.parser.data.Standing;
import com.gi.nfl.views.AlertProgressBar;

import java.util.List;

public class Standings extends InterfazGraficaAHeredar{
	
	/**
	 * Holds the single table on show; assigned only in the posted Runnable, before any button is
	 * wired, because showStanding dereferences it.
	 */
	LinearLayout linearLayoutTableStanding;
	
	/**
	 * Written on the worker thread and read on the UI thread by the listeners; they stay null when
	 * loading throws.
	 */
	List<Standing> listStandingLeague;
	List<Standing> listStandingConference;
	List<Standing> listStandingDivision;
	
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		AlertProgressBar.show(getInterfazGraficaAHeredarActual());//Mostramos un progress bar mientras cargamos los datos necesarios de la red
		//de esta pagina.
		Thread thread = new Thread() {
		      public void run() {
		        try {
		        	// If any of the three calls throws, the dialog is dismissed and nothing is
		        	// posted, so the layout and buttons are never set up.
		        	listStandingLeague = NflData.getListStandingLeague();
		        	listStandingConference = NflData.getListStandingConference();
		        	listStandingDivision = NflData.getListStandingDivision();
		        } catch (Exception e) {
		          e.printStackTrace();
		          AlertProgressBar.dismiss();
		          return; //No seguimos
		        }
		        // ask the Handler to execute code in the UI thread
		        
		        postRunnable(new Runnable() {
		          public void run() {
		              // The content area is emptied and refilled with the standing layout first;
		              // the table container and the button row exist only in that layout, so both
		              // lookups must follow the inflate.
		              LinearLayout linearLayoutStandingContent = (LinearLayout)Standings.this.findViewById(R.id.LinearLayoutContent);
		              linearLayoutStandingContent.removeAllViews();
		          	  inflateView(R.layout.standing, linearLayoutStandingContent);
		          	  linearLayoutTableStanding = (LinearLayout)Standings.this.findViewById(R.id.LinearLayoutTableStanding);
		          	  inicializeButtonsStandins();
		          }
		        });
				AlertProgressBar.dismiss();//Dismiss the AlertBoox
		      }
		    };
		thread.start();
 	}
	
	/**
	 * Every child of the button row is cast to Button and gets a listener whose type is its
	 * position; an index above 2 builds an empty table. Clicking index 1 in code shows the league
	 * table on open.
	 */
	private void inicializeButtonsStandins(){
		LinearLayout linearLayoutTableElection = (LinearLayout)findViewById(R.id.LinearLayoutTableElection);
		for (int i = 0; i < linearLayoutTableElection.getChildCount(); i++) {
			Button button = (Button)linearLayoutTableElection.getChildAt(i);
			OnClickListenerChangeStanding onClickListenerChangeStanding = new OnClickListenerChangeStanding(i); 
			button.setOnClickListener(onClickListenerChangeStanding);
			if(i == 1)
				onClickListenerChangeStanding.onClick(button);
		}
	}
	
	
	public class OnClickListenerChangeStanding implements View.OnClickListener{
		int typeStanding;
		
		public OnClickListenerChangeStanding(int typeStanding){
			this.typeStanding = typeStanding;
		}
		
		public void onClick(View v){
			// Every sibling is reset to the unselected background before the clicked one is
			// highlighted, so only one button looks selected.
			ViewGroup viewGroupElection = (ViewGroup)v.getParent();
			for (int i = 0; i < viewGroupElection.getChildCount(); i++) {
				Button button = (Button)viewGroupElection.getChildAt(i);
				button.setBackgroundResource(R.drawable.mascaranegro_recorte);
			}
			v.setBackgroundResource(R.drawable.mascaraazul_recorte);
			showStanding(v.getContext());
		}
		
		private void showStanding(Context context){
			if(linearLayoutTableStanding.getChildCount() > 0)
				linearLayoutTableStanding.removeAllViews();
			linearLayoutTableStanding.addView(createTableLayoutStanding(context, typeStanding));
		}

		private TableLayout createTableLayoutStanding(Context context, int typeStanding) {
			TableLayout tableLayoutStanding = new TableLayout(context);
			tableLayoutStanding.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			switch(typeStanding){
			case 0:
				if(listStandingDivision!= null && listStandingDivision.size() > 0){
					List<Standing> listLocalStanding;
					int indexLowBorder = 0;
					// One table per division, four teams each
					for (int i = 0; i <= listStandingDivision.size(); i++) {
						// i runs up to size inclusive so the last full group is cut too: 8 teams
						// give [0,4) and [4,8), each followed by a 10-pixel gap, while with 10
						// teams the last two are not drawn.
						if(i != 0 && i % 4 == 0){
							listLocalStanding = listStandingDivision.subList(indexLowBorder, i);
							insertTableStandingConcrete(context, typeStanding, tableLayoutStanding, listLocalStanding);
							insertLineHorizontal(context, tableLayoutStanding, 10);
							indexLowBorder = i;
						}
					}					
				}
				break;
			case 1:
				if(listStandingLeague!= null && listStandingLeague.size() > 0){
					insertTableStandingConcrete(context, typeStanding, tableLayoutStanding, listStandingLeague);
				}break;
			case 2:
				if(listStandingConference!= null && listStandingConference.size() > 0){
					
					// With 31 entries the halves are indexes 0-14 and 15-30; each half takes its
					// header from its own first entry, with a 10-pixel gap between them.
					insertTableStandingConcrete(context, typeStanding, tableLayoutStanding, listStandingConference.subList(0, listStandingConference.size()/2));
					insertLineHorizontal(context, tableLayoutStanding, 10);
					insertTableStandingConcrete(context, typeStanding, tableLayoutStanding, listStandingConference.subList(listStandingConference.size()/2,listStandingConference.size()));
				}break;
			}
			// Only the text columns stretch; the odd ones are the separator lines
			for (int i = 0; i < ConstantGeneric.HEADER_TABLE_STANDING.length*2; i++) {
				// With 6 header entries the loop covers columns 0 to 11 and stretches 0, 2, 4, 6,
				// 8 and 10.
				if(i%2== 0)
					tableLayoutStanding.setColumnStretchable(i, true);
			}
			return tableLayoutStanding;
		}	
	}	
	
	
	/**
	 * Does nothing for a null or empty list. The header takes its name from the first entry's
	 * division; data cells are filled by column position 0 to 5, so header entries past six give
	 * blank cells. Each cell is followed by a 1-pixel separator column, each data row by a 1-pixel
	 * line.
	 */
	public static void insertTableStandingConcrete(Context context, int typeStanding, TableLayout tableLayoutStanding,  List<Standing> listStanding){
		if(listStanding != null && listStanding.size() > 0){//Solo lo pintamos si tenemos los datos necesarios
			TableRow tableRowHeader = new TableRow(context);
			String[] header = getCorrectHeader(typeStanding, listStanding.get(0).getNameDivision());
			for (int i = 0; i < header.length; i++) {
				TextView textView = new TextView(context);
				textView.setBackgroundColor(Color.WHITE);
				textView.setText(header[i]);
				textView.setTextAppearance(context, R.style.text_black_normal_bold);
				if(i!=0)
					textView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
				tableRowHeader.addView(textView);
				insertLineVertical(context, tableLayoutStanding, tableRowHeader, 1);
			}
			tableLayoutStanding.addView(tableRowHeader);		
			for (Standing standing : listStanding) {
				TableRow tableRowStanding = new TableRow(context);
				for (int j = 0; j < header.length; j++) {
					TextView textView = new TextView(context);
					if(j%2==0)
						textView.setBackgroundResource(R.color.color_gris_oscuro);
					else 
						textView.setBackgroundResource(R.color.color_gris_claro);
					textView.setTextAppearance(context, R.style.text_white_normal_bold);
					if(j!=0)
						textView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
					switch (j) {
					case 0:
						textView.setText(standing.getNameTeam());
						break;
					case 1:
						textView.setText(standing.getWin());
						break;
					case 2:
						textView.setText(standing.getLosses());
						break;						
					case 3:
						textView.setText(standing.getTies());
						break;
					case 4:
						textView.setText(standing.getPct());
						break;		
					case 5:
						textView.setText(standing.getConferenceWinsLosses());
						break;
					}
					tableRowStanding.addView(textView);
					insertLineVertical(context, tableLayoutStanding, tableRowStanding, 1);
				}
				tableLayoutStanding.addView(tableRowStanding);
				insertLineHorizontal(context, tableLayoutStanding, 1);
			}	
		}
	}
	
	/**
	 * Works on a clone so the shared constant stays untouched. Type 0 shows the division name in
	 * the first column; type 2 keeps its first word plus " Team", so "North Division" gives "North
	 * Team"; type 1 keeps the default.
	 */
	private static String[] getCorrectHeader(int typeStanding, String nameDivision){
		String[] header = ConstantGeneric.HEADER_TABLE_STANDING.clone();
		switch (typeStanding) {
		case 0:
			header[0] = nameDivision;
			break;
		case 2:
			header[0] = nameDivision.split(" ")[0] + " Team";
			break;
		}
		return header;
	}
	
	/**
	 * The empty ImageView tamPixels wide becomes its own column, which is why a row has two
	 * columns per header entry.
	 */
	private static void insertLineVertical(Context context, TableLayout tableLayout, TableRow tableRow, int tamPixels){
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(new TableRow.LayoutParams(tamPixels, TableRow.LayoutParams.WRAP_CONTENT));
		tableRow.addView(imageView);
	}
	
	/**
	 * Added straight to the table, the empty ImageView spans the width at tamPixels high: 1
	 * between rows, 10 between sub-tables.
	 */
	private static void insertLineHorizontal(Context context, TableLayout tableLayout, int tamPixels){
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, tamPixels));
		tableLayout.addView(imageView);
	}

}
