/*
 * Reads and writes app settings in the default shared preferences, where every value is kept as a
 * string. Numeric settings are therefore parsed with Integer.parseInt on each read. Setters use
 * commit, which writes synchronously before returning. A missing key falls back to a default:
 * empty language, grid size 9, background 0, solution font size 6.
 */
package com.ng.gramamix.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ng.gramamix.GramaConst;

/**
 * Un utilitaire pour gérer les prefs
 */
public class MyPrefs implements GramaConst {
	
	public static String getLanguage(Context context) {
		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
		return preference.getString("language", "");
	}

	public static void setLanguage(Context context, String langue) {
		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor preference_editor = preference.edit();
		preference_editor.putString("language", langue);
		preference_editor.commit();
	}

	public static int getGridSize(Context context) {
		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
		// A stored value that is not an integer, such as "abc", makes parseInt throw
		// NumberFormatException here and in the other numeric getters.
		return Integer.parseInt(preference.getString("grid_size", "9"));
	}

	/**
	 * Takes a string to match the string that getGridSize parses, so storing "12" makes a later
	 * getGridSize return 12.
	 */
	public static void setGridSize(Context context, String gridSize) {
		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor preference_editor = preference.edit();
		preference_editor.putString("grid_size", gridSize);
		preference_editor.commit();
	}

	public static int returnBackground(Context context) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		return Integer.parseInt(settings.getString("option_background", "0"));
	}

	public static int returnSolutionFontSize(Context context) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		return Integer.parseInt(settings.getString("option_solution_size", "6"));
	}
}
