/*
 * Builds the settings screen from the preferences XML resource, and the framework stores each
 * choice in the app's default shared preferences.
 */
package com.ng.gramamix;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen. Each list stores its value as a string, which MyPrefs parses, and takes effect
 * at the next new game.
 */
public class Preference extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
