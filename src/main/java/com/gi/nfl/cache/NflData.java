package com.gi.nfl.cache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.gi.libraryutility.util.storage.FilesDownloader;
import com.gi.nfl.main.InterfazGraficaAHeredar;
import com.gi.nfl.main.R;
import com.gi.nfl.main.Week;
import com.gi.nfl.parser.BaseFeedParser;
import com.gi.nfl.parser.FacadeBase;
import com.gi.nfl.parser.FacadeCurrentWeek;
import com.gi.nfl.parser.FacadeForum;
import com.gi.nfl.parser.FacadeInit;
import com.gi.nfl.parser.FacadeMatch;
import com.gi.nfl.parser.data.Match;
import com.gi.nfl.parser.data.News;
import com.gi.nfl.parser.data.StadisticLeader;
import com.gi.nfl.parser.data.Standing;
import com.gi.nfl.parser.data.Team;
import com.gi.nfl.views.ToastAsinc;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Process-wide cache of facades and lookup tables. Facade getters are synchronized on the class
 * and call one another reentrantly. The lookup maps are built lazily without locking, each
 * published only once filled.
 */
public class NflData {

	private static List<Week> listWeek;
	public static String country;
	public static String language;
	public static volatile HashMap<String, Integer> hashMapIdDrawable;
	private static volatile HashMap<String, Team> hashMapTeam;
	

	public static FacadeInit facadeInit;
	public static FacadeBase facadeBase;
	public static FacadeCurrentWeek facadeCurrentWeek;
	public static FacadeForum facadeForum;
	public static FacadeMatch facadeMatch;

	private static String tag = "NflData";

	public static synchronized FacadeInit getFacadeInit() throws Exception {
		//Hay conexion a internet ?
		if (FilesDownloader.thereIsConnection()) {
			//Si el facadeInit es nulo o a fecedado el tiempo de hoy
			if (facadeInit == null || isFacadeOutDate(facadeInit.getTimerActualizacionStatic(), facadeInit.getLastCalled())) {
				//Hay que volver a hacer la llamada al facadeInit
				try {
					facadeInit = new FacadeInit(getCountryPhone());
				} catch (Exception e) {
					e.printStackTrace();
					ToastAsinc.show(InterfazGraficaAHeredar.getInterfazGraficaAHeredarActual(), R.string.error_problems_system, Toast.LENGTH_SHORT);
					// The cache is cleared before rethrowing, so the next call builds a new facade
					// instead of reusing a broken one.
					facadeInit = null;
					throw e;
				}
			}
		} else {
			// Without a connection the cached facade comes back as it is, whether expired or null,
			// and only a toast is shown.
			ToastAsinc.show(InterfazGraficaAHeredar.getInterfazGraficaAHeredarActual(), R.string.error_connection_problem, Toast.LENGTH_SHORT);
		}
		return facadeInit;
	}

	public static synchronized FacadeBase getFacadeBase() throws Exception {
		//Hay conexion a internet ?
		if (FilesDownloader.thereIsConnection()) {
			// Runs first so facadeInit is refreshed before its URL and interval are read below.
			// Base expires on the interval that init supplies.
			getFacadeInit();
			//Si el facadeBase es nulo o a caducado el tiempo de hoy
			if (facadeBase == null || isFacadeOutDate(facadeInit.getTimerActualizacionStatic(), facadeBase.getLastCalled())) {
				//Hay que volver a hacer la llamada al facadeBase
				try {
					facadeBase = new FacadeBase(facadeInit.getUrlDatosBase());
					facadeBase.parse();
				} catch (Exception e) {
					ToastAsinc.show(InterfazGraficaAHeredar.getInterfazGraficaAHeredarActual(), R.string.error_problems_system, Toast.LENGTH_SHORT);
					e.printStackTrace();
					facadeBase = null;
					throw e;
				}
			}
		} else {
			ToastAsinc.show(InterfazGraficaAHeredar.getInterfazGraficaAHeredarActual(), R.string.error_connection_problem, Toast.LENGTH_SHORT);
		}
		return facadeBase;
	}

	public static synchronized FacadeCurrentWeek getFacadeCurrentWeek() throws Exception {
		//Hay conexion a internet ?
		if (FilesDownloader.thereIsConnection()) {
			//Hay que volver a hacer la llamada al facadeCurrentWeek obligatoriamente
				try {
					String urlWeek = getFacadeInit().getUrlRefrescoSemana();
					String numberActualWeek = getFacadeBase().getNumberActualWeek();
					facadeCurrentWeek = new FacadeCurrentWeek(urlWeek, numberActualWeek);
				} catch (Exception e) {
					e.printStackTrace();
					facadeCurrentWeek = null;
					throw e;
				}
		} else {
			ToastAsinc.show(InterfazGraficaAHeredar.getInterfazGraficaAHeredarActual(), R.string.error_connection_problem, Toast.LENGTH_SHORT);
		}
		return facadeCurrentWeek;
	}
	
	public static synchronized FacadeMatch getFacadeMatch(String matchId) throws Exception {
			//Hay conexion a internet ?
			if (FilesDownloader.thereIsConnection()) {
				//Hay que volver a hacer la llamada al facadeMatch obligatoriamente
					try {
						String urlMatch = getFacadeInit().getUrlDatosDetalles();
						facadeMatch = new FacadeMatch(urlMatch, matchId);
						facadeMatch.parse();
					} catch (Exception e) {
						e.printStackTrace();
						// On failure the toast reports that there is no match, whatever the cause.
						ToastAsinc.show(InterfazGraficaAHeredar.getInterfazGraficaAHeredarActual(), R.string.error_no_hay_partido, Toast.LENGTH_SHORT);
						facadeMatch = null;
						throw e;
					}
			} else {
				ToastAsinc.show(InterfazGraficaAHeredar.getInterfazGraficaAHeredarActual(), R.string.error_connection_problem, Toast.LENGTH_SHORT);
			}
		return facadeMatch;
	}

	public static synchronized FacadeForum getFacadeForum() throws Exception {
		//Hay conexion a internet ?
		if (FilesDownloader.thereIsConnection()) {
			//Hay que volver a hacer la llamada al facadeForum obligatoriamente
				try {
					String urlForum = getFacadeInit().getUrlForum();
					String idForum = getFacadeInit().getIdForum();
					// The forum language is always "EN", whatever the phone locale is.
					facadeForum = new FacadeForum(urlForum, idForum, "EN");
					facadeForum.parse();
				} catch (Exception e) {
					e.printStackTrace();
					facadeForum = null;
					throw e;
				}
		} else {
			ToastAsinc.show(InterfazGraficaAHeredar.getInterfazGraficaAHeredarActual(), R.string.error_connection_problem, Toast.LENGTH_SHORT);
		}
		return facadeForum;
	}

	public static synchronized boolean postComment(String comment) {
		boolean isPostCorrecto = false;
		//Hay conexion a internet ?
		if (FilesDownloader.thereIsConnection()) {
			try {
				String urlPost = getFacadeInit().getUrlForumPost();
				//Formateamos el id del form
				urlPost = urlPost.replaceFirst("%@", getFacadeInit().getIdForum());
				urlPost = urlPost.replaceFirst("%@", URLEncoder.encode(comment));
				// Returns false when there is no connection or on any exception, and shows no
				// toast in either case.
				isPostCorrecto = BaseFeedParser.calledUrl(urlPost);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isPostCorrecto;
	}
	
	public static List<News> getListNews() throws Exception {
		return getFacadeBase().getListNews();
	}

	public static List<Standing> getListStandingLeague() throws Exception {
		return getFacadeBase().getListStandingLeague();
	}

	public static List<Standing> getListStandingDivision() throws Exception {
		return getFacadeBase().getListStandingDivision();
	}

	public static List<Standing> getListStandingConference() throws Exception {
		return getFacadeBase().getListStandingConference();
	}

	public static List<StadisticLeader> getListStandisticLeaders(String typoEstadistico) throws Exception {
		List<StadisticLeader> listStadisticLeaders = new ArrayList<StadisticLeader>();
		List<StadisticLeader> listAllStadisticLeaders = getFacadeBase().getListStadisticLeader();
		for (StadisticLeader stadisticLeader : listAllStadisticLeaders) {
			// Case-sensitive substring match, so an empty type returns every leader.
			if (stadisticLeader.getNameStadistic().contains(typoEstadistico)) {
				listStadisticLeaders.add(stadisticLeader);
			}
		}
		return listStadisticLeaders;
	}

	public static boolean isTextCorrect(String texto) {
		boolean isTextoCorrecto = true;
		// null, "" and "null" in any case are rejected. Whitespace-only text is accepted.
		if (texto == null || texto.equalsIgnoreCase("")) {
			isTextoCorrecto = false;
		} else if (texto.equalsIgnoreCase("null")) {
			isTextoCorrecto = false;
		}
		return isTextoCorrecto;
	}

	public static List<Match> getListMatchCurrentWeek() throws Exception {
		List<Match> listMatchs = getFacadeCurrentWeek().getListMatches();
		// Only null triggers the fallback. An empty list is kept and goes through the fusion step
		// as is.
		if (listMatchs == null) {
			//Si la semana actual no devuelve partidos se obtienen de la facade base
			listMatchs = getListMatchCurrentWeekFromFacadeBase();
		} else {
			listMatchs = NflData.getListMatchFusionRevised(listMatchs);
		}
		return listMatchs;
	}

	private static List<Match> getListMatchCurrentWeekFromFacadeBase() throws Exception {
		String idWeekActual = getFacadeBase().getNumberActualWeek();
		return getListMatchWeekFromFacadeBase(idWeekActual);
	}

	public static List<Match> getListMatchWeekFromFacadeBase(String idWeek) throws Exception {
		List<Match> listMatchs = new ArrayList<Match>();
		List<Match> listAllMatch = getFacadeBase().getListMatchs();
		for (Match match : listAllMatch) {
			// Case-insensitive; a match whose week is null throws here.
			if (match.getWeek().equalsIgnoreCase(idWeek)) {
				listMatchs.add(match);
			}
		}
		return listMatchs;
	}

	private static List<Match> getListMatchFusionRevised(List<Match> listMatchs) throws Exception {
		List<Match> listMatchsFusion = new ArrayList<Match>();
		for (Match match : listMatchs) {
			listMatchsFusion.add(getFusionMatchCurrentWeek(match));
		}
		return listMatchsFusion;
	}

	private static Match getFusionMatchCurrentWeek(Match match) throws Exception {
		//Se comprueba por el homeidTeam porque cuando el partido o el partido forma parte de la listaMatchs currentWeek tiene homeId o no lo tiene y tiene mucho menos atributos
		if (match.getHomeId() == null) {
			//Obtener el partido con todos los atributos
			Match matchTemp = null;
			//Se obtiene la listaMatchs de la clase base y el partido es obtenido de esa listaMatchs
			List<Match> listAllMatch = getFacadeBase().getListMatchs();

			//Lo buscamos en la listaMatchs
			boolean isEncontrado = false;
			for (int i = 0; i < listAllMatch.size() && !isEncontrado; i++) {
				matchTemp = listAllMatch.get(i);
				//Si es el partido buscado se copian en matchTemp los datos en directo de match y se devuelve matchTemp
				if (match.getMatchId().equalsIgnoreCase(matchTemp.getMatchId())) {
					matchTemp.setHomeScore(match.getHomeScore());
					matchTemp.setVisitorScore(match.getVisitorScore());
					matchTemp.setStatus(match.getStatus());
					matchTemp.setQuarterMatch(match.getQuarterMatch());
					matchTemp.setTimeCurrentQuarter(match.getTimeCurrentQuarter());
					matchTemp.setDown(match.getDown());
					matchTemp.setDistance(match.getDistance());
					matchTemp.setIdTeamPosesion(match.getIdTeamPosesion());
					matchTemp.setYardline(match.getYardline());
					matchTemp.setTv(match.getTv());

					match = matchTemp;
				}
			}
		}
		return match;
	}

	public static List<String> getHeaderNews() throws Exception {
		List<String> listHeaders = new ArrayList<String>();
		List<News> listNews = getFacadeBase().getListNews();
		if (listNews != null) {
			for (News news : listNews) {
				listHeaders.add(news.getTitle());
			}
		}
		return listHeaders;
	}

	/**
	 * Comprueba si la cache expiré
	 * @param intervalInMiliSeconds Tiempo entre llamadas en milisegundos
	 * @param calendarLastCalled Fecha en la que se llamó por ultima vez
	 * @return Devuelve true si la cache ha expiré
	 */
	public static boolean isFacadeOutDate(Long intervalInMiliSeconds, Calendar calendarLastCalled) {
		boolean isFacadeOutDate = false;
		Calendar calendarNow= new GregorianCalendar();
		//Ahora le quitamos el tiempo indicado
		calendarNow.add(Calendar.MILLISECOND, intervalInMiliSeconds.intValue() * -1);
		//Si la fecha actual menos el tiempo es despues de la ultima llamada es que ha caducado
		if (calendarNow.after(calendarLastCalled)) {
			isFacadeOutDate = true;
		}
		return isFacadeOutDate;
	}
	
	/**
	 * @return Devuelve el código del pais donde se encuentra el usuario
	 */
	public static String getCountryPhone() {
		// Read once and cached. Later locale changes are not seen until country is reset.
		if (country == null) {
			country = Locale.getDefault().getCountry();
		}
		return country;
	}

	public static Team getTeam(String idTeam) {
		if (hashMapTeam == null) {
			initHashMapTeam();
		}
		// Keys "1" to "34"; 33 and 34 are the conferences. An unknown id returns null.
		return hashMapTeam.get(idTeam);
	}

	public static List<Week> getListWeeks() {
		if (listWeek == null) {
			listWeek = new ArrayList<Week>();
			// Builds 22 weeks with ids "1" to "22". Indexes 17 to 21 (ids "18" to "22") get round
			// names instead of "WEEK n".
			for (int i = 0; i <= 21; i++) {
				Week week = new Week();
				week.setId(String.valueOf(i + 1));
				String name = "WEEK " + (i + 1);
				if (i == 17) {
					name = "Wild-Card Round";
				} else if (i == 18) {
					name = "Divisional Round";
				} else if (i == 19) {
					name = "Championship Round";
				} else if (i == 20) {
					name = "Pro Bowl";
				} else if (i == 21) {
					name = "Super Bowl";
				}
				week.setName(name);
				listWeek.add(week);
			}
		}
		return listWeek;
	}

	public static String getDownAndDistance(String down, String distance) {
		// Example: ("3", "7") gives "3rd&7".
		return NflData.getOrdenNumero(down, false) + "&" + distance;
	}

	/**
	 * Devuelve el número en forma ordinal (1st, 2nd, 3rd, 4th...).<br />
	 * Si es un cuarto se añade "Q" y el 5 se muestra como "OT".<br />
	 * Si no es un número se devuelve tal cual.
	 * 
	 * @param id
	 * @param isCuarto
	 * @return
	 */
	public static String getOrdenNumero(String id, boolean isCuarto) {
		// id must not be null, because trim runs outside the try.
		String nombre = id.trim();
		try {
			// Examples: "1" with isCuarto gives "1stQ", "5" with isCuarto gives "OT", "5" without
			// gives "5th". Non-numeric text such as a half-time label is returned trimmed.
			int value = Integer.parseInt(nombre);
			// Days 21, 22, 23 and 31 take the ending of their last digit; 11, 12 and 13 take "th".
			int unidad = (value % 100 >= 11 && value % 100 <= 13) ? 0 : value % 10;
			if (unidad == 1) {
				nombre += "st";
			} else if (unidad == 2) {
				nombre += "nd";
			} else if (unidad == 3) {
				nombre += "rd";
			} else if (value == 4) {
				nombre += "th";
			} else if (value == 5) {
				if (isCuarto) {
					nombre = "OT";
				} else {
					nombre += "th";
				}
			} else {
				nombre += "th";
			}
			if (isCuarto && value != 5) {
				nombre += "Q";
			}
		} catch (Exception e) {
			//es por ejemplo half time (Falla entonces mostramos el string)
		}
		return nombre;
	}

	public static Week getActualWeek() throws Exception {
		Week actualWeek = null;
		List<Week> listWeeks = getListWeeks();
		String idActualWeek = getFacadeBase().getNumberActualWeek();
		boolean isEncontrada = false;
		// Returns null when the base week id is not among ids "1" to "22".
		for (int i = 0; i < listWeeks.size() && !isEncontrada; i++) {
			Week weekTemp = listWeeks.get(i);
			if (idActualWeek.equalsIgnoreCase(weekTemp.getId())) {
				actualWeek = weekTemp;
				isEncontrada = true;
			}
		}
		return actualWeek;
	}

	public static Drawable getDrawable(Context context, String nombre) {
		Drawable draw = null;
		if (hashMapIdDrawable == null) {
			initHashMapDrawable();
		}
		// Unknown names give a null Drawable rather than an exception.
		Integer recurso = hashMapIdDrawable.get(nombre);
		if (recurso != null) {
			draw = context.getResources().getDrawable(recurso.intValue());	
		}
		return draw;
	}
	
	private static void initHashMapDrawable() {
		// Filled before it is published, so another thread never reads it half filled.
		HashMap<String, Integer> hashMapIdDrawable = new HashMap<String, Integer>();
		// Keys match the fourth value given to each Team in initHashMapTeam, so both maps must be
		// changed together.
		hashMapIdDrawable.put("Atl", R.drawable.atl_logo);
		hashMapIdDrawable.put("Buf", R.drawable.buf_logo);
		hashMapIdDrawable.put("Chi", R.drawable.chi_logo);
		hashMapIdDrawable.put("Cin", R.drawable.cin_logo);
		hashMapIdDrawable.put("Cle", R.drawable.cle_logo);
		hashMapIdDrawable.put("Dal", R.drawable.dal_logo);
		hashMapIdDrawable.put("Den", R.drawable.den_logo);
		hashMapIdDrawable.put("Det", R.drawable.det_logo);
		hashMapIdDrawable.put("GB", R.drawable.gb_logo);
		hashMapIdDrawable.put("Ten", R.drawable.ten_logo);
		hashMapIdDrawable.put("Ind", R.drawable.ind_logo);
		hashMapIdDrawable.put("KC", R.drawable.kc_logo);
		hashMapIdDrawable.put("Oak", R.drawable.oak_logo);
		hashMapIdDrawable.put("StL", R.drawable.stl_logo);
		hashMapIdDrawable.put("Mia", R.drawable.mia_logo);
		hashMapIdDrawable.put("Min", R.drawable.min_logo);
		hashMapIdDrawable.put("NE", R.drawable.ne_logo);
		hashMapIdDrawable.put("NO", R.drawable.no_logo);
		hashMapIdDrawable.put("NYG", R.drawable.nyg_logo);
		hashMapIdDrawable.put("NYJ", R.drawable.nyj_logo);
		hashMapIdDrawable.put("Phi", R.drawable.phi_logo);
		hashMapIdDrawable.put("Ari", R.drawable.ari_logo);
		hashMapIdDrawable.put("Pit", R.drawable.pit_logo);
		hashMapIdDrawable.put("SD", R.drawable.sd_logo);
		hashMapIdDrawable.put("SF", R.drawable.sf_logo);
		hashMapIdDrawable.put("Sea", R.drawable.sea_logo);
		hashMapIdDrawable.put("TB", R.drawable.tb_logo);
		hashMapIdDrawable.put("Was", R.drawable.was_logo);
		hashMapIdDrawable.put("Car", R.drawable.car_logo);
		hashMapIdDrawable.put("Jac", R.drawable.jac_logo);
		hashMapIdDrawable.put("Bal", R.drawable.bal_logo);
		hashMapIdDrawable.put("Hou", R.drawable.hou_logo);
		//Conferencias
		hashMapIdDrawable.put("AFC", R.drawable.afc_logo);
		hashMapIdDrawable.put("NFC", R.drawable.nfc_logo);
		//Fondos del marcador
		hashMapIdDrawable.put("marcador_fondo_next", R.drawable.marcador_info_next);
		hashMapIdDrawable.put("marcador_fondo_live", R.drawable.marcador_info_live);
		hashMapIdDrawable.put("marcador_fondo_jugado", R.drawable.marcador_info_jugado);
		//Fondos de los partidos de un equipo
		hashMapIdDrawable.put("matches_team_next", R.drawable.matches_team_next);
		hashMapIdDrawable.put("matches_team_live", R.drawable.matches_team_live);
		hashMapIdDrawable.put("matches_team_jugado", R.drawable.matches_team_jugado);
		NflData.hashMapIdDrawable = hashMapIdDrawable;
	}

	private static void initHashMapTeam() {
		// Filled before it is published, as the drawables' map.
		HashMap<String, Team> hashMapTeam = new HashMap<String, Team>();
		hashMapTeam.put("1", new Team("1", "Atlanta", "Falcons", "Atl"));
		hashMapTeam.put("2", new Team("2", "Buffalo", "Bills", "Buf"));
		hashMapTeam.put("3", new Team("3", "Chicago", "Bears", "Chi"));
		hashMapTeam.put("4", new Team("4", "Cincinnati", "Bengals", "Cin"));
		hashMapTeam.put("5", new Team("5", "Cleveland", "Browns", "Cle"));
		hashMapTeam.put("6", new Team("6", "Dallas", "Cowboys", "Dal"));
		hashMapTeam.put("7", new Team("7", "Denver", "Broncos", "Den"));
		hashMapTeam.put("8", new Team("8", "Detroit", "Lions", "Det"));
		hashMapTeam.put("9", new Team("9", "Green Bay", "Packers", "GB"));
		hashMapTeam.put("10", new Team("10", "Tennessee", "Titans", "Ten"));
		hashMapTeam.put("11", new Team("11", "Indianapolis", "Colts", "Ind"));
		hashMapTeam.put("12", new Team("12", "Kansas City", "Chiefs", "KC"));
		hashMapTeam.put("13", new Team("13", "Oakland", "Raiders", "Oak"));
		hashMapTeam.put("14", new Team("14", "St. Louis", "Rams", "StL"));
		hashMapTeam.put("15", new Team("15", "Miami", "Dolphins", "Mia"));
		hashMapTeam.put("16", new Team("16", "Minnesota", "Vikings", "Min"));
		hashMapTeam.put("17", new Team("17", "New England", "Patriots", "NE"));
		hashMapTeam.put("18", new Team("18", "New Orleans", "Saints", "NO"));
		hashMapTeam.put("19", new Team("19", "New York", "Giants", "NYG"));
		hashMapTeam.put("20", new Team("20", "New York", "Jets", "NYJ"));
		hashMapTeam.put("21", new Team("21", "Philadelphia", "Eagles", "Phi"));
		hashMapTeam.put("22", new Team("22", "Arizona", "Cardinals", "Ari"));
		hashMapTeam.put("23", new Team("23", "Pittsburgh", "Steelers", "Pit"));
		hashMapTeam.put("24", new Team("24", "San Diego", "Chargers", "SD"));
		hashMapTeam.put("25", new Team("25", "San Francisco", "49ers", "SF"));
		hashMapTeam.put("26", new Team("26", "Seattle", "Seahawks", "Sea"));
		hashMapTeam.put("27", new Team("27", "Tampa Bay", "Buccaneers", "TB"));
		hashMapTeam.put("28", new Team("28", "Washington", "Redskins", "Was"));
		hashMapTeam.put("29", new Team("29", "Carolina", "Panthers", "Car"));
		hashMapTeam.put("30", new Team("30", "Jacksonville", "Jaguars", "Jac"));
		hashMapTeam.put("31", new Team("31", "Baltimore", "Ravens", "Bal"));
		hashMapTeam.put("32", new Team("32", "Houston", "Texans", "Hou"));
		//Conferencias
		hashMapTeam.put("33", new Team("33", "Americans", "AFC", "AFC"));
		hashMapTeam.put("34", new Team("34", "Nationals", "NFC", "NFC"));
		NflData.hashMapTeam = hashMapTeam;
	}
	
}
