package com.ng.gramamix;

import android.graphics.Color;

/**
 * Interface fields are implicitly public static final. Primitive and String constants are inlined
 * into the classes that use them, so those classes must be recompiled after a change.
 */
public interface GramaConst {

	//-----------------------------------------------------------------
	//Réglages famille d'applications
	//Bugsense
	//-----------------------------------------------------------------
	
	/**
	 * Active le logger sur la classe (1 par classe)
	 */
	boolean D = false;
	boolean LIFECYCLE = false;	
	boolean Bugsense = true;
			
	//-----------------------------------------------------------------
	//Settings Compil final !
	//-----------------------------------------------------------------
	
	//Couleurs
	int CouleurDeGrille = Color.BLACK;
	int CouleurDuFond 	= Color.WHITE;
	/**
	 * Letters start in CouleurDuTexte, but loadCanvas recolours paintText with CouleurDeGrille.
	 * Letters therefore end up in the grid colour.
	 */
	int CouleurDuTexte  = Color.BLACK;	
	
	//-----------------------------------------------------------------
	//Constantes spécifiques à l'application
	//-----------------------------------------------------------------
		
	//MODES de jeu
	public static final int MODE_CLASSIC = 0;
	public static final int MODE_TOURNAMENT = 1;
	
	/**
	 * Each tournament value equals the grid side (5 to 19), which keeps it clear of MODE_CLASSIC
	 * and MODE_TOURNAMENT.
	 */
	public static final int MODE_TOURNAMENT_5X5 = 5;
	public static final int MODE_TOURNAMENT_6X6 = 6;
	public static final int MODE_TOURNAMENT_7X7 = 7;
	public static final int MODE_TOURNAMENT_8X8 = 8;
	public static final int MODE_TOURNAMENT_9X9 = 9;
	public static final int MODE_TOURNAMENT_10X10 = 10;
	public static final int MODE_TOURNAMENT_11X11 = 11;
	public static final int MODE_TOURNAMENT_12X12 = 12;
	public static final int MODE_TOURNAMENT_13X13 = 13;
	public static final int MODE_TOURNAMENT_14X14 = 14;
	public static final int MODE_TOURNAMENT_15X15 = 15;
	public static final int MODE_TOURNAMENT_16X16 = 16;
	public static final int MODE_TOURNAMENT_17X17 = 17;
	public static final int MODE_TOURNAMENT_18X18 = 18;
	public static final int MODE_TOURNAMENT_19X19 = 19;
	
	//IDBouton du clavier virtuel
	   
	public static final int BUTTON_SCORE_ID 	= 88;
	public static final int BUTTON_SUBMIT_ID 	= 89;
    public static final int BUTTON_NEW_GAME_ID 	= 90;
	
	public static final int NOMBRE_CASES_VIDES_MAX = 0;
	
	//Choix du fond d'écran
	public static final int BACKGROUND_DEFAULT = 0;
	public static final int BACKGROUND_WHITE = 1;
	
	
	//Nombre de boucles max
	public static final int NOMBRE_BOUCLES_MAX = 500;
	
	//Base de données dico
	final static String MY_DATABASE_NAME = "base_crossibus";
	final static String MY_DATABASE_DICO_NAME = "base_crossibus_dico";
	final static String MY_DATABASE_DICO_TABLE_FR = "table_fr";
	final static String MY_DATABASE_TABLE = "table_hiscore_mode";
	
	//Gestion de l'intervalle de temps en seconde entre chaque score et entre chaque effacement de fond blanc
	public static final int GAME_FINISH_SCORE_INTERVAL = 1;
	public static final int GAME_FINISH_FADE_INTERVAL = 3;
		
	public static final String KScore = "kScore";
		
	//MOPUB IDS
	String Mopub_Interstitial_Landscape_480x320_Key = "YOUR_MOPUB_INTERSTITIAL_LANDSCAPE_KEY";
	String Mopub_Interstitial_Portrait_320x480_Key = "YOUR_MOPUB_INTERSTITIAL_PORTRAIT_KEY";
	String Mopub_TabletInterstitial_Landscape_1024x768_Key = "YOUR_MOPUB_TABLET_INTERSTITIAL_LANDSCAPE_KEY";
	String Mopub_TabletInterstitial_Portrait_768x1024_Key = "YOUR_MOPUB_TABLET_INTERSTITIAL_PORTRAIT_KEY";
	String Mopub_BannerKey = "YOUR_MOPUB_BANNER_KEY";
	String Mopub_TabletLeaderboard_728x90_Key = "YOUR_MOPUB_TABLET_LEADERBOARD_KEY";	

	//CHARTBOOST INTERSTITIAL Screen for NEW GAME BUTTON
	String CHARTBOOST_NEW_GAME_INTERSTICIAL = "Gramamix new game";
	
	//FLURRY KEY
	public static final String FlurryAnalyticsKey = "YOUR_FLURRY_API_KEY";	
		
	/**
	 * Alpha on the 0–255 scale, so 100 gives about 39% opacity. It is applied again on every
	 * random colour change of the stroke.
	 */
	public static final int TRANSPARENCE_TRAIT = 100;


}
