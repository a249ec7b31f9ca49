/*
 * Shows the detail screen of one game: a header with both teams, score, clock and status, a strip
 * of tabs, and a body whose content depends on the selected tab (preview or recap text, line score
 * with per-quarter play comments, scoring summary by quarter, or per-team player stats). Team,
 * date, hour and broadcaster come from the intent extras in onCreate. The live Match is fetched
 * off the UI thread by ThreadLiveMatch, which is started in onResume and stopped in onPause; it
 * posts runnables that store the result in the static match field and redraw the header and the
 * table tabs. The first fetch attempt, successful or not, picks the starting tab and builds the
 * tab strip once, guarded by firstCalled. Tab and section clicks rebuild the body through the two
 * listener classes. The shared fields tabActual, listButtonSeccion and buttonSeccionPushed tie the
 * builders to the listeners and keep a chosen section across refreshes.
 */
package com.gi.nfl.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.gi.nfl.cache.NflData;
import com.gi.nfl.concurrence.FatherThread;
import com.gi.nfl.constant.ConstantGeneric;
import com.gi.nfl.parser.data.Match;
import com.gi.nfl.parser.data.NewsMatch;
import com.gi.nfl.parser.data.ScoreSummary;
import com.gi.nfl.parser.data.StatsPlayerMatch;
import com.gi.nfl.parser.data.Team;
import com.gi.nfl.views.AlertProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds on InterfazGraficaAHeredar, whose layout provides LinearLayoutContent and from which this
 * class takes inflateView, postRunnable, getWidth, getHeight and the current-screen context
 * returned by getInterfazGraficaAHeredarActual.
 */
public class GameDetail extends InterfazGraficaAHeredar
{
	private String tag = "GameDetail";
	/**
	 * Static, so it is shared by every instance and outlives the activity. It is written and read
	 * on the UI thread, by the runnables that the worker thread posts.
	 */
	private static Match match;
	/**
	 * Worker that refreshes the match; created and started in onResume, stopped and set to null by
	 * killThreads in onPause, so at most one is referenced while the screen is in the foreground.
	 */
	ThreadLiveMatch threadLiveMatch;
    /**
     * Teams are resolved once in onCreate from the intent codes, the visitor from PARAM1 and the
     * home team from PARAM2; both must be found, because their codes, ids and first names are read
     * without null checks.
     */
    private Team teamLocal;
    private Team teamVisit;
	/**
	 * Tab TextViews in LIST_TAB_MATCH order, replaced each time inicializeButtons runs; the tab
	 * listener resets their backgrounds to black before marking one.
	 */
	private List<TextView> listTextViewTab;
	/**
	 * Name of the selected tab, compared case-insensitively with the ConstantGeneric tab names to
	 * decide what the body shows and what each refresh redraws; it stays null until the first
	 * fetch attempt picks a starting tab.
	 */
	String tabActual;
    String idMatch;
    /**
     * Date, hour and broadcaster from the intent, used as fallbacks when the fetched match has no
     * data, and for the date and hour whenever the game is not live.
     */
    String dateMatch;
    String hourMatch;
    String tv;
    /**
     * Section buttons of the current body (two team buttons, or four or five quarter buttons),
     * replaced whenever a body with buttons is built, so the section listener only resets the
     * buttons currently on screen.
     */
    private List<Button> listButtonSeccion;
    /**
     * Last section button pressed; null after a tab click so that the first section is chosen.
     * Bodies are rebuilt on each refresh, so this button belongs to an old row and is matched to
     * the new buttons by its text.
     */
    private Button buttonSeccionPushed;
    /**
     * Becomes true once the tab strip is built. It is not reset on pause or resume, so a new
     * worker after onResume redraws the data but does not rebuild the tabs.
     */
    boolean firstCalled = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        final LinearLayout linearLayoutContent = (LinearLayout)findViewById(R.id.LinearLayoutContent);
        // The detail layout is inflated into the inherited content area before any findViewById
        // below, since the header views live in match_detail.
        InterfazGraficaAHeredar.inflateView(R.layout.match_detail, linearLayoutContent);
        
        // getExtras() must be non-null; the caller has to pass the identifier and PARAM1 to
        // PARAM5.
        idMatch = getIntent().getExtras().getString(InterfazGraficaAHeredar.IDENTIFICATOR);
    	// Because match is static, a value left by a previous game screen would otherwise be shown
    	// here until the first fetch replaces it.
    	match = null;
        teamVisit = NflData.getTeam(getIntent().getExtras().getString(InterfazGraficaAHeredar.PARAM1));
        teamLocal = NflData.getTeam(getIntent().getExtras().getString(InterfazGraficaAHeredar.PARAM2));
        dateMatch = getIntent().getExtras().getString(InterfazGraficaAHeredar.PARAM3);
        hourMatch = getIntent().getExtras().getString(InterfazGraficaAHeredar.PARAM4);
        tv = getIntent().getExtras().getString(InterfazGraficaAHeredar.PARAM5);
        
        // The progress dialog stays up until ThreadLiveMatch.action dismisses it at the end of its
        // first fetch attempt.
        AlertProgressBar.show(this);
        
        ImageView imageViewVisit = (ImageView)findViewById(R.id.ImageViewVisitante);
    	ImageView imageViewLocal = (ImageView)findViewById(R.id.ImageViewLocal);
    	TextView textViewNombreVisit = (TextView)findViewById(R.id.TextViewNombreVisitante);
    	TextView textViewNombreLocal = (TextView)findViewById(R.id.TextViewNombreLocal);
    	
    	imageViewVisit.setBackgroundDrawable(NflData.getDrawable(getInterfazGraficaAHeredarActual(), teamVisit.getCode()));
    	imageViewLocal.setBackgroundDrawable(NflData.getDrawable(getInterfazGraficaAHeredarActual(), teamLocal.getCode()));
    	// The X scale stays at -1 for the whole animation and the Y scale at 1, with the pivot at
    	// the view centre, so the home logo is mirrored horizontally in place and faces the
    	// visitor logo.
    	Animation animation = new ScaleAnimation(-1, -1, 1, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    	animation.setFillAfter(true); // keep the change after the animation     
    	imageViewLocal.startAnimation(animation);
    	
    	textViewNombreVisit.setText(teamVisit.getCode().toUpperCase());
    	textViewNombreLocal.setText(teamLocal.getCode().toUpperCase());
    }
    
    
    @Override
	public void onResume() 
    {		
		super.onResume();
		
		try 
		{
			// The interval is handed to FatherThread as its sleep time. If building or starting
			// the worker throws, the stack trace is printed and no worker runs, so nothing in this
			// class fetches the match for this resume.
			threadLiveMatch = new ThreadLiveMatch(NflData.getFacadeInit().getTimerActualizacion());
			threadLiveMatch.start();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		
	}
    
    @Override
    public void onPause() 
    {    	
    	super.onPause();
    	
    	// Stopping the worker here keeps it from posting redraws while the screen is paused;
    	// onResume creates a fresh one.
    	killThreads();
    }
    
    /**
     * Builds the tab strip on the UI thread and opens the tab named by tabActual, so tabActual
     * must be set before the call. Each tab is a TextView followed by an 8-pixel black ImageView
     * spacer inside the horizontal scroll view.
     */
    private void inicializeButtons()
	{
	    	listTextViewTab = new ArrayList<TextView>();
	    	
	    	HorizontalScrollView horizontalScrollView = (HorizontalScrollView)findViewById(R.id.HorizontalScrollView01);
	    	horizontalScrollView.setHorizontalScrollBarEnabled(false);
	    	LinearLayout linearLayoutHorizontalScrollView = (LinearLayout)findViewById(R.id.LinearLayoutHorizontalScrollView);
	    	
	    	for(int i = 0; i < ConstantGeneric.LIST_TAB_MATCH.length; i++)
	    	{
	    		String tabMatch = ConstantGeneric.LIST_TAB_MATCH[i];
	    		
	    		TextView textView = new TextView(this);
	    		textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	    		textView.setPadding(2, 0, 2, 0);
	    		textView.setBackgroundColor(getResources().getColor(R.color.color_black));
	    		textView.setText(tabMatch);
	    		textView.setGravity(Gravity.CENTER);
	    		textView.setTextAppearance(this, R.style.text_white_medium_bold);
	    		
	    		ImageView imageView = new ImageView(this);
	    		imageView.setBackgroundColor(getResources().getColor(R.color.color_black));
	    		imageView.setLayoutParams(new LayoutParams(8, LayoutParams.FILL_PARENT));
	    		
	    		linearLayoutHorizontalScrollView.addView(textView);
	    		linearLayoutHorizontalScrollView.addView(imageView);
	    		
			    listTextViewTab.add(textView);
	    		
			    // Each listener carries its own tab name, so it can set tabActual without reading
			    // the label.
			    OnClickListenerChangeButtonTab onClickListenerChangeButtonTab = new OnClickListenerChangeButtonTab(textView, tabMatch);
	    		textView.setOnClickListener(onClickListenerChangeButtonTab);
	    		
		    	// Calling onClick directly marks the tab and builds its body. At that point only
		    	// the tabs already added are reset, but the ones added later are created black
		    	// anyway. If no tab name matches tabActual, the body stays empty until a tab is
		    	// tapped.
		    	if(tabMatch.equalsIgnoreCase(tabActual))
		    	{
		    		onClickListenerChangeButtonTab.onClick(textView);
		    	}
	    	}
	}
    
    /**
     * A match without a status counts as no data: the header falls back to the intent values, and
     * the tables show their headers only.
     */
    public boolean isCorrectMatch()
    {
    	boolean isCorrect = true;
    	
    	if(match == null || match.getStatus() == null)
    	{
    		isCorrect = false;
    	}
    	
    	return isCorrect;
    }
   
    /**
     * Does nothing when no worker exists; otherwise asks it to stop through killMe and drops the
     * reference, so onResume must create a new one.
     */
    private void killThreads()
    {
    	if(threadLiveMatch != null)
    	{
	    	threadLiveMatch.killMe();
	    	threadLiveMatch = null;
    	}
    }
    
    /**
     * Redraws the header from match and must run on the UI thread because it sets views. The
     * status decides which fields are used: live shows clock, quarter, yard line, down and
     * distance and possession, while final and any other status show the date and hour from the
     * intent and clear the rest.
     */
    public void chargeResultsMatch()
    {
    	TextView textViewResultVisit = (TextView)findViewById(R.id.TextViewResultadoVisitante);
    	TextView textViewResultLocal = (TextView)findViewById(R.id.TextViewResultadoLocal);
    	TextView textViewQuarter = (TextView)findViewById(R.id.TextViewQuarter);
    	TextView textViewTimeQuarter = (TextView)findViewById(R.id.TextViewTimeQuarter);
    	TextView textViewYardLine = (TextView)findViewById(R.id.TextViewYardLine);
    	TextView textViewDownAndDistance = (TextView)findViewById(R.id.TextViewDownAndDistance);
    	TextView textViewTV = (TextView)findViewById(R.id.TextViewTv);
    	TextView textViewStatus = (TextView)findViewById(R.id.TextViewStatus);
    	
    	if(isCorrectMatch())
    	{
	    	ImageView imageViewPosesionHome = (ImageView)findViewById(R.id.ImageViewPosesionHome);
	    	ImageView imageViewPosesionVisit = (ImageView)findViewById(R.id.ImageViewPosesionVisit);
	    	
	    	// A score of "0" after trimming (for example " 0 ") is shown as "-"; any other value,
	    	// including null, is passed through unchanged.
	    	String visitorScore = (match.getVisitorScore() != null && match.getVisitorScore().trim().equalsIgnoreCase("0")) ? "-" :  match.getVisitorScore();
	    	String homeScore = (match.getHomeScore() != null && match.getHomeScore().trim().equalsIgnoreCase("0")) ? "-" :  match.getHomeScore();
	    	textViewResultVisit.setText(visitorScore);
	    	textViewResultLocal.setText(homeScore);
	    	
	    	// The broadcaster from the match wins over the one from the intent; if neither passes
	    	// isTextCorrect, the field is cleared.
	    	if(NflData.isTextCorrect(match.getTv()))
	    	{
	    		textViewTV.setText(match.getTv());
	    	}
	    	else if(NflData.isTextCorrect(tv))
	    	{
	    		textViewTV.setText(tv);
	    	}
	    	else
	    	{
	    		textViewTV.setText("");
	    	}
	    	
	    	// Status strings are compared case-insensitively with the ConstantGeneric values; any
	    	// status that is neither live nor final is shown as the next game.
	    	if(match.getStatus().equalsIgnoreCase(ConstantGeneric.STATUS_LIVE))
	    	{
	    		textViewStatus.setText(R.string.match_live);
	    		textViewStatus.setTextAppearance(getInterfazGraficaAHeredarActual(), R.style.text_red_normal_bold);
	    		
	    		// Down and distance are shown only when both are present, combined into one text
	    		// by NflData.getDownAndDistance.
	    		if(NflData.isTextCorrect(match.getDown()) && NflData.isTextCorrect(match.getDistance()))
	    		{
	    			textViewYardLine.setTextAppearance(getInterfazGraficaAHeredarActual(), R.style.text_yellow_normal_bold);
	    			textViewDownAndDistance.setText(NflData.getDownAndDistance(match.getDown(), match.getDistance()));
	    		}
	    		else
	    		{
	    			textViewDownAndDistance.setText("");
	    		}
	    		
	    		if(NflData.isTextCorrect(match.getTimeCurrentQuarter()))
	    		{
	    			textViewTimeQuarter.setText(match.getTimeCurrentQuarter());
	    		}
	    		else
	    		{
	    			textViewTimeQuarter.setText("");
	    		}
	    		
	    		if(NflData.isTextCorrect(match.getQuarterMatch()))
	    		{
	    			textViewQuarter.setText(NflData.getOrdenNumero(match.getQuarterMatch(), true));
	    		}
	    		else
	    		{
	    			textViewQuarter.setText("");
	    		}
	    		
	    		if(NflData.isTextCorrect(match.getYardline()))
	    		{
	    			textViewYardLine.setText(match.getYardline());
	    			textViewYardLine.setTextAppearance(getInterfazGraficaAHeredarActual(), R.style.text_yellow_normal_bold);
	    		}
	    		else
	    		{
	    			textViewYardLine.setText("");
	    		}
	    		
	    		// The possession id is trimmed and matched case-insensitively against each team
	    		// id; an id that matches neither team, or a missing id, hides both markers.
	    		if(NflData.isTextCorrect(match.getIdTeamPosesion()))
	    		{
	    			if(match.getIdTeamPosesion().trim().equalsIgnoreCase(teamVisit.getId()))
	    			{
	    				imageViewPosesionHome.setVisibility(View.INVISIBLE);
	    				imageViewPosesionVisit.setVisibility(View.VISIBLE);
	    			}
	    			else if(match.getIdTeamPosesion().trim().equalsIgnoreCase(teamLocal.getId()))
	    			{
	    				imageViewPosesionHome.setVisibility(View.VISIBLE);
	    				imageViewPosesionVisit.setVisibility(View.INVISIBLE);
	    			}
	    			else
	    			{
	    				imageViewPosesionHome.setVisibility(View.INVISIBLE);
	    				imageViewPosesionVisit.setVisibility(View.INVISIBLE);
	    			}
	    		}
	    		else
	    		{
	    			imageViewPosesionHome.setVisibility(View.INVISIBLE);
	    			imageViewPosesionVisit.setVisibility(View.INVISIBLE);
	    		}
				// These overwrite the values set above, so during a live game a score of "0" is
				// shown as is rather than as "-".
				textViewResultVisit.setText(match.getVisitorScore());
				textViewResultLocal.setText(match.getHomeScore());
	    	}
	    	else if(match.getStatus().equalsIgnoreCase(ConstantGeneric.STATUS_FIN))
	    	{
	    		textViewStatus.setText(R.string.match_final);
	    		textViewStatus.setTextAppearance(getInterfazGraficaAHeredarActual(), R.style.text_yellow_dark_normal_bold);
	    		// The date set here is replaced at once by the checked value below, so a date that
	    		// fails isTextCorrect ends up as an empty field.
	    		textViewYardLine.setText(dateMatch);
	    		textViewYardLine.setTextAppearance(getInterfazGraficaAHeredarActual(), R.style.text_white_normal_bold);
	    		
	    		if(NflData.isTextCorrect(dateMatch))
	    		{
	    			textViewYardLine.setText(dateMatch);
	    		}
	    		else
	    		{
	    			textViewYardLine.setText("");
	    		}
	    		
	    		if(NflData.isTextCorrect(hourMatch))
	    		{
	    			textViewDownAndDistance.setText(hourMatch);
	    		}
	    		else
	    		{
	    			textViewDownAndDistance.setText("");
	    		}
	    		
	    		textViewTimeQuarter.setText("");
	    		textViewQuarter.setText("");
				imageViewPosesionHome.setVisibility(View.INVISIBLE);
				imageViewPosesionVisit.setVisibility(View.INVISIBLE);
	    	}
	    	else
	    	{
	    		// Upcoming game or unknown status: the same fields as the final branch, with the
	    		// next-game label and colour.
	    		textViewStatus.setText(R.string.match_next);
	    		textViewStatus.setTextAppearance(getInterfazGraficaAHeredarActual(), R.style.text_blue_dark_normal_bold);
	    		textViewYardLine.setText(dateMatch);
	    		textViewYardLine.setTextAppearance(getInterfazGraficaAHeredarActual(), R.style.text_white_normal_bold);
	    		
	    		if(NflData.isTextCorrect(dateMatch))
	    		{
	    			textViewYardLine.setText(dateMatch);
	    		}
	    		else
	    		{
	    			textViewYardLine.setText("");
	    		}
	    		
	    		if(NflData.isTextCorrect(hourMatch))
	    		{
	    			textViewDownAndDistance.setText(hourMatch);
	    		}
	    		else
	    		{
	    			textViewDownAndDistance.setText("");
	    		}
	    		textViewTimeQuarter.setText("");
	    		textViewQuarter.setText("");
	    		imageViewPosesionHome.setVisibility(View.INVISIBLE);
	    		imageViewPosesionVisit.setVisibility(View.INVISIBLE);
	    	}
    	}
    	else
    	{
    		// Without match data, only intent values that pass the check are written. Fields whose
    		// intent value fails keep whatever they showed before, for example data from an
    		// earlier successful fetch.
    		if(NflData.isTextCorrect(dateMatch))
    		{
    			textViewYardLine.setText(dateMatch);
    		}
    		if(NflData.isTextCorrect(hourMatch))
    		{
    			textViewDownAndDistance.setText(hourMatch);
    		}
    		if(NflData.isTextCorrect(tv))
    		{
    			textViewTV.setText(tv);
    		}
    		textViewStatus.setText(R.string.match_next);
    	}
    }


	/**
	 * Maps a quarter number to a label: "1" to "4" give for example "3rd quarter", and any other
	 * value keeps the "OT" prefix, giving "OTquarter". numberQuarter must not be null.
	 */
	private String getStringQuarter(String numberQuarter) 
	{
		String quarter = "OT";
		
		if(numberQuarter.equalsIgnoreCase("1"))
		{
			quarter = "1st ";
		}
		else if(numberQuarter.equalsIgnoreCase("2"))
		{
			quarter = "2nd ";
		}
		else if(numberQuarter.equalsIgnoreCase("3"))
		{
			quarter = "3rd ";
		}
		else if(numberQuarter.equalsIgnoreCase("4"))
		{
			quarter = "4th ";
		}
		
		return quarter+"quarter";
	}
    	
    	/**
    	 * Fills the preview or recap body from session_recap_preview, with the tab name as the
    	 * title. When the match, or its recap or preview, is missing, the title and body views
    	 * keep what the layout gives them.
    	 */
    	public void chargePreviewOrRecap(Context context, LinearLayout linearLayoutBody)
    	{
    		InterfazGraficaAHeredar.inflateView(R.layout.session_recap_preview, linearLayoutBody);
    		// findViewById searches the whole activity, so these ids must appear only once in the
    		// window; the caller has cleared the body beforehand.
    		TextView textViewTitle = (TextView)findViewById(R.id.TextViewTitle);
    		TextView textViewTitleContent = (TextView)findViewById(R.id.TextViewTitleContent);
    		TextView textViewBodyContent = (TextView)findViewById(R.id.TextViewBodyContent);
    		
    		textViewTitle.setText(tabActual);
    		
    		if(tabActual.equalsIgnoreCase(ConstantGeneric.TAB_MATCH_RECAP))
    		{
    			if(match != null && match.getRecap() != null)
    			{
    				textViewTitleContent.setText(match.getRecap().getTitle());
    				textViewBodyContent.setText(match.getRecap().getContent());
    			}
    		}
    		else if(tabActual.equalsIgnoreCase(ConstantGeneric.TAB_MATCH_PREVIEW))
    		{
    			if(match != null && match.getPreview() != null)
    			{
    				textViewTitleContent.setText(match.getPreview().getTitle());
    				textViewBodyContent.setText(match.getPreview().getContent());
    			}
    		}
    		
    	}
    	
    	/**
    	 * Builds the play-by-play body in a fixed child order that the section listener depends
    	 * on: index 0 is the line-score table, 1 a 5-pixel spacer, 2 the quarter buttons, and 3
    	 * the comments of the selected quarter, which the button click adds.
    	 */
    	public void chargePlayByPlay(Context context, LinearLayout linearLayoutBody)
    	{
			// The line score is added without a ScrollView since it holds only a header and two
			// team rows.
			createTableLayoutAnyScrollView(context, linearLayoutBody);
			
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 5));
			linearLayoutBody.addView(imageView);
			
			inicializeButtonsPlayByPlay(context, linearLayoutBody);
    	}
		/**
		 * The scoring summary is one scrollable table with a header row for each quarter and for
		 * overtime.
		 */
		public void chargeScoreSummary(Context context, LinearLayout linearLayoutBody)
		{
			createTableLayoutWithScrollView(context, linearLayoutBody);
		}
		/**
		 * Player stats body: index 0 holds the two team buttons, 1 a spacer, and 2 the stats table
		 * of the chosen team, which the button click adds.
		 */
		public void chargePlayerStats(Context context, LinearLayout linearLayoutBody)
		{	
			inicializeButtonsPlayersStats(context, linearLayoutBody);
		}
		
		private void inicializeButtonsPlayersStats(Context context, LinearLayout linearLayoutBody)
		{
			LinearLayout linearLayoutButtons = new LinearLayout(context);
			linearLayoutButtons.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			linearLayoutButtons.setGravity(Gravity.CENTER);
	    	
	    	listButtonSeccion = new ArrayList<Button>();
	    	// Each button gets a third of the width and an eighteenth of the height reported by
	    	// getWidth and getHeight; for 480 by 800 that is 160 by 44 pixels, since 800/18
	    	// truncates to 44.
	    	int tamWidth = (getWidth()/3);
	    	int tamHeigth = (getHeight()/18);
	    	
			Button buttonTeamVisit = new Button(context);
			buttonTeamVisit.setLayoutParams(new LayoutParams(tamWidth, tamHeigth));
			buttonTeamVisit.setTextAppearance(context, R.style.text_white_medium_bold);
			buttonTeamVisit.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo_button_no_pulsado));
			buttonTeamVisit.setText(teamVisit.getFirstName());
			
			Button buttonTeamHome = new Button(context);
			buttonTeamHome.setLayoutParams(new LayoutParams(tamWidth, tamHeigth));
			buttonTeamHome.setTextAppearance(context, R.style.text_white_medium_bold);
			buttonTeamHome.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo_button_no_pulsado));
			buttonTeamHome.setText(teamLocal.getFirstName());
	    	
	    	
	    	listButtonSeccion.add(buttonTeamVisit);
	    	listButtonSeccion.add(buttonTeamHome);
	    	
	    	linearLayoutButtons.addView(buttonTeamVisit);
	    	linearLayoutButtons.addView(buttonTeamHome);
	    	
			linearLayoutBody.addView(linearLayoutButtons);
			
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 5));
			linearLayoutBody.addView(imageView);
			
			// Team buttons are built with no quarter; the listener finds the team by comparing the
			// button label with each team's first name.
			OnClickListenerChangeButtonSeccion onClickListenerChangeButtonSeccionVisit = new OnClickListenerChangeButtonSeccion(linearLayoutBody, buttonTeamVisit);
			buttonTeamVisit.setOnClickListener(onClickListenerChangeButtonSeccionVisit);
	    
			OnClickListenerChangeButtonSeccion onClickListenerChangeButtonSeccionHome = new OnClickListenerChangeButtonSeccion(linearLayoutBody, buttonTeamHome);
			buttonTeamHome.setOnClickListener(onClickListenerChangeButtonSeccionHome);
			
			// With no earlier choice the visitor is shown. After a refresh the earlier button is
			// matched by its text, and if it matches neither team no table is added.
			if(buttonSeccionPushed == null)
    		{
        		onClickListenerChangeButtonSeccionVisit.onClick(buttonTeamVisit);
    		}
			else
			{
				if(buttonSeccionPushed.getText().equals(buttonTeamVisit.getText()))
				{
					onClickListenerChangeButtonSeccionVisit.onClick(buttonTeamVisit);
				}
				else if(buttonSeccionPushed.getText().equals(buttonTeamHome.getText()))
				{
					onClickListenerChangeButtonSeccionHome.onClick(buttonTeamHome);
				}
			}
		}
		    
	/**
	 * Builds one button per quarter and opens the chosen quarter's comments only after the row is
	 * in the body, so the comments land at index 3.
	 */
	private void inicializeButtonsPlayByPlay(Context context, LinearLayout linearLayoutBody)
	{
		LinearLayout linearLayoutButtons = new LinearLayout(context);
		linearLayoutButtons.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linearLayoutButtons.setGravity(Gravity.CENTER);
    	
    	listButtonSeccion = new ArrayList<Button>();
    	// Four quarter buttons by default; a fifth, labelled OT, is added when the line score has
    	// five values per team, which means an array of 10 (or 11, by integer division).
    	int numberScore = 4;
    	
    	if(isCorrectMatch() && match.getLineScore() != null && (match.getLineScore().length/2) == 5)
    	{
    		numberScore = 5;
    	}
    	OnClickListenerChangeButtonSeccion onClickListenerChangeButtonSeccionSelected = null;
    	Button buttonQuarterSelected = null;
    	for (int i = 1; i <= numberScore; i++) 
    	{
			Button buttonQuarter = new Button(context);
			// Width is the screen width divided by one more than the button count: with a
			// 480-pixel width, four buttons get 96 pixels each and five get 80.
			buttonQuarter.setLayoutParams(new LayoutParams(getWidth()/(numberScore+1), getHeight()/18));
			buttonQuarter.setTextAppearance(context, R.style.text_white_medium_bold);
			buttonQuarter.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo_button_no_pulsado));
			if(i != 5)
				buttonQuarter.setText(i+"Q");
			else
				buttonQuarter.setText("OT");
		    	
    		listButtonSeccion.add(buttonQuarter);
    		linearLayoutButtons.addView(buttonQuarter);
    		
    		// The quarter is passed as "1" to "5" and later used as the key for
    		// match.getListPlayByPlayQuarter.
    		OnClickListenerChangeButtonSeccion onClickListenerChangeButtonSeccion = new OnClickListenerChangeButtonSeccion(linearLayoutBody, buttonQuarter, String.valueOf(i));
    		buttonQuarter.setOnClickListener(onClickListenerChangeButtonSeccion);
    		
    		// The first quarter is chosen when no section was pressed; otherwise the button whose
    		// label equals the earlier one is chosen, so "2Q" stays selected across refreshes.
    		if((buttonSeccionPushed == null && i==1) || (buttonSeccionPushed != null && buttonSeccionPushed.getText().equals(buttonQuarter.getText())))
    		{
    			onClickListenerChangeButtonSeccionSelected = onClickListenerChangeButtonSeccion;
    			buttonQuarterSelected = buttonQuarter;
    		}
    	}
		// The row must be added before the click below: the listener removes index 3 only when the
		// body has four children, which keeps one comments table at a time.
		linearLayoutBody.addView(linearLayoutButtons);
		
		// Stays null only when the earlier label matches none of the new buttons, for example "OT"
		// after the line score drops back to four values per team; then no comments are shown.
		if(onClickListenerChangeButtonSeccionSelected != null)
		{
			onClickListenerChangeButtonSeccionSelected.onClick(buttonQuarterSelected);
		}
	}
	
	/**
	 * Adds the table container directly to the body, without scrolling.
	 */
	private void createTableLayoutAnyScrollView(Context context, LinearLayout linearLayoutTable)
	{
		LinearLayout linearLayoutTableCreated = createTableLayout(context, null);
		linearLayoutTable.addView(linearLayoutTableCreated);
	}
	
	private void createTableLayoutWithScrollView(Context context, LinearLayout linearLayoutTable)
	{
		createTableLayoutWithScrollView(context, linearLayoutTable, null);
	}
	/**
	 * Wraps the table container in a ScrollView. identificator selects the team or the quarter, or
	 * is null for the default table of the tab.
	 */
	private void createTableLayoutWithScrollView(Context context, LinearLayout linearLayoutTable, String identificator)
	{
		ScrollView scrollView = new ScrollView(context);
		
		LinearLayout linearLayoutTableCreated = createTableLayout(context, identificator);
		scrollView.addView(linearLayoutTableCreated);
		
		linearLayoutTable.addView(scrollView);
	}


	/**
	 * Builds the table for the current tab inside a new LinearLayout. Headers are added for the
	 * score summary, player stats and line score even without data; bodies are added only when
	 * isCorrectMatch holds. The container is returned empty when the table has no rows, for
	 * example for quarter comments without match data.
	 */
	private LinearLayout createTableLayout(Context context, String identificator)
	{
		LinearLayout linearLayoutList = new LinearLayout(context);
		TableLayout tableLayout = new TableLayout(context);
		tableLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		int numberColumnsRow = 0;
		// Read once, so the whole table is built against one check of the static match.
		boolean isCorrectMatch = isCorrectMatch();
		
		if(tabActual.equalsIgnoreCase(ConstantGeneric.TAB_MATCH_SCORE_SUMMARY))
		{
			numberColumnsRow = 2;
			
			chargeHeaderTableScoreSummary(context, tableLayout, ConstantGeneric.TAB_QUARTER_1);
			insertLineHorizontal(context, tableLayout, 1);
			if(isCorrectMatch)
			{
				chargeBodyTableScoreSummary(context, tableLayout, match.getListScoreSummaryQuarter("1"), numberColumnsRow);
			}
			
			chargeHeaderTableScoreSummary(context, tableLayout, ConstantGeneric.TAB_QUARTER_2);
			insertLineHorizontal(context, tableLayout, 1);
			if(isCorrectMatch)
			{
				chargeBodyTableScoreSummary(context, tableLayout, match.getListScoreSummaryQuarter("2"), numberColumnsRow);
			}
			
			chargeHeaderTableScoreSummary(context, tableLayout, ConstantGeneric.TAB_QUARTER_3);
			insertLineHorizontal(context, tableLayout, 1);
			if(isCorrectMatch)
			{
				chargeBodyTableScoreSummary(context, tableLayout, match.getListScoreSummaryQuarter("3"), numberColumnsRow);
			}
			
			chargeHeaderTableScoreSummary(context, tableLayout, ConstantGeneric.TAB_QUARTER_4);
			insertLineHorizontal(context, tableLayout, 1);
			if(isCorrectMatch)
			{
				chargeBodyTableScoreSummary(context, tableLayout, match.getListScoreSummaryQuarter("4"), numberColumnsRow);
			}
			
			chargeHeaderTableScoreSummary(context, tableLayout, ConstantGeneric.TAB_QUARTER_OT);
			insertLineHorizontal(context, tableLayout, 1);
			if(isCorrectMatch)
			{
				// Overtime scoring plays are looked up under quarter key "5".
				chargeBodyTableScoreSummary(context, tableLayout, match.getListScoreSummaryQuarter("5"), numberColumnsRow);
			}
		}
		else if(tabActual.equalsIgnoreCase(ConstantGeneric.TAB_MATCH_PLAYER_STATS))
		{
			// Four columns: player, attempts, yards and touchdowns.
			numberColumnsRow = 4;
			
			chargeHeaderTableScorePlayerStats(context, tableLayout, ConstantGeneric.HEADER_TABLE_PLAYER_STATS_PASS);
			insertLineHorizontal(context, tableLayout, 1);
			if(isCorrectMatch)
			{
				// identificator is a team id here, and the first entry of each header array
				// doubles as the stats type key.
				chargeBodyTablePlayerStats(context, tableLayout, match.getListStatsPlayerMatchByIdTeamAndTypeStats(identificator,ConstantGeneric.HEADER_TABLE_PLAYER_STATS_PASS[0]), numberColumnsRow);
			}
			
			chargeHeaderTableScorePlayerStats(context, tableLayout, ConstantGeneric.HEADER_TABLE_PLAYER_STATS_RECIEVING);
			insertLineHorizontal(context, tableLayout, 1);
			if(isCorrectMatch)
			{
				chargeBodyTablePlayerStats(context, tableLayout, match.getListStatsPlayerMatchByIdTeamAndTypeStats(identificator,ConstantGeneric.HEADER_TABLE_PLAYER_STATS_RECIEVING[0]), numberColumnsRow);
			}
			
			chargeHeaderTableScorePlayerStats(context, tableLayout, ConstantGeneric.HEADER_TABLE_PLAYER_STATS_RUSHING);
			insertLineHorizontal(context, tableLayout, 1);
			if(isCorrectMatch)
			{
				chargeBodyTablePlayerStats(context, tableLayout, match.getListStatsPlayerMatchByIdTeamAndTypeStats(identificator,ConstantGeneric.HEADER_TABLE_PLAYER_STATS_RUSHING[0]), numberColumnsRow);
			}
			
			chargeHeaderTableScorePlayerStats(context, tableLayout, ConstantGeneric.HEADER_TABLE_PLAYER_STATS_DEFENSE);
			insertLineHorizontal(context, tableLayout, 1);
			if(isCorrectMatch)
			{
				chargeBodyTablePlayerStats(context, tableLayout, match.getListStatsPlayerMatchByIdTeamAndTypeStats(identificator,ConstantGeneric.HEADER_TABLE_PLAYER_STATS_DEFENSE[0]), numberColumnsRow);
			}
		}
		else if(tabActual.equalsIgnoreCase(ConstantGeneric.TAB_MATCH_PLAY_BY_PLAY))
		{
			// Without an identificator the line score is built. With one, identificator is a
			// quarter number and only that quarter's comments are listed, with no header.
			if(identificator == null)
			{
				numberColumnsRow = ConstantGeneric.HEADER_TABLE_PLAY_BY_PLAY.length;
				
				chargeHeaderTablePlayByPlay(context, tableLayout);
				insertLineHorizontal(context, tableLayout, 1);
				if(isCorrectMatch)
				{
					chargeBodyTablePlayByPlay(context, tableLayout, match.getLineScore());
				}
			}
			else
			{
				if(isCorrectMatch)
				{
					chargeBodyTablePlayByPlayComents(context, tableLayout, match.getListPlayByPlayQuarter(identificator));
				}
			}
		}
		
		
		// Every cell is followed by a one-pixel separator column, so content sits at even column
		// indices: with four content columns, columns 0, 2, 4 and 6 stretch and the separators
		// keep their width.
		for (int i = 0; i < numberColumnsRow*2; i++) 
		{
			if(i%2 == 0)
			{
				tableLayout.setColumnStretchable(i, true);
			}
		}
		
		// An empty TableLayout is left out, but the caller still gets a container to add.
		if(tableLayout.getChildCount() != 0)
		{
			linearLayoutList.addView(tableLayout);
		}
		return linearLayoutList;
	}
	
	/**
	 * One white row with a single label, marking the start of a quarter's scoring plays.
	 */
	private void chargeHeaderTableScoreSummary(Context context, TableLayout tableLayout, String text)
	{
		TableRow tableRowHeader = new TableRow(context);
		tableRowHeader.setBackgroundColor(Color.WHITE);
		
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextAppearance(context, R.style.text_black_medium_bold);
		
		tableRowHeader.addView(textView);
		tableLayout.addView(tableRowHeader);
	}
	
	/**
	 * Header row for one stats section: the first cell, the section name, is white and the column
	 * titles are grey, with each cell followed by a separator.
	 */
	private void chargeHeaderTableScorePlayerStats(Context context, TableLayout tableLayout, String[] textsHeader)
	{
		TableRow tableRowHeader = new TableRow(context);
	
		for (int i = 0; i < textsHeader.length; i++) 
		{
			String textHeader = textsHeader[i];
			TextView textView = new TextView(context);
			
			if(i==0)
			{
				textView.setBackgroundColor(Color.WHITE);
			}
			else
			{
				textView.setBackgroundColor(Color.GRAY);
			}
			textView.setText(textHeader);
			textView.setTextAppearance(context, R.style.text_black_medium_bold);
			tableRowHeader.addView(textView);
			insertLineVertical(context, tableLayout, tableRowHeader, 1);
		}
		tableLayout.addView(tableRowHeader);
	}
	
	
	/**
	 * Line-score header; titles after the first are centred so they sit above the score values.
	 */
	private void chargeHeaderTablePlayByPlay(Context context, TableLayout tableLayout)
	{
		TableRow tableRowHeader = new TableRow(context);
	
		for (int i = 0; i < ConstantGeneric.HEADER_TABLE_PLAY_BY_PLAY.length; i++) 
		{
			String textHeader = ConstantGeneric.HEADER_TABLE_PLAY_BY_PLAY[i];
			TextView textView = new TextView(context);
			
			textView.setBackgroundColor(Color.WHITE);
			textView.setText(textHeader);
			textView.setTextAppearance(context, R.style.text_black_medium_bold);
			if(i!=0)
			{
				textView.setGravity(Gravity.CENTER);
			}
			
			tableRowHeader.addView(textView);
			insertLineVertical(context, tableLayout, tableRowHeader, 1);
		}
		tableLayout.addView(tableRowHeader);
	}
	
	/**
	 * One row per player with numberColumnsRow cells, filled in the order player, attempts, yards,
	 * touchdowns; any cell past the fourth would stay blank. Cell shading alternates by column,
	 * dark at even indices.
	 */
	private void chargeBodyTablePlayerStats(Context context, TableLayout tableLayout, List<StatsPlayerMatch> listStatsPlayerMatch, int numberColumnsRow)
	{
		for (StatsPlayerMatch statsPlayerMatch : listStatsPlayerMatch) 
		{
			TableRow tableRowPlayerStats = new TableRow(context);
		
			for (int i = 0; i < numberColumnsRow; i++) 
			{
				TextView textView = new TextView(context);
				textView.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				textView.setPadding(5, 0, 0, 0);	
				if(i%2 == 0)
				{
					textView.setBackgroundResource(R.color.color_gris_oscuro);
				}
				else
				{
					textView.setBackgroundResource(R.color.color_gris_claro);
				}
				textView.setTextAppearance(context, R.style.text_white_normal_bold);
				
				switch (i) 
				{
					case 0:
						textView.setText(statsPlayerMatch.getPlayer());
						break;
	
					case 1:
						textView.setText(statsPlayerMatch.getAttemps());
						break;
					case 2:
						textView.setText(statsPlayerMatch.getYards());
						break;
					case 3:
						textView.setText(statsPlayerMatch.getTouchDowns());
						break;
				}
				
				tableRowPlayerStats.addView(textView);
				insertLineVertical(context, tableLayout, tableRowPlayerStats, 1);
			}
			tableLayout.addView(tableRowPlayerStats);
			insertLineHorizontal(context, tableLayout, 1);
		}
	}
	
	/**
	 * One row per scoring play, holding team name and detail, with each row followed by a
	 * one-pixel gap.
	 */
	private void chargeBodyTableScoreSummary(Context context, TableLayout tableLayout, List<ScoreSummary> listScoreSummary, int numberColumnsRow)
	{
		for (ScoreSummary scoreSummary : listScoreSummary) 
		{
			TableRow tableRowScoreSummary = new TableRow(context);
			tableRowScoreSummary.setBackgroundResource(R.color.color_gris_oscuro);
			
			for (int i = 0; i < numberColumnsRow; i++) 
			{
				TextView textView = new TextView(context);
				textView.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				textView.setPadding(5, 0, 0, 0);	
				if(i%2 == 0)
				{
					textView.setBackgroundResource(R.color.color_gris_oscuro);
				}
				else
				{
					textView.setBackgroundResource(R.color.color_gris_claro);
				}
				textView.setTextAppearance(context, R.style.text_white_normal_bold);

				switch (i) 
				{
					case 0:
						textView.setText(scoreSummary.getTeamName());
						break;
	
					case 1:
						textView.setText(scoreSummary.getDetail());
						break;
				}
				
				
				
				tableRowScoreSummary.addView(textView);
				insertLineVertical(context, tableLayout, tableRowScoreSummary, 1);
			}
			tableLayout.addView(tableRowScoreSummary);
			insertLineHorizontal(context, tableLayout, 1);
		}
		
		// Column 2 is the detail text (column 1 is the separator after the name), made shrinkable
		// so long descriptions wrap instead of widening the table.
		tableLayout.setColumnShrinkable(2, true);
	}
	
	/**
	 * Two rows, visitor then home. lineScore holds the visitor's per-quarter values in its first
	 * half and the home team's in its second; header column j (counting from 1) takes value j-1 of
	 * that team's half.
	 */
	private void chargeBodyTablePlayByPlay(Context context, TableLayout tableLayout, String[] lineScore)
	{
		for (int i = 0; i < 2; i++) 
		{
			TableRow tableRowPlayByPlay = new TableRow(context);
			tableRowPlayByPlay.setBackgroundResource(R.color.color_gris_oscuro);
			
			for (int j = 0; j < ConstantGeneric.HEADER_TABLE_PLAY_BY_PLAY.length; j++) 
			{
				TextView textView = new TextView(context);
				textView.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				textView.setTextAppearance(context, R.style.text_white_normal_bold);
				if(j%2 == 0)
				{
					textView.setBackgroundResource(R.color.color_gris_oscuro);
				}
				else
				{
					textView.setBackgroundResource(R.color.color_gris_claro);
				}
				
				switch (j) 
				{
					case 0:
							String nameTeam;
							if(i == 0)
							{
								nameTeam = teamVisit.getFirstName();
							}
							else
							{
								nameTeam = teamLocal.getFirstName();
							}
							
							textView.setPadding(5, 0, 0, 0);
							textView.setText(nameTeam);
						break;
						
					default:
						// Columns past the available values stay blank. For example, with 8 values
						// the half is 4: the home row at j=2 reads index 1+4 = 5, and a fifth
						// header column stays empty.
						if(j <= (lineScore.length/2))
						{
							int index;
							index = j-1;
							if(i==1)
							{
								index = (j-1)+ (lineScore.length/2);
							}
							textView.setGravity(Gravity.CENTER);
							textView.setText(lineScore[index]);
						}
						break;
				}
				
				tableRowPlayByPlay.addView(textView);
				insertLineVertical(context, tableLayout, tableRowPlayByPlay, 1);
			}
			tableLayout.addView(tableRowPlayByPlay);
			insertLineHorizontal(context, tableLayout, 1);
		}
	}
	
	/**
	 * One row per comment, with backgrounds alternating dark and light by row and the single
	 * column shrinkable so the text wraps.
	 */
	private void chargeBodyTablePlayByPlayComents(Context context, TableLayout tableLayout, List<NewsMatch> listNewsMatch)
	{
		for (int i = 0; i < listNewsMatch.size(); i++) 
		{
			NewsMatch newsMatch = listNewsMatch.get(i);
			
			TableRow tableRowPlayByPlay = new TableRow(context);
			
			if(i%2 == 0)
			{
				tableRowPlayByPlay.setBackgroundResource(R.color.color_gris_oscuro);
			}
			else
			{
				tableRowPlayByPlay.setBackgroundResource(R.color.color_gris_claro);
			}
			
			TextView textView = new TextView(context);
			textView.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			textView.setTextAppearance(context, R.style.text_white_normal_bold);
			textView.setPadding(5, 0, 2, 0);
			textView.setText(newsMatch.getContent());
			
			tableRowPlayByPlay.addView(textView);
			tableLayout.addView(tableRowPlayByPlay);
			tableLayout.setColumnShrinkable(0, true);
			
			insertLineHorizontal(context, tableLayout, 1);
		}
	}
	
	/**
	 * Adds an ImageView with no image and tamPixels of width to the row, serving as the column gap
	 * after each cell.
	 */
	private void insertLineVertical(Context context, TableLayout tableLayout, TableRow tableRow, int tamPixels)
	{
		ImageView lineVertical = new ImageView(context);
		lineVertical.setLayoutParams(new TableRow.LayoutParams(tamPixels, LayoutParams.WRAP_CONTENT));
		tableRow.addView(lineVertical);
	}
	/**
	 * Adds a full-width view tamPixels high directly to the table, serving as the gap between
	 * rows.
	 */
	private void insertLineHorizontal(Context context, TableLayout tableLayout, int tamPixels)
	{
		ImageView lineHorizontal = new ImageView(context);
		lineHorizontal.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT, tamPixels));
		tableLayout.addView(lineHorizontal);
	}	
	
	
	/**
	 * Click handler for section buttons, both team buttons in player stats and quarter buttons in
	 * play by play. It swaps only the last body child and leaves the buttons in place.
	 */
	public class OnClickListenerChangeButtonSeccion implements OnClickListener
	{
		
		LinearLayout linearLayoutBody;
		Button buttonSelected;
		/**
		 * Quarter "1" to "5" for play by play; null for team buttons.
		 */
		String quarter;
		
		public OnClickListenerChangeButtonSeccion(LinearLayout linearLayoutBody, Button buttonSelected)
		{
			this(linearLayoutBody, buttonSelected, null);
		}
		public OnClickListenerChangeButtonSeccion(LinearLayout linearLayoutBody, Button buttonSelected, String quarter)
		{
			this.linearLayoutBody = linearLayoutBody;
			this.buttonSelected = buttonSelected;
			this.quarter = quarter;
		}
		
		public void onClick(View v)
		{
			
			// Every current section button returns to the unpressed look before the clicked one is
			// marked.
			resetButtonTabs();
			v.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo_button_pulsado));
			// Stored so the next rebuild of this body reopens the same section.
			buttonSeccionPushed = buttonSelected;
			
			if(tabActual.equalsIgnoreCase(ConstantGeneric.TAB_MATCH_PLAYER_STATS))
			{
				// With three children, the third is the previous team table; removing it before
				// adding the new one keeps a single table.
				if(linearLayoutBody.getChildCount() == 3)
				{
					linearLayoutBody.removeViewAt(2);
				}
			
				// The label is matched to a team's first name to get the team id that filters the
				// stats.
				if(buttonSelected.getText().equals(teamVisit.getFirstName()))
				{
					createTableLayoutWithScrollView(v.getContext(), linearLayoutBody, teamVisit.getId());
				}
				else if(buttonSelected.getText().equals(teamLocal.getFirstName()))
				{
					createTableLayoutWithScrollView(v.getContext(), linearLayoutBody, teamLocal.getId());
				}
			}
			else if(tabActual.equalsIgnoreCase(ConstantGeneric.TAB_MATCH_PLAY_BY_PLAY))
			{
				// Index 3 holds the previous quarter's comments; on the first click the body has
				// only three children and nothing is removed.
				if(linearLayoutBody.getChildCount() == 4)
				{
					linearLayoutBody.removeViewAt(3);
				}
				createTableLayoutWithScrollView(v.getContext(), linearLayoutBody, quarter);
			}
		}
		private void resetButtonTabs()
		{
			for (int i = 0; i < listButtonSeccion.size(); i++) 
			{
				Button buttonSeccion = listButtonSeccion.get(i);
				buttonSeccion.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo_button_no_pulsado));
			}
		}
	}
	/**
	 * Click handler for the tabs; it clears and rebuilds the whole body for the tab it was built
	 * with.
	 */
	public class OnClickListenerChangeButtonTab implements OnClickListener
	{
		
		TextView textViewSelected;
		String tab;
		int idDrawableOn;
		
		public OnClickListenerChangeButtonTab(TextView textViewSelected, String tab)
		{
			this.textViewSelected = textViewSelected;
			this.tab = tab;
		}
		
		
		public void onClick(View v) 
		{
			resetButtonTabs();
			// Clearing the section choice makes the new tab open its first section, the visitor
			// team or the first quarter.
			buttonSeccionPushed = null;
			textViewSelected.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_centro_on));
			
			// Set before building, since every builder reads tabActual.
			tabActual = tab;
			LinearLayout linearLayoutBody = (LinearLayout)findViewById(R.id.LinearLayoutBody);
			
			// Old body views are discarded, including the section buttons that listButtonSeccion
			// holds until a builder replaces the list.
			linearLayoutBody.removeAllViews();
			
			if(tabActual.equalsIgnoreCase(ConstantGeneric.TAB_MATCH_PREVIEW) || 
					tabActual.equalsIgnoreCase(ConstantGeneric.TAB_MATCH_RECAP))
	    	{
				GameDetail.this.chargePreviewOrRecap(v.getContext(), linearLayoutBody);
	    	}
			else if(tabActual.equalsIgnoreCase(ConstantGeneric.TAB_MATCH_PLAY_BY_PLAY))
			{
				GameDetail.this.chargePlayByPlay(v.getContext(), linearLayoutBody);
			}
			else if(tabActual.equalsIgnoreCase(ConstantGeneric.TAB_MATCH_SCORE_SUMMARY))
			{
				GameDetail.this.chargeScoreSummary(v.getContext(), linearLayoutBody);
			}
			else if(tabActual.equalsIgnoreCase(ConstantGeneric.TAB_MATCH_PLAYER_STATS))
			{
				GameDetail.this.chargePlayerStats(v.getContext(), linearLayoutBody);
			}
		}
		private void resetButtonTabs()
		{
			for (int i = 0; i < listTextViewTab.size(); i++) 
			{
				TextView textView = listTextViewTab.get(i);
				textView.setBackgroundColor(getResources().getColor(R.color.color_black));
			}
		}
	}
	
	/**
	 * Worker that loads the match from NflData away from the UI thread and posts all view updates
	 * to it.
	 */
	private class ThreadLiveMatch extends FatherThread
 	{
 		public ThreadLiveMatch(long timeToSleep)
 		{
 			super(timeToSleep);
 		}

 		/**
 		 * Each call fetches once and posts at most two runnables: on success, one that stores the
 		 * result and, the first time, picks the starting tab; on a failure before the tabs exist,
 		 * one that builds them; and in every case a final one that redraws the header and the
 		 * table tabs.
 		 */
 		@Override
 		protected void action() 
 		{
 			try 
 			{
	 			// The fetch runs on the worker thread. Everything that touches views is handed
	 			// over through InterfazGraficaAHeredar.postRunnable, the new match too, so it never
	 			// changes between a check of it and its use on the UI thread.
	 			final Match matchFetched = NflData.getFacadeMatch(idMatch).getMatch();
	 			
	 			InterfazGraficaAHeredar.postRunnable(new Runnable() 
	 			{			
	 				public void run() 
	 				{	 			
	 					// Even a match that fails isCorrectMatch replaces the earlier one, so the
	 					// header then falls back to the intent values.
	 					match = matchFetched;
	 					// Starting tab: preview when there is no data or the game has not started,
	 					// recap when it has finished, and play by play otherwise, for example
	 					// during a live game.
	 					if(!firstCalled)
	 	 		        {
	 		 				if(!isCorrectMatch())
	 		 				{
	 		 					tabActual = ConstantGeneric.TAB_MATCH_PREVIEW;
	 		 				}
	 		 				else if(match.getStatus().equalsIgnoreCase(ConstantGeneric.STATUS_NOT_STARTED))
	 		 				{
	 		 					tabActual = ConstantGeneric.TAB_MATCH_PREVIEW;
	 		 				}
	 		 				else if(match.getStatus().equalsIgnoreCase(ConstantGeneric.STATUS_FIN))
	 		 				{
	 		 					tabActual = ConstantGeneric.TAB_MATCH_RECAP;
	 		 				}
	 		 				else
	 		 				{
	 		 					tabActual = ConstantGeneric.TAB_MATCH_PLAY_BY_PLAY;
	 		 				}
	 		 				// Building the tabs also opens the chosen tab's body; firstCalled is
	 		 				// set afterwards, so later fetches leave the tabs alone.
	 		 				inicializeButtons();
	 		 				firstCalled = true;
	 	 		        }
	 				}
 	 			});
 			} 
 			catch (Exception e) 
 			{
 				// On failure, match keeps its earlier value (null if no fetch has succeeded), and
 				// the header and tables are redrawn from it below.
 				e.printStackTrace();
 				
 				AlertProgressBar.dismiss();
 				
 				if(!firstCalled)
 				{
 					// Set on this thread before posting, so the refresh runnable posted below
 					// finds a tab name.
 					tabActual = ConstantGeneric.TAB_MATCH_PREVIEW;
 					InterfazGraficaAHeredar.postRunnable(new Runnable() 
 					{
						
						public void run() 
						{
							inicializeButtons();
						}
 						
 					});
 					// Set here on the worker thread, so later failures do not post the tab strip
 					// again.
 					firstCalled = true;
 				}
			}
 			
 			// Posted after every attempt, successful or not, and after the runnables above.
 			InterfazGraficaAHeredar.postRunnable(new Runnable() 
            {    			
        		public void run() 
        		{			
        			chargeResultsMatch();
        					
        			// Only table tabs are rebuilt with fresh data; preview and recap keep the text
        			// shown when their tab was opened. The rebuild keeps the chosen section
        			// through buttonSeccionPushed.
        			if(tabActual.equalsIgnoreCase(ConstantGeneric.TAB_MATCH_SCORE_SUMMARY))
        			{
        				LinearLayout linearLayoutBody = (LinearLayout)findViewById(R.id.LinearLayoutBody);
        				linearLayoutBody.removeAllViews();
        				
        				chargeScoreSummary(InterfazGraficaAHeredar.getInterfazGraficaAHeredarActual(), linearLayoutBody);
        			}
        			else if(tabActual.equalsIgnoreCase(ConstantGeneric.TAB_MATCH_PLAYER_STATS))
        			{
        				LinearLayout linearLayoutBody = (LinearLayout)findViewById(R.id.LinearLayoutBody);
        				linearLayoutBody.removeAllViews();
        				
        				chargePlayerStats(InterfazGraficaAHeredar.getInterfazGraficaAHeredarActual(), linearLayoutBody);
        			}
        			else if(tabActual.equalsIgnoreCase(ConstantGeneric.TAB_MATCH_PLAY_BY_PLAY))
        			{
        				LinearLayout linearLayoutBody = (LinearLayout)findViewById(R.id.LinearLayoutBody);
        				linearLayoutBody.removeAllViews();
        				
        				chargePlayByPlay(InterfazGraficaAHeredar.getInterfazGraficaAHeredarActual(), linearLayoutBody);
        			}
        		}
            });
 			
 			// Runs after every attempt, so the progress dialog shown in onCreate is hidden once
 			// the first attempt ends.
 			AlertProgressBar.dismiss();
 			
 		}
 	}

}
