/*
 * Wires a bottom navigation bar whose children are LinearLayouts, each holding a label and an
 * icon. createMenuDown matches each child's label against the current screen's name: the match
 * gets the selected icon and white text and no listener from this call, while each other child
 * gets a listener that asks the owning activity to switch to the screen for that position. Child
 * order in the layout must follow the listener order.
 */
package com.gi.nfl.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gi.nfl.main.Forum;
import com.gi.nfl.main.GameCentral;
import com.gi.nfl.main.InterfazGraficaAHeredar;
import com.gi.nfl.main.Main;
import com.gi.nfl.main.News;
import com.gi.nfl.main.R;
import com.gi.nfl.main.Standings;

public class MenuDown {

	/**
	 * Indices match the order initializeOnClickListenersArray fills, Home first and Forum last.
	 */
	public static final int HOME = 0;
	public static final int NEWS = 1;
	public static final int GAME_CENTRAL = 2;
	public static final int STANDINGS = 3;
	public static final int FORUM = 4;
	private static String tag = "MenuDown";
	/**
	 * Labels read from the first menu built; matched by text against the caller's button name.
	 */
	private static String[] menuNameButtons;
	private static boolean menusNameButtonsInitializated = false;
	/**
	 * Rebuilt on every createMenuDown call, so it holds listeners bound to the latest menu's
	 * activity.
	 */
	public static View.OnClickListener[] onClickListeners;
	
	public static void createMenuDown(ViewGroup menuViewGroup, String stringNameActualButton, int idResourceDrawableSelected){
		int childs = menuViewGroup.getChildCount();
		// Labels are captured on the first call only and kept static, so later menus must have the
		// same child count. Listeners are bound to the activity of each menu.
		if(!menusNameButtonsInitializated){
			menuNameButtons = new String[childs];
		}
		// The menu's context must be an InterfazGraficaAHeredar, or the cast throws
		// ClassCastException.
		initializeOnClickListenersArray(childs, (InterfazGraficaAHeredar)menuViewGroup.getContext());
		for (int i = 0; i < childs; i++) {
			// Each child must be a LinearLayout containing TextViewMenuDown and ImageViewMenuDown
			// views.
			LinearLayout linear = (LinearLayout) menuViewGroup.getChildAt(i);
			linear.setClickable(true);
			initializeMenusNameButtons(i, linear);
			// Exact, case-sensitive text match; e.g. passing the Home label marks child 0 selected
			// and leaves it without this call's listener, though still clickable.
			if(stringNameActualButton.equals(menuNameButtons[i])){
				changeButtonStyle(linear, idResourceDrawableSelected);
			}else{
				linear.setOnClickListener(onClickListeners[i]);
			}
		}
		// Set after the loop so every child label is captured on the first call before later calls
		// skip reading.
		menusNameButtonsInitializated = true;
	}
	
	private static void initializeOnClickListenersArray(int childs, InterfazGraficaAHeredar interfazGrafica){
		// The bar needs at least five children; the five listeners fill positions 0 to 4 and any
		// further slots stay null.
		onClickListeners = new View.OnClickListener[childs];
		int i = 0; //HOME
		onClickListeners[i++] = new onClickListenerMenuDownHome(interfazGrafica);
		onClickListeners[i++] = new onClickListenerMenuDownNews(interfazGrafica);
		onClickListeners[i++] = new onClickListenerMenuDownGameCentral(interfazGrafica);
		onClickListeners[i++] = new onClickListenerMenuDownStandings(interfazGrafica);
		onClickListeners[i++] = new onClickListenerMenuDownForum(interfazGrafica);
	}
	
	/**
	 * Marks the current screen's button: swaps in the selected icon and applies the white medium
	 * text style.
	 */
	private static void changeButtonStyle(final LinearLayout linear, int idResourceDrawableSelected) {
		TextView text = (TextView) linear.findViewById(R.id.TextViewMenuDown);
		ImageView imageView = (ImageView) linear.findViewById(R.id.ImageViewMenuDown);
		imageView.setImageResource(idResourceDrawableSelected);
		text.setTextAppearance(linear.getContext(), R.style.text_white_medium);
	}
	
	private static void initializeMenusNameButtons(int i, final LinearLayout linear) {
		// Reads the label only while the static flag is false, i.e. during the first
		// createMenuDown.
		if(!menusNameButtonsInitializated)
			menuNameButtons[i] = ((TextView)linear.findViewById(R.id.TextViewMenuDown)).getText().toString();
	}
	
	/**
	 * Each listener holds its activity and calls changeActivity with the target screen class, its
	 * label string resource and its highlighted icon.
	 */
	static class onClickListenerMenuDownHome implements View.OnClickListener{

		InterfazGraficaAHeredar interfazGrafica;
		
		public onClickListenerMenuDownHome(InterfazGraficaAHeredar interfazGrafica){
			this.interfazGrafica = interfazGrafica;
		}
		
		public void onClick(View v) {
			interfazGrafica.changeActivity(interfazGrafica, Main.class, R.string.menu_down_home, R.drawable.menu_down_home_actual);
			
		}
		
	}
	
	static class onClickListenerMenuDownNews implements View.OnClickListener{

		InterfazGraficaAHeredar interfazGrafica;
		
		public onClickListenerMenuDownNews(InterfazGraficaAHeredar interfazGrafica){
			this.interfazGrafica = interfazGrafica;
		}
		
		public void onClick(View v) {
			interfazGrafica.changeActivity(interfazGrafica, News.class, R.string.menu_down_news, R.drawable.menu_down_news_actual);
			
		}
		
	}
	
	static class onClickListenerMenuDownGameCentral implements View.OnClickListener{

		InterfazGraficaAHeredar interfazGrafica;
		
		public onClickListenerMenuDownGameCentral(InterfazGraficaAHeredar interfazGrafica){
			this.interfazGrafica = interfazGrafica;
		}
		
		public void onClick(View v) {
			interfazGrafica.changeActivity(interfazGrafica, GameCentral.class, R.string.menu_down_gamecenter, R.drawable.menu_down_gamecenter_actual);
			
		}
		
	}
	
	static class onClickListenerMenuDownStandings implements View.OnClickListener{

		InterfazGraficaAHeredar interfazGrafica;
		
		public onClickListenerMenuDownStandings(InterfazGraficaAHeredar interfazGrafica){
			this.interfazGrafica = interfazGrafica;
		}
		
		public void onClick(View v) {
			interfazGrafica.changeActivity(interfazGrafica, Standings.class, R.string.menu_down_standing, R.drawable.menu_down_standing_actual);
			
		}
		
	}
	
	static class onClickListenerMenuDownForum implements View.OnClickListener{

		InterfazGraficaAHeredar interfazGrafica;
		
		public onClickListenerMenuDownForum(InterfazGraficaAHeredar interfazGrafica){
			this.interfazGrafica = interfazGrafica;
		}
		
		public void onClick(View v) {
			interfazGrafica.changeActivity(interfazGrafica, Forum.class, R.string.menu_down_forum, R.drawable.menu_down_forum_actual);
			
		}
		
	}
}
