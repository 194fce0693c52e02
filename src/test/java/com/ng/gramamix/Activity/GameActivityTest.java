/*
 * Robolectric tests that drive a started GameActivity through touches, menu clicks, the reload
 * button, the back key and activity results, then check the grid, the two word lines, the score
 * and what gets started. Each test builds a fresh activity and waits for the grid thread before
 * acting. centre and drag turn grid cells into touch events. findAll solves the grid by always
 * dragging index 0 of the solution lists, which relies on a found word leaving solution, xD, yD,
 * xF and yF together. newGameFromTheMenu and findAll are also used by SettingsAndServicesTest.
 */
package com.ng.gramamix.Activity;

import static com.ng.gramamix.Activity.StartTest.drawScreen;
import static com.ng.gramamix.Activity.StartTest.waitForGrid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.ng.gramamix.GameView;
import com.ng.gramamix.Grid;
import com.ng.gramamix.Preference;
import com.ng.gramamix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the game screen does, from a started game. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/**
	 * Set anew before every test by startGame, so no test sees another's grid.
	 */
	GameActivity game;

	@Before
	public void startGame() throws InterruptedException {
		// setup() takes the activity through create, start and resume, which starts the
		// grid-loading thread that waitForGrid joins.
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		waitForGrid(game);
	}

	/** The centre of cell (c, r) in the view, as GameView lays the grid out. */
	static float[] centre(GameView view, int c, int r) {
		int n = view.myGrid.nombreCasesLargeur;
		// Cells are squares of side t, and the leftover width or height is split evenly on both
		// sides. For example, with width 480, height 800 and n 8, t is min(60, 100) = 60, so cell
		// (2, 3) is at x 2*60+30+0 = 150 and y 3*60+30+160 = 370, all in integer division.
		int t = Math.min(view.getWidth() / n, view.getHeight() / n);
		return new float[] {c * t + t / 2 + (view.getWidth() - n * t) / 2, r * t + t / 2 + (view.getHeight() - n * t) / 2};
	}

	static void drag(GameView view, int xD, int yD, int xF, int yF) {
		float[] from = centre(view, xD, yD), to = centre(view, xF, yF);
		// A single MOVE jumps straight to the end cell, so these tests assume the view judges a
		// stroke by its first and last cells only.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to[0], to[1], 0));
	}

	static List<String> barWords(GameActivity game) {
		// split drops the trailing empty string that each line's final space leaves, so "CAT EMU "
		// gives two words.
		List<String> words = new ArrayList<String>(Arrays.asList(game.textHaut.getText().toString().split(" ")));
		words.addAll(Arrays.asList(game.textBas.getText().toString().split(" ")));
		return words;
	}

	/** Draws the grid, then finds every word left once a second has passed on the grid's clock. */
	static void findAll(GameActivity game) throws InterruptedException {
		drawScreen(game);
		// The pause makes the game's elapsed time at least one second, which the leaderboard test
		// asserts.
		Thread.sleep(1000);
		Grid grid = game.gameView.myGrid;
		// The count is taken once up front because every successful drag shortens the lists and
		// moves the next word to index 0.
		for (int words = grid.solution.size(); words > 0; words--) {
			drag(game.gameView, grid.xD.get(0), grid.yD.get(0), grid.xF.get(0), grid.yF.get(0));
		}
	}

	/** A new game from the menu, once the screen is laid out: a grid built before that fits no font. */
	static void newGameFromTheMenu(GameActivity game) throws InterruptedException {
		// Inflates the options menu into a RoboMenu, so clickMenuItem can find the menu items.
		game.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, new RoboMenu(game));
		shadowOf(game).clickMenuItem(R.id.menu_new_game);
		waitForGrid(game);
	}

	@Test
	public void newGameListsTheWordsInVeraAtTheFittedSizeAndStartsTheTimer() throws InterruptedException {
		newGameFromTheMenu(game);
		List<String> solution = game.gameView.myGrid.solution;
		StringBuilder haut = new StringBuilder(), bas = new StringBuilder();
		// Even indices go to the top line and odd ones to the bottom, each followed by a space.
		// For example, [CAT, DOG, EMU] gives "CAT EMU " and "DOG ".
		for (int p = 0; p < solution.size(); p++) {
			(p % 2 == 0 ? haut : bas).append(solution.get(p)).append(' ');
		}
		assertEquals(haut.toString(), game.textHaut.getText().toString());
		assertEquals(bas.toString(), game.textBas.getText().toString());

		// Both lines take vera.ttf at the largest size whose "SOPT" fits the line less the margin.
		Typeface vera = game.textHaut.getTypeface();
		assertNotEquals(Typeface.DEFAULT, vera);
		assertSame(vera, game.textBas.getTypeface());
		assertEquals(game.textHaut.getTextSize(), game.textBas.getTextSize(), 0f);
		DisplayMetrics metrics = game.getResources().getDisplayMetrics();
		// The height available to the text is the line's height less a 6dp margin.
		float limit = game.textHaut.getHeight() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, metrics);
		Paint paint = new Paint(game.textHaut.getPaint());
		Rect bounds = new Rect();
		paint.getTextBounds("SOPT", 0, 4, bounds);
		assertTrue(bounds.height() < limit);
		// One sp larger must no longer fit, which shows the size is the largest that fits in 1sp
		// steps.
		paint.setTextSize(paint.getTextSize() + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, metrics));
		paint.getTextBounds("SOPT", 0, 4, bounds);
		assertTrue(bounds.height() >= limit);

		assertTrue(game.gameView.myGrid.startTime > 0);
		assertTrue(game.gameView.isLoaded);
		assertTrue(game.mainLayout.getBackground() instanceof BitmapDrawable);
	}

	@Test
	public void dragFromFirstToLastLetterFixesTheStrokeAndTakesTheWordOut() {
		// Drawing first fills the grid's empty cells and gives the view the bitmap that the stroke
		// is painted into.
		drawScreen(game);
		Grid grid = game.gameView.myGrid;
		String word = grid.solution.get(0);
		int count = grid.solution.size();
		float[] start = centre(game.gameView, grid.xD.get(0), grid.yD.get(0));

		drag(game.gameView, grid.xD.get(0), grid.yD.get(0), grid.xF.get(0), grid.yF.get(0));

		assertEquals(count - 1, grid.solution.size());
		assertEquals(count - 1, grid.xD.size());
		assertFalse(grid.solution.contains(word));
		assertFalse(barWords(game).contains(word));
		// A pixel that is not transparent at the first letter's centre shows that the found word's
		// stroke stayed painted on mBitmap.
		assertNotEquals(0, Color.alpha(game.gameView.mBitmap.getPixel((int) start[0], (int) start[1])));
	}

	@Test
	public void reversedOrWrongDragTakesNothingOut() {
		Grid grid = game.gameView.myGrid;
		List<String> before = new ArrayList<String>(grid.solution);
		int xD = grid.xD.get(0), yD = grid.yD.get(0);

		// The drag runs from last letter back to first, which must not count as the word.
		drag(game.gameView, grid.xF.get(0), grid.yF.get(0), xD, yD);
		// A neighbour cell ends no word: every word has at least three letters.
		drag(game.gameView, xD, yD, xD > 0 ? xD - 1 : xD + 1, yD);

		assertEquals(before, grid.solution);
		assertEquals(before.size(), barWords(game).size());
	}

	@Test
	public void lastWordFoundSubmitsTheScoreFadesAndOpensTheLeaderboard() throws InterruptedException {
		Grid grid = game.gameView.myGrid;
		findAll(game);

		assertTrue(game.gameView.isGameOver);
		assertTrue(game.time >= 1);
		// The default grid is scored on the 9X9 leaderboard, with the score calculerLeScore gives
		// for the cells and the elapsed seconds.
		String submitted = "submitScore YOUR_LEADERBOARD_9X9_ID " + grid.calculerLeScore(game.gameView.nombreCasesSolution, game.time);
		assertTrue(SettingsAndServicesTest.logged("Games", submitted));
		assertTrue(game.mainLayout.getAnimation() != null);

		// Advancing the main looper three seconds lets the fade run out, and then the activity
		// opens the leaderboard for result with request code 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		ShadowActivity.IntentForResult leaderboard = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(2, leaderboard.requestCode);
		assertEquals("YOUR_LEADERBOARD_9X9_ID", leaderboard.intent.getStringExtra("leaderboard_id"));

		// A cancelled leaderboard result must start a new game, which shows up as a new Grid once
		// its thread has joined.
		shadowOf(game).receiveResult(leaderboard.intent, Activity.RESULT_CANCELED, null);
		waitForGrid(game);
		assertNotSame(grid, game.gameView.myGrid);
		assertFalse(game.gameView.myGrid.solution.isEmpty());
		assertTrue(game.gameView.isLoaded);
	}

	@Test
	public void menuStartsANewGameOnlyOnceLoadedAndOpensSettings() throws InterruptedException {
		game.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, new RoboMenu(game));
		Grid grid = game.gameView.myGrid;

		shadowOf(game).clickMenuItem(R.id.menu_new_game);
		// A second click while the first grid is still loading must leave the same thread in
		// place, so only one new game starts.
		Thread loading = game.threadReload;
		shadowOf(game).clickMenuItem(R.id.menu_new_game);
		assertSame(loading, game.threadReload);
		waitForGrid(game);
		assertNotSame(grid, game.gameView.myGrid);
		assertTrue(game.gameView.isLoaded);

		shadowOf(game).clickMenuItem(R.id.menu_settings);
		assertEquals(Preference.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void reloadButtonStartsANewGame() throws InterruptedException {
		Grid grid = game.gameView.myGrid;
		// The reload button keeps id 90, BUTTON_NEW_GAME_ID, which onClick answers.
		game.findViewById(90).performClick();
		waitForGrid(game);
		assertNotSame(grid, game.gameView.myGrid);
		assertTrue(game.gameView.isLoaded);
		assertEquals(barWords(game).size(), game.gameView.myGrid.solution.size());
	}

	@Test
	public void backKeyReturnsHomeAndFinishes() {
		// Back must start GramaHome and finish this activity, since the home screen finished
		// itself when Play was tapped.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent home = shadowOf(game).getNextStartedActivity();
		assertEquals(GramaHome.class.getName(), home.getComponent().getClassName());
		assertTrue(game.isFinishing());
	}
}
