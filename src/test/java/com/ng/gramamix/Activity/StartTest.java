/*
 * Robolectric test of the start of the game, from the launcher activity named in the manifest to a
 * filled grid. waitForGrid and drawScreen are shared with the other activity tests: the first
 * joins the grid thread and runs the main looper so the built grid gets shown, and the second
 * renders the whole window into a bitmap. The test taps Play, builds the game from the intent that
 * was started, writes the drawn screen to a PNG, and prints the grid row by row with the two word
 * lines.
 */
package com.ng.gramamix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ng.gramamix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * The start: the launcher from the manifest, its Play button, then the game screen with its grid,
 * printed with the two solution lines and saved as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Waits for the grid being built off the UI thread, then runs the handler that shows it. */
	static void waitForGrid(GameActivity game) throws InterruptedException {
		// join blocks until the loading thread has built the grid, and idle then runs the message
		// it left on the main looper, which shows the grid and the word lines.
		game.threadReload.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Draws the screen as a frame would, which also fills the grid's empty cells. */
	static Bitmap drawScreen(Activity activity) {
		// The decor view has its size from setup(), so the bitmap matches the laid-out window.
		View root = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		return picture;
	}

	@Test
	public void launcherOpensHomeAndPlayShowsAFilledGrid() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the manifest's launcher is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

		home.findViewById(R.id.play).performClick();
		Intent play = shadowOf(home).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), play.getComponent().getClassName());
		// Play must also finish the home screen.
		assertTrue(home.isFinishing());

		// The game is built from the intent that Play started, as the system would.
		GameActivity game = Robolectric.buildActivity(GameActivity.class, play).setup().get();
		waitForGrid(game);
		assertTrue(game.gameView.isLoaded);
		Bitmap picture = drawScreen(game);
		// The path is relative to the working directory, and its target folder must already exist
		// or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		String[][] grille = game.gameView.myGrid.grille;
		for (int row = 0; row < grille.length; row++) {
			StringBuilder line = new StringBuilder();
			// grille is indexed [column][row], so a printed line takes entry row from each column
			// in turn.
			for (String[] column : grille) {
				assertFalse(column[row].isEmpty());
				line.append(column[row]).append(' ');
			}
			System.out.println(line);
		}
		System.out.println(game.textHaut.getText());
		System.out.println(game.textBas.getText());
		// The first solution word opens the top line.
		assertTrue(game.textHaut.getText().toString().startsWith(game.gameView.myGrid.solution.get(0) + " "));
	}
}
