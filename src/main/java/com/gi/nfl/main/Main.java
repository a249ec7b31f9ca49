/*
 * Drives the home screen. onCreate shows the splash image and inflates the home layout. Each
 * onResume starts a worker that waits a minimum splash time, loads standings, launches a news
 * loader, wires the league-leaders panel and then starts two periodic refresh threads. One refresh
 * thread builds or updates the current-week scoreboard cards from NflData; the other flips the
 * division standings panel and shows the next four rows each time. onPause and the resume worker
 * share the Main monitor, so refresh threads stopped by killThread are not restarted after a
 * pause.
 */
package com.gi.nfl.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.gi.nfl.cache.NflData;
import com.gi.nfl.concurrence.FatherThread;
import com.gi.nfl.concurrence.ThreadDownloadDrawableAndSetToImageViews;
import com.gi.nfl.constant.ConstantGeneric;
import com.gi.nfl.parser.FacadeBase;
import com.gi.nfl.parser.FacadeCurrentWeek;
import com.gi.nfl.parser.FacadeForum;
import com.gi.nfl.parser.FacadeInit;
import com.gi.nfl.parser.FacadeMatch;
import com.gi.nfl.parser.data.Match;
import com.gi.nfl.parser.data.Standing;
import com.gi.nfl.parser.data.Team;
import com.gi.nfl.views.AlertProgressBar;

import java.util.ArrayList;
import java.util.List;

public class Main extends InterfazGraficaAHeredar{

	private String tag = "Main";
	/**
	 * Period of the standings rotation, 30 000 ms, passed to FatherThread as its timeToSleep.
	 */
	private static final Long TIME_REFRESH_SATNDINGS = new Long(30 * 1000);
	/**
	 * Length of each half of the standings flip, so one full collapse and expand takes 1.6 s.
	 */
	private static final Long TIME_DURATION_ANIMATION = new Long(800);
	/**
	 * Minimum time the splash stays up before loading starts, 1000 ms; also reused as the fade-out
	 * duration.
	 */
	private static long MIN_TIME_SPLASH = 1 * 1000;
	/**
	 * Start of the next block of four standings rows; createTableLayoutStanding advances it by 4
	 * modulo the list size.
	 */
	int nextIndex = 0;
	boolean hasProblemConexion = false;
	/**
	 * True from onCreate until the first fade ends; once false, later resumes hide the splash at
	 * once instead of fading it.
	 */
	boolean showSplash = false;
	List<Match> listMatchCurrentWeek;
	ThreadChargeMatchesCurrentWeek threadChargeMatchesCurrentWeek;
	ThreadChargeStandingDivision threadChargeStandingDivision;
	List<Standing> listStandingDivision;
	/**
	 * Static, so the card views outlive a single refresh pass; null means the next current-week
	 * pass must inflate them, and onResume shows the progress alert. Cards are looked up by index,
	 * so their order must match listMatchCurrentWeek.
	 */
	static List<View> viewsMarcador;
	/**
	 * Set in onPause and cleared in onResume; the resume worker reads it under the Main lock
	 * before starting refresh threads.
	 */
	Boolean pausePulsed = false;
	
	
	public Main() {
		super();
	}

	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		((ImageView)findViewById(R.id.ImageViewSplash)).setVisibility(View.VISIBLE);
		
		LinearLayout linearLayoutContent = (LinearLayout)findViewById(R.id.LinearLayoutContent);
		// Clears the content container so it holds only the home layout.
		linearLayoutContent.removeAllViews();
		inflateView(R.layout.home,linearLayoutContent);
		
		showSplash = true;
		
		// Forces the first current-week pass of this activity to inflate new cards in its own
		// layout rather than reuse views from an earlier instance.
		viewsMarcador = null;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Cleared before the worker starts so its later check lets refresh threads start, unless
		// onPause sets it again in the meantime.
		pausePulsed = false;
		
		new Thread(){
			public void run() {
				try{
					
					
					// Keeps the splash up for at least MIN_TIME_SPLASH before any loading begins.
					Thread.sleep(MIN_TIME_SPLASH);
					
					// ALERT PROGRESS BAR
					if(viewsMarcador == null){
						// The alert is shown only while no cards exist yet; the current-week
						// thread dismisses it after a pass, and the catch below dismisses it on
						// failure.
						AlertProgressBar.show(getInterfazGraficaAHeredarActual());	
					}
					
					// STANDING
					listStandingDivision =  NflData.getListStandingDivision();
					
					// NEWS
					new ThreadChargeNews().start();
		    	
					// LEAGUE
					postRunnable(new Runnable() {
						@Override
						public void run() {
							// chargeLeagueLeaders touches a view, so it is wrapped in a Runnable
							// and handed to postRunnable like the other UI work here.
							chargeLeagueLeaders();
						}
					});
					
					// onPause may have run while this worker was sleeping or loading. At that
					// point killThread had nothing to stop, so the refresh threads must not be
					// started after it. The check and the start hold the lock that onPause
					// takes, and a worker of an earlier resume may have started them already.
					synchronized (Main.this) {
						if (pausePulsed != null && !pausePulsed) {
							// Stops any refresh threads left by an earlier resume worker, so only
							// one pair runs at a time.
							killThread();

							// STANDING
							threadChargeStandingDivision =  new ThreadChargeStandingDivision(TIME_REFRESH_SATNDINGS,getInterfazGraficaAHeredarActual());
							// The standings thread gets the fixed 30 s period; the current-week
							// thread below takes its period from NflData's init facade.
							threadChargeStandingDivision.start();
							
							// CURRENT WEEK
							threadChargeMatchesCurrentWeek = new Main.ThreadChargeMatchesCurrentWeek(NflData.getFacadeInit().getTimerActualizacion(),getInterfazGraficaAHeredarActual());						
							threadChargeMatchesCurrentWeek.start();
						}
					}

				}catch (Exception e) {
					// Any failure in loading ends the worker: the alert is dismissed, the splash
					// is hidden without a fade and no refresh threads are started.
					e.printStackTrace();
					AlertProgressBar.dismiss();
					postRunnable(new Runnable() {
						@Override
						public void run() {
							((ImageView)findViewById(R.id.ImageViewSplash)).setVisibility(View.GONE);
						}
					});
					return;
				}
				
				// Reached only after a successful load; fades the splash from opaque to
				// transparent over MIN_TIME_SPLASH, or hides it directly if it was already faded
				// once.
				postRunnable(new Runnable() {
					@Override
					public void run() {
						// SI SE MUESTRA EL SPLASH
						if(showSplash)
						{
							ImageView image =  (ImageView)findViewById(R.id.ImageViewSplash);
							Animation animation = new AlphaAnimation(1.0f, 0.0f);
							animation.setDuration(MIN_TIME_SPLASH);
							// fillAfter keeps the image transparent until onAnimationEnd sets it
							// GONE.
							animation.setFillAfter(true);
							
							animation.setAnimationListener(new Animation.AnimationListener() {
								
								public void onAnimationStart(Animation animation) {
								}
								
								public void onAnimationRepeat(Animation animation) {
								}
								
								public void onAnimationEnd(Animation animation) 
								{
									((ImageView)findViewById(R.id.ImageViewSplash)).setVisibility(View.GONE);
									showSplash = false;
								}
							});
							
							image.startAnimation(animation);
						}
						else
						{
							((ImageView)findViewById(R.id.ImageViewSplash)).setVisibility(View.GONE);
						}
					}
				});
				
			};
		}.start();	
	
	}

	@Override
	public void onPause() {
		super.onPause();
		// Holds the same lock as the resume worker's check, so once this block has run, a worker
		// that has not yet started its threads sees pausePulsed true and skips them.
		synchronized (this) {
			killThread();
			pausePulsed = true;
		}
	}

	/**
	 * Loads the news list once per resume and shows only its first item; a null or empty list
	 * leaves the panel unchanged, and exceptions are only printed.
	 */
	public class ThreadChargeNews extends Thread{
		com.gi.nfl.parser.data.News lastNews;
		public void run() {
			try{
				List<com.gi.nfl.parser.data.News> listNews = NflData.getListNews();
				if(listNews != null && listNews.size() > 0)
				{
					// Kept in a field because the Runnable below reads it later.
					lastNews = listNews.get(0);
					postRunnable(new Runnable() {
						@Override
						public void run() {
							// CHANGE AND PUT DATE OF NEWS
							TextView textViewDateNews = (TextView)findViewById(R.id.TextViewNewsDate);
							textViewDateNews.setText(lastNews.getDateWithDay());
							
							// BACKGROUND
							ImageView imageViewNews = (ImageView)findViewById(R.id.ImageViewBackgroundNews);
							List<ImageView> listImageViews = new ArrayList<ImageView>();
							listImageViews.add(imageViewNews);
							List<String>listUrls = new ArrayList<String>();
							listUrls.add(lastNews.getImage());
							// The image is fetched on its own thread and set into the background
							// view at wrap_content size.
							new ThreadDownloadDrawableAndSetToImageViews(listImageViews, listUrls,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT).start();	

							// LISTENER
							FrameLayout frameLayout = (FrameLayout)findViewById(R.id.FrameLayoutNews);
							frameLayout.setOnClickListener(new OnClickListenerNews(Main.this,lastNews));
						}
					});						
				}
				
			}catch (Exception e) {
				e.printStackTrace();
			}
		};
	}
	
	
	
	
	/**
	 * Each action fetches the current week's matches and posts a pass that fills one card per
	 * match. The first pass inflates the cards and moves them into a horizontal scroll row; later
	 * passes only refill the existing cards.
	 */
	public class ThreadChargeMatchesCurrentWeek extends FatherThread{

		/**
		 * Detached parent used only as the inflate target so the cards get layout params; it is
		 * cleared before the cards move into the scroll row.
		 */
		LinearLayout linearLayoutTemp = new LinearLayout(getInterfazGraficaAHeredarActual()); 
		Context context;
		public ThreadChargeMatchesCurrentWeek(long timeToSleep, Context context) {
			super(timeToSleep);
			this.context = context;
		}

		@Override
		protected void action() {
			Log.d(tag,  "SE EJECUTA EL HILO CURRENT WEEK: "+this.toString());
			
			
			try {
				// A failed fetch dismisses the alert and skips this pass without touching the
				// cards.
				listMatchCurrentWeek =  NflData.getListMatchCurrentWeek();
			} catch (Exception e) {
				e.printStackTrace();
				AlertProgressBar.dismiss();
				return;
			}
			
			postRunnable(new Runnable() {
				@Override
				public void run() {
					// True only on the pass that creates the card list. For example, a first pass
					// with 16 matches inflates 16 cards; a later pass with 16 matches refills
					// cards 0 to 15 in place.
					boolean viewIncialize = false;
					if(viewsMarcador == null){
						viewsMarcador = new ArrayList<View>();
						viewIncialize = true;
					}
					if(listMatchCurrentWeek != null)
					{
						for(int i = 0; i < listMatchCurrentWeek.size() ; i++)
						{
							Match matchCurrentWeek = listMatchCurrentWeek.get(i);
							View view = null;
							if(viewIncialize){
								view = inflateView(R.layout.home_resultado_3d, linearLayoutTemp);
								viewsMarcador.add(view);
							}else{
								// Later passes rely on the match list keeping its order, so card i
								// keeps showing the same game.
								view = viewsMarcador.get(i);
							}
							Team teamVisit = NflData.getTeam(matchCurrentWeek.getVisitorId());
							Team teamHome = NflData.getTeam(matchCurrentWeek.getHomeId());
							
							putDataGraphicsMatch(view,matchCurrentWeek,teamVisit,teamHome);
							
							
							// LISTENER TO VIEW MATCH
							view.setOnClickListener(new Main.OnClickListenerRow(Main.this,matchCurrentWeek,teamVisit,teamHome));
						}	
						
						// The scroll row is built only once, on the first pass that produced at
						// least one card.
						if(!viewsMarcador.isEmpty() && viewIncialize)
						{
							LinearLayout linearLayoutWeekActual = (LinearLayout) getInterfazGraficaAHeredarActual().findViewById(R.id.LinearLayoutWeekActual);
							HorizontalScrollView horizontalScrollView = new HorizontalScrollView(getInterfazGraficaAHeredarActual());
							LinearLayout linearLayoutHorizontalScrollView = new LinearLayout(getInterfazGraficaAHeredarActual());
							try {
								
								linearLayoutWeekActual.removeAllViews();
								// Detaches the cards from the temporary parent first, since
								// Android's addView throws IllegalStateException for a child that
								// already has a parent.
								linearLayoutTemp.removeAllViews();
								
								for(int i = 0 ; i < viewsMarcador.size() ; i++)
								{
									View viewMarcador = viewsMarcador.get(i);
									linearLayoutHorizontalScrollView.addView(viewMarcador);
									
									ImageView imageView = new ImageView(getInterfazGraficaAHeredarActual());
									// Spacer between cards, one twentieth of getWidth(); a width
									// of 480 gives 24.
									imageView.setLayoutParams(new ViewGroup.LayoutParams(getWidth()/20, ViewGroup.LayoutParams.FILL_PARENT));
									linearLayoutHorizontalScrollView.addView(imageView);
								}
								
								horizontalScrollView.addView(linearLayoutHorizontalScrollView);
								linearLayoutWeekActual.addView(horizontalScrollView);
								
								
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						
					}
				}
			});
			// Runs right after posting the pass, so the alert can close before the cards are
			// drawn.
			AlertProgressBar.dismiss();
		}
	}




	/**
	 * Only wires the click on the leaders panel; no data is loaded here.
	 */
	private void chargeLeagueLeaders() {

		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.FrameLayoutLeagueLeaders);
		frameLayout.setOnClickListener(new OnClickListenerLeaders());
	}
	
	/**
	 * Builds a table for the four standings rows starting at nextIndex, then advances the index.
	 * With 8 rows the panel shows rows 0–3, then 4–7, then 0–3 again. A null or empty list gives a
	 * table with no rows, but the column stretching below is still applied.
	 */
	private TableLayout createTableLayoutStanding(Context context) {
		
		TableLayout tableLayout = new TableLayout(context);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		tableLayout.setLayoutParams(layoutParams);

		if(listStandingDivision != null && listStandingDivision.size() > 0)
		{
			// Needs four rows from nextIndex, which holds when the list size is a multiple of
			// four.
			Standings.insertTableStandingConcrete(context,0,tableLayout,listStandingDivision.subList(nextIndex, nextIndex+4));
			nextIndex = (nextIndex + 4) % listStandingDivision.size();
		}

		
		// Stretches only the even column indices up to twice the header length; a 5-entry header
		// stretches columns 0, 2, 4, 6 and 8.
		for (int i = 0; i < ConstantGeneric.HEADER_TABLE_STANDING.length*2; i++) {
			if (i%2 == 0) {
				tableLayout.setColumnStretchable(i, true);	
			}
		}

		return tableLayout;
	}


	/**
	 * Fills one scoreboard card from a match and its two teams. Each field is written or cleared
	 * per status, because cards are reused across passes.
	 */
	private void putDataGraphicsMatch(View view,Match match,
			Team teamVisit, Team teamHome) {
		
		LinearLayout linearLayoutStatus = (LinearLayout)view.findViewById(R.id.LinearLayoutStatus);
		ImageView imageViewFlag1 = (ImageView) view.findViewById(R.id.ImageViewFlag1);
		ImageView imageViewFlag2 = (ImageView) view.findViewById(R.id.ImageViewFlag2);
		ImageView imageViewPosesionHome = (ImageView)view.findViewById(R.id.ImageViewPosesionHome);
		ImageView imageViewPosesionVisit = (ImageView)view.findViewById(R.id.ImageViewPosesionVisit);
		TextView textViewNameTeam1 = (TextView) view.findViewById(R.id.TextViewNameTeam1);
		TextView textViewNameTeam2 = (TextView) view.findViewById(R.id.TextViewNameTeam2);
		TextView textViewResult1 = (TextView) view.findViewById(R.id.TextViewResult1);
		TextView textViewResult2 = (TextView) view.findViewById(R.id.TextViewResult2);
		TextView textViewDate = (TextView) view.findViewById(R.id.TextViewDate);
		TextView textViewHour = (TextView) view.findViewById(R.id.TextViewHour);

		TextView textViewDownAndDistance = (TextView) view.findViewById(R.id.TextViewDownAndDistance);
		TextView textViewHourQuarter = (TextView) view.findViewById(R.id.TextViewHourQuarter);
		TextView textViewQuarter = (TextView) view.findViewById(R.id.TextViewQuarter);
		TextView textViewYardLine = (TextView) view.findViewById(R.id.TextViewYardLine);
		TextView textViewStatus = (TextView) view.findViewById(R.id.TextViewStatus);
		TextView textViewTV = (TextView) view.findViewById(R.id.TextViewTV);

		
		// Flags are looked up by team code, visitor first and home second.
		imageViewFlag1.setImageDrawable(NflData.getDrawable(view.getContext(), teamVisit.getCode()));
		imageViewFlag2.setImageDrawable(NflData.getDrawable(view.getContext(), teamHome.getCode()));
		
		// Scaling x from -1 to -1 about the centre mirrors the home flag; with the default zero
		// duration and fillAfter, the mirror applies at once and stays.
		Animation animation = new ScaleAnimation(-1, -1, 1, 1, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
		animation.setFillAfter(true);
		imageViewFlag2.startAnimation(animation );
		
		textViewNameTeam1.setText(teamVisit.getCode().toUpperCase());
		textViewNameTeam2.setText(teamHome.getCode().toUpperCase());
		
		// A score of "0", even with spaces around it, is shown as "-", and "7" stays "7"; a null
		// score passes through. The live branch writes the raw scores back.
		String resultVisit = (match.getVisitorScore() != null && match.getVisitorScore().trim().equalsIgnoreCase("0")) ? "-" : match.getVisitorScore();
		String resultHome = (match.getHomeScore() != null && match.getHomeScore().trim().equalsIgnoreCase("0")) ? "-" : match.getHomeScore();
		
		textViewResult1.setText(resultVisit);
		textViewResult2.setText(resultHome);
		textViewDate.setText(match.getDate());
		textViewHour.setText(match.getHour());
		// TV text is written only when valid; otherwise a reused card keeps its earlier text.
		if(NflData.isTextCorrect(match.getTv()))
			textViewTV.setText(match.getTv());
		
		// Background suffix defaults to not started; an unrecognised status keeps this default and
		// leaves the other fields as they were.
		String coletilla = ConstantGeneric.COLETILLA_NOT_STARTED;
		
		
		/////////// LIVE  ///////////////////
		if(match.getStatus().equalsIgnoreCase(ConstantGeneric.STATUS_LIVE)){
		
			// Live branch: down and distance, quarter clock, quarter and yard line are each
			// cleared to "" when missing, so a reused card does not keep stale values. The raw
			// scores then overwrite the dash substitution, so a live 0 shows as 0.
			textViewStatus.setText(R.string.match_live);
			textViewStatus.setTextAppearance(getInterfazGraficaAHeredarActual(), R.style.text_red_normal_bold);
		
			// TIME COUNTER
			if(NflData.isTextCorrect(match.getDown()) && NflData.isTextCorrect(match.getDistance()) ){
				textViewDownAndDistance.setText(NflData.getDownAndDistance(match.getDown(), match.getDistance()));
			}else{
				textViewDownAndDistance.setText("");
			}

			if(NflData.isTextCorrect(match.getTimeCurrentQuarter())){
				textViewHourQuarter.setText(match.getTimeCurrentQuarter());
			}else{
				textViewHourQuarter.setText("");
			}

			if(NflData.isTextCorrect(match.getQuarterMatch())){
				textViewQuarter.setText(NflData.getOrdenNumero(match.getQuarterMatch(),true));
			}else{
				textViewQuarter.setText("");
			}

			if(NflData.isTextCorrect(match.getYardline())){
				textViewYardLine.setText(match.getYardline());
			}else{
				textViewYardLine.setText("");
			}
			
			//POSESION
			if(NflData.isTextCorrect(match.getIdTeamPosesion())){
				// Possession is compared trimmed and case-insensitively against both team ids; a
				// value matching neither hides both arrows.
				if(match.getIdTeamPosesion().trim().equalsIgnoreCase(teamVisit.getId())){
					imageViewPosesionHome.setVisibility(View.INVISIBLE);
					imageViewPosesionVisit.setVisibility(View.VISIBLE);
				}else if(match.getIdTeamPosesion().trim().equalsIgnoreCase(teamHome.getId())){
					imageViewPosesionHome.setVisibility(View.VISIBLE);
					imageViewPosesionVisit.setVisibility(View.INVISIBLE);
				}else{
					imageViewPosesionHome.setVisibility(View.INVISIBLE);
					imageViewPosesionVisit.setVisibility(View.INVISIBLE);
				}
			}else{
				imageViewPosesionHome.setVisibility(View.INVISIBLE);
				imageViewPosesionVisit.setVisibility(View.INVISIBLE);
			}
		
			//SCORE
			textViewResult1.setText(match.getVisitorScore());
			textViewResult2.setText(match.getHomeScore());
			
			coletilla = ConstantGeneric.COLETILLA_LIVE;
		}
		
		/////////////////  FINAL ///////
		else if(match.getStatus().equalsIgnoreCase(ConstantGeneric.STATUS_FIN)){
		
			// Final and not-started matches clear all live fields and hide both possession arrows.
			textViewStatus.setText(R.string.match_final);
			textViewStatus.setTextAppearance(getInterfazGraficaAHeredarActual(), R.style.text_yellow_dark_normal_bold);
			
			textViewDownAndDistance.setText("");
			textViewHourQuarter.setText("");
			textViewQuarter.setText("");
			textViewYardLine.setText("");
			imageViewPosesionHome.setVisibility(View.INVISIBLE);
			imageViewPosesionVisit.setVisibility(View.INVISIBLE);
			
			coletilla = ConstantGeneric.COLETILLA_FIN;
		}
		////////////////// NOT STARTED //////
		else if(match.getStatus().equalsIgnoreCase(ConstantGeneric.STATUS_NOT_STARTED)){
			textViewStatus.setText(R.string.match_next);
			textViewStatus.setTextAppearance(getInterfazGraficaAHeredarActual(), R.style.text_blue_dark_normal_bold);
			
			textViewDownAndDistance.setText("");
			textViewHourQuarter.setText("");
			textViewQuarter.setText("");
			textViewYardLine.setText("");
			imageViewPosesionHome.setVisibility(View.INVISIBLE);
			imageViewPosesionVisit.setVisibility(View.INVISIBLE);
			coletilla = ConstantGeneric.COLETILLA_NOT_STARTED;
		}
		
		// The background drawable name is "marcador_fondo_" plus the suffix chosen for the status.
		linearLayoutStatus.setBackgroundDrawable(NflData.getDrawable(view.getContext(), "marcador_fondo_"+coletilla));
		
	}



	/**
	 * Each action posts a collapse of the standings panel; AnimationListenerStanding swaps in the
	 * next table when it ends and expands the panel again.
	 */
	public class ThreadChargeStandingDivision extends FatherThread{


		Context context;
		
		public ThreadChargeStandingDivision(long timeToSleep, Context context) {
			super(timeToSleep);
			this.context = context;
		}
		
		
		@Override
		protected void action() {
			postRunnable(new Runnable() {
				@Override
				public void run() {

					LinearLayout linearLayoutStandingDivision = (LinearLayout) findViewById(R.id.LinearLayoutStandingDivision);
					
			    	// Scales x from 1 to 0 about an absolute pivot at half the panel width, so the
			    	// panel shrinks toward its centre; fillAfter keeps it collapsed until the
			    	// listener starts the reverse.
			    	Animation animationStart = new  ScaleAnimation(1, 0, 1, 1,linearLayoutStandingDivision.getWidth()/2 , 1);
					animationStart.setDuration(TIME_DURATION_ANIMATION);
					animationStart.setFillAfter(true);
					animationStart.setAnimationListener(new AnimationListenerStanding(linearLayoutStandingDivision));
					linearLayoutStandingDivision.startAnimation(animationStart);

				}
			});
			
			
		}
		
	}



	/**
	 * Calls killMe on each refresh thread and drops the reference; fields that are already null
	 * are skipped, so repeated calls do nothing. Both callers hold the Main lock.
	 */
	public void killThread()
	{
		if (threadChargeStandingDivision != null)
		{
			Log.d(tag,"MATAMOS EL HILO STANDING DIVISION: "+ threadChargeStandingDivision.toString());
			threadChargeStandingDivision.killMe();
			threadChargeStandingDivision = null;
		}
		
		if (threadChargeMatchesCurrentWeek != null)
		{
			Log.d(tag,"MATAMOS EL HILO CURRENT WEEK: "+ threadChargeMatchesCurrentWeek.toString());
			threadChargeMatchesCurrentWeek.killMe();
			threadChargeMatchesCurrentWeek = null;
		}
		
	}
	

	
    /**
     * Ends the standings flip: rebuilds the table while the panel is collapsed, then expands it
     * back.
     */
    public class AnimationListenerStanding implements Animation.AnimationListener {

    	LinearLayout linearLayoutStandingDivision;
    			
		public AnimationListenerStanding(LinearLayout linearLayoutStandingDivision) {
			super();
			this.linearLayoutStandingDivision = linearLayoutStandingDivision; 
		}
    	
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			
    		// The content is replaced while the panel is fully collapsed; the expand from 0 to 1
    		// needs no fillAfter because its end state is full size.
    		linearLayoutStandingDivision.removeAllViews();
    		
			TableLayout tableLayoutStanding = createTableLayoutStanding(linearLayoutStandingDivision.getContext());
			linearLayoutStandingDivision.addView(tableLayoutStanding);
					
			Animation animationEnd = new  ScaleAnimation(0, 1, 1, 1,linearLayoutStandingDivision.getWidth()/2 , 1);
			animationEnd.setDuration(TIME_DURATION_ANIMATION);
			linearLayoutStandingDivision.startAnimation(animationEnd);
		
		}
    
    }
    
    
	/**
	 * Opens GameDetail with the match id, both team ids, date, hour and TV text captured when the
	 * card was filled.
	 */
	public class OnClickListenerRow implements View.OnClickListener{

		InterfazGraficaAHeredar interfazGraficaAHeredar;
		Match match;
		Team teamVisit,teamLocal;

		public OnClickListenerRow(InterfazGraficaAHeredar interfazGraficaAHeredar,Match match, Team teamVisit,Team teamLocal){
			this.interfazGraficaAHeredar = interfazGraficaAHeredar;
			this.match = match;
			this.teamVisit = teamVisit;
			this.teamLocal = teamLocal;
		}
		
		@Override
		public void onClick(View v) {
			interfazGraficaAHeredar.changeActivity(interfazGraficaAHeredar, GameDetail.class,
					match.getMatchId(),
					teamVisit.getId(),
					teamLocal.getId(),
					match.getDate(),
					match.getHour(),
					match.getTv());		
		}
		
	}
    /**
     * Opens NewsArticle with the image, dated heading, title and content of the news item it was
     * created with.
     */
    public class OnClickListenerNews implements View.OnClickListener {
    	
    	InterfazGraficaAHeredar interfazGraficaAHeredar;
    	com.gi.nfl.parser.data.News news;
    	
    	public OnClickListenerNews(InterfazGraficaAHeredar interfazGraficaAHeredar, com.gi.nfl.parser.data.News news)
    	{
			this.interfazGraficaAHeredar = interfazGraficaAHeredar;
			this.news = news;
    	}
    	
		@Override
		public void onClick(View v) {
			interfazGraficaAHeredar.changeActivity(interfazGraficaAHeredar, NewsArticle.class,
					news.getImage(),
					news.getDateWithDay(),
					news.getTitle(),
					news.getContent()
					);		
		}
	}
    
    /**
     * Opens LeagueLeaders through the single-argument changeActivity of this activity.
     */
    public class OnClickListenerLeaders implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			changeActivity(LeagueLeaders.class);		
		}
	}
    
    
    private Drawable reverseImageView (Drawable drawableImageInit)
    {
    	return null;
    }


	private void pruebaForum() {
		try {
			FacadeForum facadeForum = new FacadeForum("http://comments.example/app_8/comments/list/%@/content_%@/plist", "1531", "EN");
			facadeForum.parse();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void pruebaConfig() {
		try {
			FacadeInit facadeInit = new FacadeInit("ES");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	private void pruebaBase() {
		try {
			FacadeBase xmlPullBaseParser = new FacadeBase("http://feeds.example/NFL/2010/data/base.plist");
			xmlPullBaseParser.parse();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}	

	private void pruebaWeek() {
		
		try {			
			FacadeCurrentWeek facadeCurrentWeek = new FacadeCurrentWeek("http://feeds.example/NFL/2010/data/week-%@.csv", "4");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void pruebaMatch() {
		try {			
			FacadeMatch facadeMatch =  new FacadeMatch("http://feeds.example/NFL/2010/data/match-%@_ext.plist", "399"); 	
			facadeMatch.parse();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
