/*
 * Sets up the shared screen frame that activities such as LeagueLeaders extend. On create it
 * records itself in a static field as the current activity, loads a common layout, and then either
 * builds the bottom menu with a news ticker or hides both. On each resume it renews a static
 * main-thread Handler, holds a wake lock and loads a banner. Worker threads fetch data from
 * NflData and hand the results back through postRunnable, which posts onto that static Handler.
 * Static helpers launch other activities, inflate views, give the screen size, render HTML and
 * sleep, and they act on whichever instance last ran onCreate or onResume.
 */
package com.gi.nfl.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.gi.libraryutility.main.ActivityUtility;
import com.gi.nfl.cache.NflData;
import com.gi.nfl.cache.ViewPublisher;
import com.gi.nfl.parser.FacadeInit;
import com.gi.libraryutility.util.lock.WakeLockUtility;
import com.gi.nfl.views.MenuDown;

import java.util.List;

public class InterfazGraficaAHeredar extends ActivityUtility{
	
	/**
	 * Set in onCreate and onResume. Read by the static changeActivity overloads, inflateView and
	 * loadHeightAndWidthScreen. It stays null until the first instance is created.
	 */
	private static InterfazGraficaAHeredar interfazgraficaAHeredarActual;
	
	//Handler creado por nosotros para todo
	public static Handler handlerStatic;
	
	/**
	 * A value of -1 means not yet measured. The first getHeight or getWidth call fills both
	 * fields, and the values are then kept for the life of the process, so a later change of
	 * orientation does not refresh them.
	 */
	private static int height = -1;
	private static int width = -1;
	
	private static String tag = "InterfazGraficaAHeredar";
	
	//************ PARAMETROS QUE SE MANDAN EN LE INTENT ***********************
	/**
	 * Especifica que item del menu esta seleccionado, para ser pintado de la forma correcta y hacer saber al usuario donde se encuentra actualmente.
	 */
	public static String MENU_BUTTON_ACTUAL_IMAGEN_SELECTED = "menu button actual imagen selected"; 
	/**
	 * El texto del selected del menu button actual
	 */
	public static String MENU_BUTTON_ACTUAL_SELECTED = "menu button actual selected";
	/**
	 * Se usa para el changeActivity cuando tiene que pasar una variable mas anexa en el intent
	 */
	public static String IDENTIFICATOR = "identificator"; 
	
	/**
	 * Extra keys that the string overloads of changeActivity fill in order. The started activity
	 * reads its values back under these same keys.
	 */
	public static String PARAM1 = "param1";
	public static String PARAM2 = "param2";
	public static String PARAM3 = "param3";
	public static String PARAM4 = "param4";
	public static String PARAM5 = "param5";
	//*******************************************************************************
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Create te Handlers
		handlerStatic = new Handler();
		
		// Actualizate the Activity
		actualizateInterfazGraficaAHeredarActual();
		
		// This must come before the menu setup or menu hiding below, because both look up views
		// that exist only in this layout.
		setContentView(R.layout.interfaz_grafica_a_heredar);

		// The subclasses excluded in hasMenuDown get neither the bottom menu nor the headline
		// flipper.
		if (hasMenuDown()) {
			inicializeMenuDown();
		} else {
			makeGoneMenuDown();
		}
	}
	
	
    /**
     * Se llama a este método al volver a esta vista
     */
    @Override
    public void onResume()
    {
    	// The Handler is created again here, not only in onCreate, so the activity coming back to
    	// the front owns the handler that postRunnable uses. After that the wake lock is taken and
    	// the banner is reloaded.
    	super.onResume();
    	
    	// Create te Handlers
		handlerStatic = new Handler();
		
    	// Actualizate the Activity
    	actualizateInterfazGraficaAHeredarActual();
    	
    	// For no apagate the device
    	WakeLockUtility.wakeLock(this);
    	
    	// Initialize Publicity
    	initializePublicity();
    }
    
    
    /**
	 * This method is called when you go to other activity
	 */
    @Override
	protected void onPause(){
		super.onPause();
		
		// Releases the wake lock taken in onResume, so the screen is kept on only while an
		// activity of this family is in front.
		WakeLockUtility.stopWakeLock();
	}
    
	
	private void actualizateInterfazGraficaAHeredarActual(){
		interfazgraficaAHeredarActual = this;
	}
	
	
	private void initializePublicity(){
		Thread threadPublicity = new Thread(){
			public void run() {
				try {
					// The fetch runs off the main thread. Any exception, including one from the
					// fetch itself, is swallowed, so no banner runnable is posted and the layout
					// stays as inflated.
					FacadeInit facadeInit = NflData.getFacadeInit();
					
					postRunnable(new RunnablePublicity(facadeInit));

				} catch (Exception e) {
				} 					
			};
		};
		threadPublicity.start();
	}
	
	
	/**
	 * Posted to the main thread, where it can touch views. The banner and the header share the
	 * same space, and exactly one of the two is made visible.
	 */
	private class RunnablePublicity implements Runnable {
		FacadeInit facadeInit;
		
		public RunnablePublicity(FacadeInit facadeInit){
			this.facadeInit = facadeInit;
		}
		
		public void run() {
			LinearLayout linearLayoutBannerPublicity = (LinearLayout) findViewById(R.id.LinearLayoutPublicity);
			LinearLayout linearLayoutBannerHeader = (LinearLayout) findViewById(R.id.LinearLayoutHeader);
			
			if (hasPublicityUp()) {
				linearLayoutBannerPublicity.setVisibility(LinearLayout.VISIBLE);
				linearLayoutBannerHeader.setVisibility(LinearLayout.GONE);
				
				ViewPublisher viewPublisher = new ViewPublisher(InterfazGraficaAHeredar.this, facadeInit);				
				try {
					// A failure building the banner view leaves the banner area visible but empty.
					// The banner of an earlier resume gives way to this one.
					linearLayoutBannerPublicity.removeAllViews();
					linearLayoutBannerPublicity.addView(viewPublisher.getViewPublicity());
				} catch (Exception e) {}			
			} else {
				linearLayoutBannerPublicity.setVisibility(LinearLayout.GONE);
				linearLayoutBannerHeader.setVisibility(LinearLayout.VISIBLE);
			}
		}
		
		private boolean hasPublicityUp(){
			return true;
		}
	}
    
	
	private void inicializeMenuDown(){
		//DE AQUI SE CARGA EL BOTTON MENU PORQUE EN TODAS LAS ACTIVITIES SE HEREDA 
		//DE ESTA 
		ViewGroup menuViewGroup = (ViewGroup) findViewById(R.id.includeMenuDown);
		
		String buttonSelectedString;
		try {
			// When the intent has no extras, getExtras returns null and the call throws. When the
			// key is missing, getInt returns 0 and getString(0) throws
			// Resources.NotFoundException. Both cases fall back to the home label.
			int idString = getIntent().getExtras().getInt(MENU_BUTTON_ACTUAL_SELECTED);
			buttonSelectedString = getResources().getString(idString);
		} catch(Exception e){
			Log.e(tag, "MENU_BUTTON_ACTUAL_SELECTED " + MENU_BUTTON_ACTUAL_SELECTED);
			//En este caso se pone la home por defecto
			buttonSelectedString = getResources().getString(R.string.menu_down_home);
		}
		
		int drawableButtonOn;
		try {
			// Only an intent without extras reaches the fallback here. If extras exist but this
			// key is missing, getInt returns 0 and 0 is passed on as the drawable id.
			drawableButtonOn = getIntent().getExtras().getInt(MENU_BUTTON_ACTUAL_IMAGEN_SELECTED);
		} catch(Exception e){
			Log.e(tag, "MENU_BUTTON_ACTUAL_IMAGEN_SELECTED " + MENU_BUTTON_ACTUAL_IMAGEN_SELECTED);
			//En este caso se pone la home por defecto
			drawableButtonOn = R.drawable.menu_down_home_actual;
		}
		
		// The menu is built inside the first child of the included container, not inside the
		// container itself.
		MenuDown.createMenuDown((ViewGroup) menuViewGroup.getChildAt(0), buttonSelectedString, drawableButtonOn);
		
		// The ticker is started only on screens that show the menu, and makeGoneMenuDown hides its
		// area otherwise.
		inicializeFlipper();
	}
	
	
	private void inicializeFlipper(){
		Thread threadFlipper = new Thread(){
			public void run() {
				try {
					Log.d(tag, "EMPIEZA A LLAMAR ");
					// Fetched off the main thread. If it throws, the error is only printed,
					// nothing is posted, and the flipper area stays visible but empty.
					List<String> listNews = NflData.getHeaderNews();
					Log.d(tag, "TERMINA DE LLAMAR ");
					
					postRunnable(new RunnableFlipper(listNews));					
				} catch (Exception e) {
					e.printStackTrace();
				} 					
			};
		};
		threadFlipper.start();
	}
	
	
	/**
	 * Fills the flipper of the activity that started the fetch, even when another screen has come
	 * to the front since.
	 */
	private class RunnableFlipper implements Runnable {
		List<String> listNews;
		
		public RunnableFlipper(List<String> listNews) {
			this.listNews = listNews;
		}
		
		public void run() {
			LinearLayout linearLayoutFlipper = (LinearLayout) findViewById(R.id.LinearLayoutFlipper);
			
			ViewFlipper flipper = (ViewFlipper) findViewById(R.id.ViewFlipper01);
			
			try {
				flipper.setInAnimation(AnimationUtils.loadAnimation(InterfazGraficaAHeredar.this, R.anim.slide_left));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(InterfazGraficaAHeredar.this, R.anim.push_left_out));
				
				// A null list throws here and leads to the catch, which hides the whole flipper
				// area. An empty list adds no children, so flipping starts with nothing to show.
				for(String news : listNews){
					TextView textView = new TextView(InterfazGraficaAHeredar.this);
					textView.setTextAppearance(InterfazGraficaAHeredar.this, R.style.text_white_normal);
					textView.setGravity(Gravity.CENTER);
					textView.setText(news);
					
					flipper.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				}
				
				// Each headline stays on screen for 8000 ms, that is 8 seconds, before sliding
				// out.
				flipper.setFlipInterval(8000);
				flipper.startFlipping();
			} catch(Exception e){
				e.printStackTrace();
				
				//FOR HIDE FLIPPER
				try {
					// Has its own guard so that a missing flipper container cannot raise a second
					// exception out of the catch.
					linearLayoutFlipper.setVisibility(linearLayoutFlipper.GONE);
				} catch(Exception ex){}
			}
		}
	}
	
	
	/**
	 * Hides both the menu container and the ticker area. The lookup of the ticker area is guarded,
	 * but the menu container is assumed to exist.
	 */
	private void makeGoneMenuDown(){
		LinearLayout linear = (LinearLayout) findViewById(R.id.includeMenuDown);
		linear.setVisibility(View.GONE);
		
		LinearLayout linearLayoutFlipper = (LinearLayout) findViewById(R.id.LinearLayoutFlipper);
		
		// FOR HIDE FLIPPER
		try {
			linearLayoutFlipper.setVisibility(linearLayoutFlipper.GONE);
		} catch(Exception e){
			
		}
	}
	
	
	/**
	 * Screens are chosen by runtime type. Each listed subclass, and any subclass of those, is
	 * built without the menu.
	 */
	private boolean hasMenuDown() {
		return !(this instanceof NewsArticle) && 
				!(this instanceof LeagueLeaders) &&
				!(this instanceof GameDetail);
	}
	
	
	/**
	 * Starts from the registered current activity, not from a passed one. The two ints are
	 * resource ids: a string id and a drawable id, which the new activity resolves in
	 * inicializeMenuDown.
	 */
	public static void changeActivity(Class toGo, int menuActualSelected, int resourceImageMenuActualSelected) {
		Intent intent = createIntent(InterfazGraficaAHeredar.getInterfazGraficaAHeredarActual(), toGo);
		intent.putExtra(InterfazGraficaAHeredar.MENU_BUTTON_ACTUAL_SELECTED, menuActualSelected);
		intent.putExtra(InterfazGraficaAHeredar.MENU_BUTTON_ACTUAL_IMAGEN_SELECTED, resourceImageMenuActualSelected);
		InterfazGraficaAHeredar.getInterfazGraficaAHeredarActual().startActivity(intent);
	}
	
	
	public static void changeActivity(Class toGo) {
		Intent intent = createIntent(InterfazGraficaAHeredar.getInterfazGraficaAHeredarActual(), toGo);
		InterfazGraficaAHeredar.getInterfazGraficaAHeredarActual().startActivity(intent);
	}
	
	
	/**
	 * Passes only the identifier. The started activity's menu then falls back to the home
	 * selection, because no menu extras are set.
	 */
	public static void changeActivity(Class toGo, String identificator) {
		Intent intent = createIntent(InterfazGraficaAHeredar.getInterfazGraficaAHeredarActual(), toGo);
		intent.putExtra(InterfazGraficaAHeredar.IDENTIFICATOR, identificator);
		InterfazGraficaAHeredar.getInterfazGraficaAHeredarActual().startActivity(intent);
	}
	
	
	/**
	 * Instance method: actualActivity only serves as the context of the explicit intent, while the
	 * launch itself goes through this instance.
	 */
	public void changeActivity(Activity actualActivity, Class toGo, int menuActualSelected, int resourceImageMenuActualSelected) {
		Intent intent = createIntent(actualActivity, toGo);
		intent.putExtra(InterfazGraficaAHeredar.MENU_BUTTON_ACTUAL_SELECTED, menuActualSelected);
		intent.putExtra(InterfazGraficaAHeredar.MENU_BUTTON_ACTUAL_IMAGEN_SELECTED, resourceImageMenuActualSelected);
		startActivity(intent);
	}
	
	
	/**
	 * Unlike the other static overloads, this one launches from the passed activity rather than
	 * from the registered one.
	 */
	public static void changeActivity(Activity actualActivity, Class toGo, String identificator, int menuActualSelected, int resourceImageMenuActualSelected) {
		Intent intent = createIntent(actualActivity, toGo);
		intent.putExtra(InterfazGraficaAHeredar.IDENTIFICATOR, identificator);
		intent.putExtra(InterfazGraficaAHeredar.MENU_BUTTON_ACTUAL_SELECTED, menuActualSelected);
		intent.putExtra(InterfazGraficaAHeredar.MENU_BUTTON_ACTUAL_IMAGEN_SELECTED, resourceImageMenuActualSelected);
		actualActivity.startActivity(intent);
	}
	

	/**
	 * The overloads with 2 to 5 string parameters fill PARAM1 onward in argument order, together
	 * with IDENTIFICATOR, and launch from this instance.
	 */
	@Override
	public void changeActivity(Activity actualActivity, Class toGo, String identificator, String param1, String param2) {
		Intent intent = createIntent(actualActivity, toGo);
		intent.putExtra(InterfazGraficaAHeredar.IDENTIFICATOR, identificator);
		intent.putExtra(InterfazGraficaAHeredar.PARAM1, param1);
		intent.putExtra(InterfazGraficaAHeredar.PARAM2, param2);
		startActivity(intent);
	}

	
	@Override
	public void changeActivity(Activity actualActivity, Class toGo, String identificator, String param1, String param2, String param3) {
		Intent intent = createIntent(actualActivity, toGo);
		intent.putExtra(InterfazGraficaAHeredar.IDENTIFICATOR, identificator);
		intent.putExtra(InterfazGraficaAHeredar.PARAM1, param1);
		intent.putExtra(InterfazGraficaAHeredar.PARAM2, param2);
		intent.putExtra(InterfazGraficaAHeredar.PARAM3, param3);
		startActivity(intent);
	}
	
	
	@Override
	public void changeActivity(Activity actualActivity, Class toGo, String identificator, String param1, String param2, String param3, String param4) {
		Intent intent = createIntent(actualActivity, toGo);
		intent.putExtra(InterfazGraficaAHeredar.IDENTIFICATOR, identificator);
		intent.putExtra(InterfazGraficaAHeredar.PARAM1, param1);
		intent.putExtra(InterfazGraficaAHeredar.PARAM2, param2);
		intent.putExtra(InterfazGraficaAHeredar.PARAM3, param3);
		intent.putExtra(InterfazGraficaAHeredar.PARAM4, param4);
		startActivity(intent);
	}
	
	
	public void changeActivity(Activity actualActivity, Class toGo, String identificator, String param1, String param2, String param3, String param4, String param5) {
		Intent intent = createIntent(actualActivity, toGo);
		intent.putExtra(InterfazGraficaAHeredar.IDENTIFICATOR, identificator);
		intent.putExtra(InterfazGraficaAHeredar.PARAM1, param1);
		intent.putExtra(InterfazGraficaAHeredar.PARAM2, param2);
		intent.putExtra(InterfazGraficaAHeredar.PARAM3, param3);
		intent.putExtra(InterfazGraficaAHeredar.PARAM4, param4);
		intent.putExtra(InterfazGraficaAHeredar.PARAM5, param5);
		startActivity(intent);
	}

	
	/**
	 * Builds an explicit intent that targets the given class in this application package.
	 */
	private static Intent createIntent(Activity actualActivity, Class toGo){
		Intent intent = new Intent();
		intent.setClass(actualActivity, toGo);
		return intent;
	}

	
	/**
	 * Inflates with attachToRoot set to false so the layout params of viewToAdd are applied, then
	 * adds the view explicitly. A failure to add, such as a null parent, is swallowed and the view
	 * is still returned.
	 */
	public static View inflateView(int resource, ViewGroup viewToAdd){
		LayoutInflater inflater = (LayoutInflater)InterfazGraficaAHeredar.getInterfazGraficaAHeredarActual().getSystemService (Context.LAYOUT_INFLATER_SERVICE);
    	View viewInflated = inflater.inflate(resource, viewToAdd, false);
    	try {
    		viewToAdd.addView(viewInflated);
    	} catch(Exception e){}
    	return viewInflated;
	}
	
	
	public static Activity getInterfazGraficaAHeredarActual() {
		return interfazgraficaAHeredarActual;
	}
	
	
	/**
	 * Reads the default display through the registered current activity's window manager and fills
	 * both cached sizes at once.
	 */
	private static void loadHeightAndWidthScreen() {
        DisplayMetrics dm = new DisplayMetrics();
        InterfazGraficaAHeredar.interfazgraficaAHeredarActual.getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        InterfazGraficaAHeredar.height = dm.heightPixels;
        InterfazGraficaAHeredar.width = dm.widthPixels;
	}
	
	
	/**
	 * Measured lazily: the first call finds -1, loads both height and width, and every later call
	 * returns the cached value.
	 */
	public static int getHeight(){
		if(InterfazGraficaAHeredar.height == -1){
			loadHeightAndWidthScreen();
		}
		
		return InterfazGraficaAHeredar.height;
	}
	
	
	public static int getWidth(){
		if(InterfazGraficaAHeredar.width == -1){
			loadHeightAndWidthScreen();
		}
		return InterfazGraficaAHeredar.width;
	}
	
	
	/**
	 * The runnable runs on the thread that created handlerStatic, which is the main thread because
	 * it is made in onCreate and onResume. If no handler exists yet, the runnable is dropped and
	 * only logged.
	 */
	public static void postRunnable(Runnable runnable){
		if(handlerStatic != null){			
			handlerStatic.post(runnable);
		}
		else {
			Log.e(tag, "HANDLER STATIC = " + handlerStatic);
		}
	}
	
	
	public static void setLinks(TextView textView, String description) {
		setLinks(textView, description, false);
	}
	
	
	/**
	 * The HTML is turned into styled spans. Taps reach the links only when textViewWithMoving
	 * installs LinkMovementMethod. Without it the anchors are shown but do nothing. Exceptions are
	 * printed, and the TextView keeps its earlier text.
	 */
	public static void setLinks(TextView textView, String description, boolean textViewWithMoving) {
		textView.setLinksClickable(true);
		try {
			Spanned text = Html.fromHtml(description);
			SpannableString ss = new SpannableString(text);

			textView.setText(ss);
	        if(textViewWithMoving){
				textView.setMovementMethod(LinkMovementMethod.getInstance());
	        }
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	

	/**
	 * Zero or negative durations return at once. An interrupt ends the sleep early, and the
	 * interrupt status is set again for the caller to see.
	 */
	public static void sleep(long timeSleep) {
		if (timeSleep > 0) {
			try {
				Thread.sleep(timeSleep);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}
		}
	}


	public static Handler getHandlerStatic() {
		return InterfazGraficaAHeredar.handlerStatic;
	}


	/**
	 * Replaces the handler that postRunnable uses until the next onCreate or onResume creates a
	 * new one.
	 */
	public static void setHandlerStatic(Handler handlerStatic) {
		InterfazGraficaAHeredar.handlerStatic = handlerStatic;
	}
}
