package com.gi.nfl.main;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gi.nfl.cache.NflData;
import com.gi.nfl.concurrence.FatherThread;
import com.gi.nfl.constant.ConstantGeneric;
import com.gi.nfl.parser.data.Match;
import com.gi.nfl.parser.data.Team;
import com.gi.nfl.views.AlertProgressBar;
import com.gi.nfl.wrapper.ViewWrapperLiveMatches;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the matches of one week, with a horizontal tab for each week. The current week's tab
 * refreshes its matches periodically while selected. Other weeks are loaded once when their tab is
 * chosen.
 */
public class GameCentral extends InterfazGraficaAHeredar{
	
	/**
	 * Identificador para los mensajes.
	 */
	private String tag;
	
	/**
	 * ListView.
	 */
	ListView listView;
	
	/**
	 * Thread de actualizacion de la jornada actual.
	 */
	ThreadJornadaActual threadJornadaActual;
	
	/**
	 * Thread que recoge todos los partidos y lo manda preparar. 
	 */
	ThreadLiveMatches threadLiveMatches;
	
	/**
	 * Adaptador que administra los partidos actuales a mostrar en la ListView.
	 */
	ArrayAdapterMatch arrayAdapterPartido;
	
	/**
	 * Jornadas actuales.
	 */
	private List<Week> listWeek;
	
	/**
	 * Jornada actual que se esta disputando.
	 */
	private Week actualWeek;
	
	/**
	 * Lista de todos los textviews de la pestanias.
	 */
	private List<TextView> listTextViewTab;
	
	/**
	 * Pestania seleccionada, que se vuelve a pulsar al volver a la pantalla.
	 */
	private OnClickListenerChangeButtonTab onClickListenerTabSelected;
	
	
	
	/**
	 * Constructor
	 */
	public GameCentral() {
		super();
		this.tag = "GameCentral";
	}

	/**
	 * OnCreate
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout linearLayoutContent = ((LinearLayout)findViewById(R.id.LinearLayoutContent));
		inflateView(R.layout.live_matches, linearLayoutContent);
	
        // Muestro el ProgressDialog constante
        AlertProgressBar.show(this);
	}
	
	
	/**
	 * OnResume
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			// Creo y lanzo el thread principal
			this.threadLiveMatches = new ThreadLiveMatches();
			// A new loader thread is created each time, because a Thread can only be started once.
			this.threadLiveMatches.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 * OnPause
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Only the current-week refresh thread is stopped here. ThreadLiveMatches ends by itself
		// once it has posted its work.
		killThreads();		
	}
		
	/**
	 * ClassThreadLiveMatches (Contiene el thread principal)
	 */
	private class ThreadLiveMatches extends Thread {
		/**
		 * Acciones que se van a lanzar desde aqui
		 */
		public void run () {
			try {
				// Lista de las jornadas
				listWeek = NflData.getListWeeks();
				// These fields are written on this background thread. They are read by
				// inicializeButtons only from the runnable posted below, after they are set.
				actualWeek = NflData.getActualWeek();			
			} catch (Exception e) {
				e.printStackTrace();
				// Eliminamos el progress dialog
				AlertProgressBar.dismiss();
				// If loading fails, the list is never created. The progress dialog is still
				// dismissed so the screen is not blocked.
				return;
			}
			
			// View creation is handed to postRunnable instead of running on this background
			// thread.
			postRunnable(new Runnable() {
				@Override
				public void run() {
					
					// onResume starts this thread on every resume. This null check ensures the
					// list, adapter and tabs are built only once; later runs reload listWeek and
					// actualWeek and select the selected tab again, restarting the refresh that
					// onPause stopped.
					if (listView == null) {
						
						// Creamos la lista y le establecemos un layout por defecto
						listView = new ListView(getInterfazGraficaAHeredarActual());
						ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
						listView.setLayoutParams(layoutParams);
						
						// Creamos un adapter
						arrayAdapterPartido = new ArrayAdapterMatch(getInterfazGraficaAHeredarActual(), R.layout.row_live_matches);
						
						// Asociamos el adapter a la lista
						listView.setAdapter(arrayAdapterPartido);
						
						// Incluimos la lista en su layout
						LinearLayout linearLayoutBody = (LinearLayout)findViewById(R.id.LinearLayoutBody);
						// This is the only place the list is added to the body layout, which is
						// guarded by the null check above.
						linearLayoutBody.addView(listView);
						
						// Inicializamos los botones
						inicializeButtons();
					} else if (onClickListenerTabSelected != null) {
						onClickListenerTabSelected.onClick(null);
					}
				}
			});

			// Eliminamos el progress dialog
			AlertProgressBar.dismiss();		
		}
	}
		
	
	/**
	 * ThreadJornadaActual (Thread que se encarga de actualizar los datos en la pestania actual)
	 */
	private class ThreadJornadaActual extends FatherThread{
		/**
		 * Constructor
		 */
		public ThreadJornadaActual(long timeToSleep){
			super(timeToSleep);
		}
		
		/**
		 * Metodo que se ejecuta dentro del thread.
		 */
		@Override
		protected void action(){
			// Thread que se encarga de actualizar los datos.
			postRunnable(new Runnable() {
				@Override
				public void run() {
					try {
						// Mostramos los datos obtenidos.
						List<Match> listMatch = NflData.getListMatchCurrentWeek();
						// arrayAdapterPartido is already set at this point. This thread is only
						// started from a tab click, and the tabs are created after the adapter.
						arrayAdapterPartido.setListMatch(listMatch);		
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
			});
		}		
	}
	
	
	/**
	 * Inicializamos los botones de la cabecera.
	 */
	private void inicializeButtons() {
		
		// Creamos el array donde se almacenaran las pestanias
		listTextViewTab = new ArrayList<TextView>();
		
		// Ocultamos el scrollbar del horizontal
		HorizontalScrollView horizontalScrollView = (HorizontalScrollView) findViewById(R.id.HorizontalScrollView01);
		horizontalScrollView.setHorizontalScrollBarEnabled(false);
		
		// Obtenemos el contenedor de las jornadas
		LinearLayout linearLayoutHorizontalScrollView = (LinearLayout) findViewById(R.id.LinearLayoutHorizontalScrollView);
		
		// Creamos variable donde almacenamos la vista de la jornada actual, la cual utilizaremos mas tarde para el encero
		LinearLayout linearLayoutActual = null;

		// Obtenemos los dias de las jornadas
		for (int i=0; i<listWeek.size(); i++) {
			final Week week = listWeek.get(i);
		
			// Creamos un TextView y le asignamos un layout por defecto y le establecemos el texto				
			TextView textView = new TextView(this);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(layoutParams);
			textView.setPadding(2, 0, 2, 0);
			textView.setBackgroundColor(this.getResources().getColor(R.color.color_black));
			textView.setText(week.getName());
			textView.setGravity(Gravity.CENTER);
			textView.setTextAppearance(this, R.style.text_white_medium_bold);		
			
			// Creamos un Linear Layout y le aníadimos el textView
			LinearLayout linearLayoutTemp = new LinearLayout(this);
			linearLayoutTemp.addView(textView);
			
			// Creamos una imagen y la configuramos
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundColor(this.getResources().getColor(R.color.color_black));
			// Black spacer that is 8 pixels wide, placed after each tab so neighbouring tabs are
			// visually separated.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(8 , ViewGroup.LayoutParams.FILL_PARENT));
			
			// Anadimos el LinearLayout creado anteriormente al horizontalLayout y la imagen
			linearLayoutHorizontalScrollView.addView(linearLayoutTemp);
			linearLayoutHorizontalScrollView.addView(imageView);

			// Liste el textView en el array de las pestanias
			this.listTextViewTab.add(textView);
			
			// Ahora creamos el listener del click de la vista
			OnClickListenerChangeButtonTab onClickListenerChangeButtonTab = new OnClickListenerChangeButtonTab(textView, week);
			textView.setOnClickListener(onClickListenerChangeButtonTab);
			
			// Si la jornada que estamos procesando es la jornada actual, la almacenamos en la variable.
			// para despues encerar a ella el scroll del horizontal
			if (week.getId().equalsIgnoreCase(actualWeek.getId())) {
				linearLayoutActual = linearLayoutTemp;
				
				// Le anadimos a la vista propiamente dicha el efecto de pulsada
				onClickListenerChangeButtonTab.onClick(textView);
			}				
		}
			
		// Si la variable requerida anteriormente no es nula, describo el runable para que me encere a esa vista.
		if (linearLayoutActual != null) {
			// Describimos el runnable en el que se mueve el scroll un segundo despues
			RunnableHorizontalScrollView runnableHorizontalScrollView = new RunnableHorizontalScrollView(horizontalScrollView, linearLayoutActual);
			// Lanzamos el runnable
			horizontalScrollView.postDelayed(runnableHorizontalScrollView, 1000);
		}		
	}
	
	
	/**
	 * OnClickListenerChangeButtonTab (Listener que se lanza cuando el usuario selecciona otra pestania).
	 */
	public class OnClickListenerChangeButtonTab implements View.OnClickListener {
		
		/**
		 * TextView seleccionado que representa a la tab.
		 */
		TextView textViewSelected;
		
		/**
		 * Drawable que se le asigna a la vista cuando es clickada.
		 */
		int idDrawableOn;
		
		/**
		 * Semana en cuestion.
		 */
		Week week;
		
		/**
		 * Constructor
		 * @param textViewSelected
		 * @param week
		 */
		public OnClickListenerChangeButtonTab(TextView textViewSelected, Week week) {
			this.textViewSelected = textViewSelected;
			this.week = week;
		}
		
		/**
		 * Accion que se ejecuta al hacer click sobre la pestania.
		 */
		@Override
		public void onClick(View view) {
			// Encero todos los textviews de la pestanias
			resetButtonTabs();
			onClickListenerTabSelected = this;
			// Le anadimos a la vista propiamente dicha el efecto de pulsada
			textViewSelected.setBackgroundDrawable(getResources().getDrawable(R.drawable.boton_centro_on));
			
			// Obtengo todos los partidos de esa jornada.
			try {
				// Selecting the current week starts the refresh thread only when none is running,
				// so repeated clicks on that tab never stack threads. Week ids are compared
				// ignoring case.
				if (this.week.getId().equalsIgnoreCase(actualWeek.getId())) {
					// Si es la jornada actual Creo y lanzo el thread principal
					if (threadJornadaActual == null) {
						threadJornadaActual = new ThreadJornadaActual(NflData.getFacadeInit().getTimerActualizacion());
						threadJornadaActual.start();
					}					
				} else {
					// Other weeks are shown once from the base data, so the periodic refresh is
					// stopped first; otherwise its next tick would overwrite this week's matches
					// with the current week's.
					killThreads();
					// Obtengo la lista de partidos de la jornada
					List<Match> listMatch = NflData.getListMatchWeekFromFacadeBase(this.week.getId());
					// Mostramos los datos obtenidos
					arrayAdapterPartido.setListMatch(listMatch);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
				
		}
		
		/**
		 * Metodo que encera los textview cada vez que se selecciona una nueva tab.
		 */
		private void resetButtonTabs() {
			// Every tab is reset to the plain black background. This removes the pressed drawable
			// from the previously selected tab before the new one is marked.
			for (int i=0; i<listTextViewTab.size(); i++) {
				TextView textViewOff = listTextViewTab.get(i);
				// Se resetea la imagen a la de por defecto.
				textViewOff.setBackgroundColor(getResources().getColor(R.color.color_black));
			}
		}
	}	
	
	
	/**
	 * ArrayAdapterMatch (Clase responsable de administrar los partidos en las listas).
	 */
	public class ArrayAdapterMatch extends ArrayAdapter<Match> {
		
		/**
		 * Constructor
		 */
		public ArrayAdapterMatch(Context context, int idResturce) {
			// The adapter starts empty and is filled only through setListMatch, which clears it
			// before adding each match.
			super(context, idResturce);
		}
		
		
		/**
    	 * Metodo publico para poder establecer la lista de partidos
    	 * @param listPartidos
    	 */
    	public void setListMatch(List<Match> listPartidos) {
    		// Encero el adaptador anmtes de rellenarlo
    		clear();
    		// Add each element of the list to the adapter
    		for (Match partido : listPartidos)
    			add(partido);
    	}
		
		
		/**
		 * Se obtiene la vista de la fila del partido.
		 */
		@Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            
            View row = convertView;
            ViewWrapperLiveMatches wrapper;
            
            // The row wrapper is stored in the view tag, so recycled rows reuse their looked-up
            // child views instead of inflating again.
            if(row == null) {
                LayoutInflater inflater = getLayoutInflater();
                // attachToRoot is false because the ListView adds the returned row itself.
                row = inflater.inflate(R.layout.row_live_matches, parent, false);
                wrapper = new ViewWrapperLiveMatches(row);
                row.setTag(wrapper);
            } else {
                wrapper = (ViewWrapperLiveMatches)row.getTag();
            }
            
            // Obtengo el match de la posicion
            Match partido = this.getItem(position);

            // Obtengo los equipos
            Team teamVisitor = NflData.getTeam(partido.getVisitorId());
            Team teamHome = NflData.getTeam(partido.getHomeId());
            
        	// Establezco los datos de forma grafica al match
            putDataGraphicsMatch(wrapper, partido, teamVisitor, teamHome);
            
            // Anado el listener para poder clickar encima.
            row.setOnClickListener(new OnClickListenerRow(GameCentral.this, partido, teamVisitor, teamHome));
           		           
            // The row listener is replaced on every bind, so a recycled row opens the match it
            // currently shows.
            return row;
        }
		
		
		/**
		 * Metodo que introduce los datos necesarios en todas las vistas de la linea.
		 * @param wrapper
		 * @param partido
		 * @param teamVisitor
		 * @param teamHome
		 */
		private void putDataGraphicsMatch(ViewWrapperLiveMatches wrapper, Match partido, Team teamVisitor, Team teamHome) {
			
			// Obtenemos las imagenes
			wrapper.getImageViewVisitante().setImageDrawable(NflData.getDrawable(GameCentral.this, teamVisitor.getCode()));            
            // Tambien obtenemos la imagen del local para darle la vuelta
            ImageView imageViewLocalTemp = wrapper.getImageViewLocal();
            imageViewLocalTemp.setImageDrawable(NflData.getDrawable(GameCentral.this, teamHome.getCode()));
            
            // Le anadimos una animacion a la inversa
			Animation animation = new ScaleAnimation(-1, -1, 1, 1, Animation.RELATIVE_TO_SELF, (float)0.5, Animation.RELATIVE_TO_SELF, (float)0.5);
			// An X scale of -1 around the centre mirrors the home logo horizontally. No duration
			// is set, so the flip is immediate. setFillAfter keeps it mirrored once the animation
			// ends.
			animation.setFillAfter(true);
			imageViewLocalTemp.startAnimation(animation);            
            
            // Nombre equipo
            wrapper.getTextViewNameTeam1().setText(teamVisitor.getName());
            wrapper.getTextViewNameTeam2().setText(teamHome.getName());
            // Apellido del equipo
            wrapper.getTextViewLastNameTeam1().setText(teamVisitor.getFirstName());
            wrapper.getTextViewLastNameTeam2().setText(teamHome.getFirstName());   
            
            // Un marcador a cero se muestra como "-"
            String resultado1 = partido.getVisitorScore();	
            // A score of "0", even with spaces around it, is shown as "-". For example, "0"
            // becomes "-" and "10" stays "10". A null score is passed through unchanged.
            if ((partido.getVisitorScore() != null) && (partido.getVisitorScore().trim().equalsIgnoreCase("0"))) {
            	resultado1 = "-";
            }            
            
            String resultado2 = partido.getHomeScore();	
            if ((partido.getHomeScore() != null) && (partido.getHomeScore().trim().equalsIgnoreCase("0"))) {
            	resultado2 = "-";
            }         
            
            wrapper.getTextViewResult1().setText(resultado1); 
            wrapper.getTextViewResult2().setText(resultado2);
            
            // TV
            if (NflData.isTextCorrect(partido.getTv())) {
            	wrapper.getTextViewTV().setText(partido.getTv());
            } else {
            	wrapper.getTextViewTV().setText("");
            }

            // Coletilla del status del partido
            String coletilla = ConstantGeneric.COLETILLA_NOT_STARTED;
            // Si el partido esta en vivo        
            if (partido.getStatus().equalsIgnoreCase(ConstantGeneric.STATUS_LIVE)) {
            	
            	// Modificamos el titulo del live
            	wrapper.getTextViewStatus().setText(R.string.match_live);
            	wrapper.getTextViewStatus().setTextAppearance(InterfazGraficaAHeredar.getInterfazGraficaAHeredarActual(), R.style.text_red_normal_bold);
            	
            	// Le cargamos/modificamos la vista que se cargara si esta en vivo
            	this.chargeViewLive(wrapper, partido, teamVisitor, teamHome);
            	// Le modifico la coletilla
            	coletilla = ConstantGeneric.COLETILLA_LIVE;
            	
            }
            // Si el partido esta finalizado 
            else if (partido.getStatus().equalsIgnoreCase(ConstantGeneric.STATUS_FIN)) {  
            	
            	// Modificamos el titulo del live
            	wrapper.getTextViewStatus().setText(R.string.match_final);
            	wrapper.getTextViewStatus().setTextAppearance(InterfazGraficaAHeredar.getInterfazGraficaAHeredarActual(), R.style.text_yellow_dark_normal_bold);
            	
            	// Dejamos la vista por defecto, como sin estado live
            	this.chargeViewNoLive(wrapper, partido);
            	// Le modifico la coletilla
            	coletilla = ConstantGeneric.COLETILLA_FIN;
            } 
            // Si el partido todavia no ha empezado 
            else if (partido.getStatus().equalsIgnoreCase(ConstantGeneric.STATUS_NOT_STARTED)) {  
            	
            	// Modificamos el titulo del live
            	wrapper.getTextViewStatus().setText(R.string.match_next);
            	wrapper.getTextViewStatus().setTextAppearance(InterfazGraficaAHeredar.getInterfazGraficaAHeredarActual(), R.style.text_blue_dark_normal_bold);
            	
            	// Dejamos la vista por defecto, como sin estado live
            	this.chargeViewNoLive(wrapper, partido);
            	// Le modifico la coletilla
            	coletilla = ConstantGeneric.COLETILLA_NOT_STARTED;
            }
            
            // Le cambio el fondo con su correspondiente
            wrapper.getLinearLayoutTeamHome().setBackgroundDrawable(NflData.getDrawable(GameCentral.this, "matches_team_" + coletilla));
            // Both team backgrounds use the drawable named "matches_team_" plus the coletilla. A
            // status that matches none of the three branches keeps the not-started coletilla.
            wrapper.getLinearLayoutTeamVisit().setBackgroundDrawable(NflData.getDrawable(GameCentral.this, "matches_team_" + coletilla));            
		}

		
		
		/**
		 * Metodo que se encarga de cargar la vista para el estado en vivo de un partido.
		 */
		private void chargeViewLive(ViewWrapperLiveMatches wrapper, Match partido, Team teamVisitor, Team teamHome) {
			
			 // Down y distance 
            if ((NflData.isTextCorrect(partido.getDown())) && NflData.isTextCorrect (partido.getDistance())) {
            	String text = NflData.getDownAndDistance(partido.getDown(), partido.getDistance());
            	wrapper.getTextViewDownAndDistance().setText(text);
            } else {
            	wrapper.getTextViewDownAndDistance().setText("");
            } 
            
            // Tiempo del cuarto actual
            if (NflData.isTextCorrect(partido.getTimeCurrentQuarter())) {
            	wrapper.getTextViewDate().setText(partido.getTimeCurrentQuarter());
            	wrapper.getTextViewDate().setTextAppearance(InterfazGraficaAHeredar.getInterfazGraficaAHeredarActual(), R.style.text_yellow_dark_normal_bold);
            } else {
            	wrapper.getTextViewDate().setText("");
            }   
           
            
            // Obtengo el cuarto
            if(NflData.isTextCorrect(partido.getQuarterMatch())) {
            	String nQuarter = NflData.getOrdenNumero(partido.getQuarterMatch(), true);
            	wrapper.getTextViewQuarter().setText(nQuarter);
            } else {
            	wrapper.getTextViewQuarter().setText("");
            }  
            
            // Yard line
            if (NflData.isTextCorrect(partido.getYardline())) {
            	wrapper.getTextViewYardLine().setText(partido.getYardline());
            	wrapper.getTextViewYardLine().setTextAppearance(InterfazGraficaAHeredar.getInterfazGraficaAHeredarActual(), R.style.text_yellow_dark_normal_bold);
            } 
            else {
            	wrapper.getTextViewYardLine().setText("");
            }
            
            // --- Posesion
            if (NflData.isTextCorrect(partido.getIdTeamPosesion())) {
            	
            	// Si el equipo con posesion es el visitante muestro la imagen del visitante
            	if (partido.getIdTeamPosesion().trim().equalsIgnoreCase(teamVisitor.getId())) {            		
            		// The possession id is trimmed and compared to both team ids, ignoring case.
            		// An id that matches neither team hides both possession icons.
            		wrapper.getImageViewPosesionHome().setVisibility(View.INVISIBLE);
            		wrapper.getImageViewPosesionVisit().setVisibility(View.VISIBLE); 
            	} 
            	// Si el equipo con posesion es el local muestro la imagen del local
            	else if (partido.getIdTeamPosesion().trim().equalsIgnoreCase(teamHome.getId())) {
            		wrapper.getImageViewPosesionHome().setVisibility(View.VISIBLE);
            		wrapper.getImageViewPosesionVisit().setVisibility(View.INVISIBLE);
            	}
            	// Ningun equipo tiene la posesion las oculto
            	else {
            		wrapper.getImageViewPosesionHome().setVisibility(View.INVISIBLE);
            		wrapper.getImageViewPosesionVisit().setVisibility(View.INVISIBLE);
            	}
            	
            } else {
            	wrapper.getImageViewPosesionHome().setVisibility(View.INVISIBLE);
        		// Without a valid possession id, neither team is marked as having the ball.
        		wrapper.getImageViewPosesionVisit().setVisibility(View.INVISIBLE);
            }     
            
            // Establezco los marcadores       
            wrapper.getTextViewResult1().setText(partido.getVisitorScore()); 
            wrapper.getTextViewResult2().setText(partido.getHomeScore());
		}
		
		
		/**
		 * Establece la primera vista con el estado dle partido sin comenzar el live como por ejemplo al terminar el partido
		 * @param wrapper
		 * @param partido
		 */
		private void chargeViewNoLive(ViewWrapperLiveMatches wrapper, Match partido) {
			
			// Fecha del partido
			if (NflData.isTextCorrect(partido.getDateAnyDay())) {
				wrapper.getTextViewDate().setText(partido.getDateAnyDay());
			} else {
				wrapper.getTextViewDate().setText("");
			}
			
			// Hora del partido
			if (NflData.isTextCorrect(partido.getHour())) {
				// When there is no live play, the yard-line view is reused to show the kickoff
				// hour. In the same way, the date view shows the quarter clock in chargeViewLive.
				wrapper.getTextViewYardLine().setText(partido.getHour());
			} else {
				wrapper.getTextViewYardLine().setText("");
			}
			
			// --- Posesion
			wrapper.getImageViewPosesionHome().setVisibility(View.INVISIBLE);
			// Rows are recycled, so the live-only fields (possession, down and distance, quarter)
			// must be cleared here. Otherwise a row that last showed a live match would keep that
			// data.
			wrapper.getImageViewPosesionVisit().setVisibility(View.INVISIBLE);
			
			// Down y distance
			wrapper.getTextViewDownAndDistance().setText("");
			
			// Cuarter
			wrapper.getTextViewQuarter().setText("");			
		}


		/**
		 * On Click Listener (listener que se ejecuta cuando se pulsa sobre un partido).
		 */
	    public class OnClickListenerRow implements View.OnClickListener {
	    	/**
	    	 * Partido seleccionado
	    	 */
	    	Match match;
	    	
	    	/**
	    	 * Equipos del partido
	    	 */
	    	Team teamVisit;
	    	Team teamLocal;
	    	
	    	/**
	    	 * Interfaz grafica a heredar
	    	 */
	    	InterfazGraficaAHeredar interfazGraficaAHeredar;
	    	
	    	/**
	    	 * Constructor
	    	 * @param interfazGraficaAHeredar
	    	 */
	        public OnClickListenerRow(InterfazGraficaAHeredar interfazGraficaAHeredar, Match match, Team teamVisit, Team teamLocal) {
	        	this.interfazGraficaAHeredar = interfazGraficaAHeredar;
	        	this.match = match;
	        	this.teamVisit = teamVisit;
	        	this.teamLocal = teamLocal;
	        }
	        
	        @Override
	        public void onClick(View view) {
				// Opens GameDetail with the match id, both team ids, and the match's date, hour
				// and TV channel.
				interfazGraficaAHeredar.changeActivity(interfazGraficaAHeredar, GameDetail.class, this.match.getMatchId(), this.teamVisit.getId(), this.teamLocal.getId(), this.match.getDate(), this.match.getHour(), this.match.getTv());	
	        }
	        
	    }
	}
	    
	    
    /**
     * RunnableHorizontalScrollView (desplaza el horizontal hasta la posicion de la vista indicada)
     */
    private class RunnableHorizontalScrollView implements Runnable {
    	/**
    	 * HorizontalScrollView
    	 */
    	HorizontalScrollView horizontalScrollView;
    	
    	/**
    	 * Linear al cual se movera
    	 */
    	LinearLayout linearLayout;

    	/**
    	 * Constructor
    	 */
    	public RunnableHorizontalScrollView(HorizontalScrollView horizontalScrollView, LinearLayout linearLayout) {
    		this.horizontalScrollView = horizontalScrollView;
    		this.linearLayout = linearLayout;
    	}
    	
    	@Override
    	public void run() {
    		this.horizontalScrollView.setFocusable(true);
    		// Scrolls so the current tab's left edge sits half of getWidth() in from the start.
    		// For example, a tab at left 900 with a width of 480 scrolls to 900 - 240 = 660. For
    		// early tabs the value is negative, and HorizontalScrollView clamps it to 0. This runs
    		// one second after posting, so the tabs have been laid out and getLeft() is no longer
    		// 0.
    		this.horizontalScrollView.scrollTo(this.linearLayout.getLeft() - InterfazGraficaAHeredar.getWidth()/2, 0);	
    	}
    }
	   
	/**
	 * Metodo encargado de matar todos los threads.
	 */
	private void killThreads() {
		// JornadaActual
		if (this.threadJornadaActual != null) {
			// The reference is set to null so that the next click on the current-week tab creates
			// and starts a new refresh thread.
			this.threadJornadaActual.killMe();
			this.threadJornadaActual = null;
		}
	}			
}
