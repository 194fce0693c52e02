/*
 * Robolectric tests for the parts of the game around the grid: settings read at the next new game,
 * the ad banner's load timing, the Play Games connection, the crash handler and the saved game
 * picture. The ad, Games and crash tests observe the services only through views added to the
 * banner and through log lines, which logged matches exactly. Each test builds its own activity,
 * and the crash test restores the global exception handler it replaces.
 */
package com.ng.gramamix.Activity;

import static com.ng.gramamix.Activity.GameActivityTest.findAll;
import static com.ng.gramamix.Activity.GameActivityTest.newGameFromTheMenu;
import static com.ng.gramamix.Activity.StartTest.waitForGrid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.ListPreference;
import android.view.View;
import android.view.ViewGroup;

import com.ng.gramamix.Preference;
import com.ng.gramamix.R;
import com.ng.gramamix.Utils.MyBitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Settings, the ad banner, Play Games, crash reports and the saved game picture. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndServicesTest {

	Context context = RuntimeEnvironment.getApplication();

	/**
	 * Matches whole log messages under one tag. Robolectric's ShadowLog keeps them for the current
	 * test only.
	 */
	static boolean logged(String tag, String msg) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(msg));
	}

	@Test
	public void settingsTakeEffectAtTheNextNewGame() throws InterruptedException {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		waitForGrid(game);
		newGameFromTheMenu(game);
		float size = game.textHaut.getTextSize();

		shadowOf(game).clickMenuItem(R.id.menu_settings);
		Preference settings = Robolectric.buildActivity(Preference.class, shadowOf(game).getNextStartedActivity()).setup().get();
		((ListPreference) settings.findPreference("grid_size")).setValue("5");
		((ListPreference) settings.findPreference("language")).setValue("fr");
		((ListPreference) settings.findPreference("option_background")).setValue("1");
		((ListPreference) settings.findPreference("option_solution_size")).setValue("12");
		// Changing the settings alone must not touch the running game. The text size is still the
		// one fitted before.
		assertEquals(size, game.textHaut.getTextSize(), 0f);

		shadowOf(game).clickMenuItem(R.id.menu_new_game);
		waitForGrid(game);
		// After the new game, the grid is 5 by 5 and no word is longer than the grid.
		assertEquals(5, game.gameView.myGrid.grille.length);
		for (String word : game.gameView.myGrid.solution) {
			assertTrue(word, word.length() <= 5);
		}
		List<String> words = new ArrayList<String>(game.gameView.myGrid.dico);
		// readZipFile replaces dico with the French list, so equality shows that the new game
		// loaded the French words.
		game.gameView.myGrid.readZipFile(R.raw.french);
		assertEquals(game.gameView.myGrid.dico, words);
		// Background option 1 gives a plain white background instead of the bitmap of the default
		// setting.
		assertEquals(Color.WHITE, ((ColorDrawable) game.mainLayout.getBackground()).getColor());
		assertTrue(game.textHaut.getTextSize() < size);

		findAll(game);
		// A 5-cell grid submits to the 5X5 leaderboard.
		assertTrue(ShadowLog.getLogsForTag("Games").stream().anyMatch(log -> log.msg.startsWith("submitScore YOUR_LEADERBOARD_5X5_ID ")));
	}

	/** Checks the ad banner's number of loads once the main looper has run for the given time. */
	static void assertLoadsAfter(int loads, List<View> ads, long millis) {
		// idleFor moves the main looper's fake clock forward and runs every task that falls due,
		// including posted ad requests and their answers.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		assertEquals(loads, ads.size());
	}

	@Test
	public void adBannerLoadsAfter100msThenEvery30sOr3sAfterAFailureUntilPaused() {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		ViewGroup banner = controller.get().findViewById(R.id.bannerNative);
		List<View> ads = new ArrayList<View>();
		// Every ad view put into the banner is recorded, so ads.size() counts successful loads.
		banner.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			@Override
			public void onChildViewAdded(View parent, View child) {
				ads.add(child);
			}

			@Override
			public void onChildViewRemoved(View parent, View child) {
			}
		});
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();

		// A resume after a resume keeps one loop. Drawing a new ad moves the clock a little, so
		// each step is checked with room to spare.
		controller.pause().resume().resume();
		assertLoadsAfter(0, ads, 50);
		// The first load falls due at 100ms, so there is none at 50ms and one by 150ms.
		assertLoadsAfter(1, ads, 100);
		// The banner must hold exactly one view, the ad inflated from the native ad layout.
		assertNotNull(banner.findViewById(R.id.native_ad_button));
		assertSame(ads.get(0), banner.getChildAt(0));
		assertEquals(1, banner.getChildCount());
		assertLoadsAfter(1, ads, 29000);
		// The next load comes about 30s after the first, at about 30.1s, so there is still one
		// load at 29.15s and a second by 31.15s.
		assertLoadsAfter(2, ads, 2000);

		shadowOf(connectivity).setActiveNetworkInfo(null);
		// With no active network each request fails and no ad is added, however long the clock
		// runs.
		assertLoadsAfter(2, ads, 30000);
		shadowOf(connectivity).setActiveNetworkInfo(network);
		assertLoadsAfter(2, ads, 1000);
		// Once the network is back, the retry, due 3s after the last failure, loads a third ad
		// within 2.5s but not within the first second.
		assertLoadsAfter(3, ads, 1500);

		controller.pause();
		// After pause no further loads happen, even over 60s.
		assertLoadsAfter(3, ads, 60000);
	}

	@Test
	public void playGamesConnectsOnStartLogsTheFailureAndDisconnectsOnStop() {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		// setup() starts the activity, which connects the client, and the failed connection is
		// logged under the GameActivity tag.
		assertTrue(logged("GameActivity", "onConnectionFailed ****"));
		assertTrue(logged("GoogleApiClient", "connect: no Play Games service here"));
		// Stopping the activity must disconnect the client.
		controller.pause().stop();
		assertTrue(logged("GoogleApiClient", "disconnect"));
	}

	@Test
	public void anUncaughtExceptionIsLoggedThenHandedOn() throws Exception {
		// The default handler is JVM-wide, so it is saved here and restored in finally to keep
		// other tests unaffected.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> handedOn = new ArrayList<Throwable>();
		try {
			Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn.add(throwable));
			// Running the application's onCreate again starts crash reporting, which wraps the
			// recording handler that was just set.
			RuntimeEnvironment.getApplication().onCreate();
			RuntimeException crash = new RuntimeException("crash");
			Thread thread = new Thread(() -> {
				throw crash;
			}, "worker");
			thread.start();
			// join waits until the worker has died and both handlers have run.
			thread.join();
			assertTrue(logged("Crashlytics", "Uncaught exception on thread worker"));
			// The same Throwable must reach the earlier handler, once, after it was logged.
			assertEquals(List.of(crash), handedOn);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void storedGamePictureLoadsAsAMutableCopyAndNothingReadableGivesNull() throws Exception {
		// Before anything is stored, loading gives null.
		assertNull(MyBitmap.loadGameBitmap(context));
		Bitmap picture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		MyBitmap.storeGameBitmap(context, picture);
		Bitmap loaded = null;
		// Loading is retried up to 20 times, until one try gives a picture, allowing for a store
		// that finishes after storeGameBitmap returns.
		for (int tries = 0; loaded == null && tries < 20; tries++) {
			loaded = MyBitmap.loadGameBitmap(context);
		}
		// The loaded copy must be mutable so the game can draw on it, and it must keep the stored
		// size and colour.
		assertTrue(loaded.isMutable());
		assertEquals(30, loaded.getWidth());
		assertEquals(Color.RED, loaded.getPixel(5, 5));

		// Overwrites the stored file with bytes that don't decode as a picture, after which
		// loading must give null.
		try (FileOutputStream out = new FileOutputStream(context.getCacheDir() + "Game")) {
			out.write("not a picture".getBytes());
		}
		assertNull(MyBitmap.loadGameBitmap(context));
	}
}
