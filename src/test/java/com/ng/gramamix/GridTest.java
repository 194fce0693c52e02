/*
 * Robolectric tests of Grid's rules. Real grids of sizes 5 and 19 must place each solution word in
 * a straight line between its recorded ends, and calculerLeScore must give two fixed scores.
 * chargeDico must pick the word list from the language setting, falling back to the device
 * language and then to English. Language checks load the expected raw list with readZipFile and
 * compare it with what chargeDico left in dico.
 */
package com.ng.gramamix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ng.gramamix.Utils.MyPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The rules that the game rests on: the grid's words, the score and the word list's language. */
@RunWith(RobolectricTestRunner.class)
public class GridTest {

	Context context = RuntimeEnvironment.getApplication();

	@Test
	public void everyWordStandsInAStraightLineFromItsStartToItsEnd() {
		// 5 and 19 are the two ends of the sizes tested here, so a word has to fit a small grid as
		// well as a large one.
		for (int size : new int[] {5, 19}) {
			Grid grid = new Grid(context, size);
			assertFalse(grid.solution.isEmpty());
			for (int w = 0; w < grid.solution.size(); w++) {
				String word = grid.solution.get(w);
				// len is the index of the last letter, which is also how many steps the word
				// spans.
				int len = word.length() - 1;
				int dX = grid.xF.get(w) - grid.xD.get(w), dY = grid.yF.get(w) - grid.yD.get(w);
				assertTrue(word, word.length() >= 3 && word.length() <= size);
				// Each axis moves either not at all or exactly len cells, so a word lies across,
				// down or on a diagonal, and the sum rules out a word whose two ends are the same
				// cell. For example, CAT from (2,2) to (4,0) has dX 2 and dY -2, and stepping by
				// signs (1,-1) reads cells (2,2), (3,1) and (4,0).
				assertTrue(word, (dX == 0 || Math.abs(dX) == len) && (dY == 0 || Math.abs(dY) == len) && dX * dX + dY * dY > 0);
				for (int t = 0; t <= len; t++) {
					assertEquals(word, "" + word.charAt(t),
							grid.grille[grid.xD.get(w) + t * Integer.signum(dX)][grid.yD.get(w) + t * Integer.signum(dY)]);
				}
			}
		}
	}

	@Test
	public void scoreGrowsWithTheCellsAndTheGridAndShrinksWithTheSeconds() {
		Grid grid = new Grid(context, 8);
		// Both cases keep score × seconds at 384000: 6000 × 64, and 384000 / 7 = 54857.14, cut to
		// 54857.
		assertEquals(6000, grid.calculerLeScore(20, 64));
		assertEquals(54857, grid.calculerLeScore(20, 7));
	}

	/** The words that chargeDico loads, against those of the given list. */
	static void assertLoads(Grid grid, int raw) {
		// chargeDico fills dico from the list the current setting and locale select.
		grid.chargeDico();
		List<String> loaded = new ArrayList<String>(grid.dico);
		grid.readZipFile(raw);
		assertEquals(grid.dico, loaded);
	}

	@Test
	public void languageIsTheSetOneElseTheDevicesAndEnglishForAnyOther() {
		Locale device = Locale.getDefault();
		try {
			Grid grid = new Grid(context, 6);
			MyPrefs.setLanguage(context, "fr");
			assertLoads(grid, R.raw.french);
			// An empty setting falls back to the device's language, here German.
			MyPrefs.setLanguage(context, "");
			Locale.setDefault(Locale.GERMAN);
			assertLoads(grid, R.raw.german);
			// A device language with no list of its own gives English.
			Locale.setDefault(Locale.JAPANESE);
			assertLoads(grid, R.raw.english);
			// A set language with no list of its own also gives English.
			MyPrefs.setLanguage(context, "xx");
			assertLoads(grid, R.raw.english);
		} finally {
			// The default locale is JVM-wide, so it is restored whatever happens.
			Locale.setDefault(device);
		}
	}
}
