/*
 * Runs one game screen. onCreate wires the layout and the reload button, then reset builds a new
 * grid on a background thread and hands back to a main-thread Handler, which sizes the two
 * solution lines and starts the clock. refreshSolutionBar shows the grid's remaining solution
 * words; once that list is empty, the score goes to the Play Games leaderboard for the current
 * grid size, a fade-out runs, and the leaderboard screen opens with request code 2, whose result
 * calls reset again. The Google API client connects in onStart and disconnects in onStop. A native
 * ad banner is requested 100 ms after each resume and then re-requested on a timer through
 * mopubHandler, whose queue is cleared on pause.
 */
package com.ng.gramamix.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.mopub.nativeads.FlurryNativeAdRenderer;
import com.mopub.nativeads.FlurryViewBinder;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.ng.gramamix.GameView;
import com.ng.gramamix.GramaConst;
import com.ng.gramamix.Preference;
import com.ng.gramamix.R;
import com.ng.gramamix.Utils.MyPrefs;

import java.util.EnumSet;

/**
 * Implements GramaConst so that constants such as BUTTON_NEW_GAME_ID and BACKGROUND_DEFAULT can be
 * used unqualified, including as switch case labels.
 */
public class GameActivity extends FragmentActivity implements
		GramaConst,
		View.OnClickListener, GoogleApiClient.OnConnectionFailedListener 
{
	static final String TAG = "GameActivity";

	/**
	 * Built in onCreate and used by submitTheScore and startFadeToBlack, so score submission and
	 * the leaderboard screen depend on it having connected after onStart.
	 */
	private GoogleApiClient mGoogleApiClient;

	GameView gameView;

	HorizontalScrollView horizontalScrollView;
	LinearLayout mainLayout;
	TextView textHaut, textBas;

	/**
	 * Whole seconds of the finished game, written in checkifSolutionBarIsEmpty just before
	 * submitTheScore reads it.
	 */
	long time;

	private ProgressBar progress;

	/**
	 * The thread started by the latest reset; its run checks this field's interrupt flag before
	 * each of its two steps.
	 */
	public Thread threadReload;

	MoPubNative moPubNative;
	
	/**
	 * Posts to the main looper. It is created in mopubNativeBannerInit, which must run before
	 * onResume and onPause touch it.
	 */
	Handler mopubHandler;


	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		// Runs first because it creates mopubHandler and moPubNative, which onResume, onPause and
		// onDestroy use without null checks.
		mopubNativeBannerInit();

		// enableAutoManage ties the client to this activity and sends connection errors to
		// onConnectionFailed below.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.enableAutoManage(this, this).addApi(Games.API)
				.addScope(Games.SCOPE_GAMES).build();

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		gameView = findViewById(R.id.myGameView);
		mainLayout = findViewById(R.id.mainLayout);
		horizontalScrollView = findViewById(R.id.horizontalScroll);
		textHaut = findViewById(R.id.textHaut);
		textBas = findViewById(R.id.textBas);
		View reload = findViewById(R.id.reload);
		// The new id is what the switch in onClick matches.
		reload.setId(BUTTON_NEW_GAME_ID);
		reload.setOnClickListener(this);
		reset();

	}

	/**
	 * Lancement : On fait une connexion au service des jeux GOOGLE GMG
	 */
	@Override
	public void onStart() {
		mGoogleApiClient.connect();
		super.onStart();

	}
	
	@Override
	public void onResume() {
		// Clearing first keeps repeated resumes from stacking several refresh loops.
		mopubHandler.removeCallbacksAndMessages(null);
		mopubHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				mopubMakeRequest();
			}
		}, 100);
		super.onResume();
	}
	
	@Override
	public void onPause() {
		// Stops the ad refresh loop while paused; onResume starts it again.
		mopubHandler.removeCallbacksAndMessages(null);
		super.onPause();
	}

	@Override
	public void onStop() {
		mGoogleApiClient.disconnect();
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		moPubNative.destroy();
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}


	public void reset() 
	{
		// BACKGROUND_DEFAULT also sets the game view background, while BACKGROUND_WHITE only
		// changes the outer layout; any other value leaves both as they are.
		switch (MyPrefs.returnBackground(getApplicationContext())) {
		case BACKGROUND_DEFAULT:
			mainLayout.setBackgroundResource(R.drawable.wood);
			gameView.setBackgroundResource(R.drawable.bt);
			break;
		case BACKGROUND_WHITE:
			mainLayout.setBackgroundColor(Color.WHITE);
			break;
		default:
			break;
		}

		// isLoaded stays false until the handler below finishes, so the menu and the reload button
		// ignore new-game requests meanwhile.
		gameView.isLoaded = false;
		gameView.isGameOver = true;

		refreshSolutionBar(true);
		gameView.invalidate();

		// Created on the calling thread's looper; every caller of reset runs on the main thread,
		// so handleMessage can touch views.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				textHaut.setText("eeeeee e e e e e");
				textBas.setText("fdsd fsdf sdf sd");

				Typeface tf = Typeface.createFromAsset(getAssets(),
						"fonts/vera.ttf");

				// The solution font size preference is read as a margin in dp, subtracted from the
				// line height.
				int marge = MyPrefs.returnSolutionFontSize(GameActivity.this);

				// Définir une taille de police qui marchera pour tout
				int tailleTextDepart = 9;

				TextView test_tv = new TextView(GameActivity.this);
				test_tv.setTypeface(tf);

				Rect bounds = new Rect();

				String echantillon = "SOPT";
				int hauteurMesure = 0;

				// Grows the size one step at a time, from 10, until the height of the sample
				// reaches the target. E.g. line height 60 px, margin 10 dp at density 1.5 is 15
				// px, so the target is 45; if size 20 measures 44 and size 21 measures 46, the
				// loop stops at 21.
				do {
					tailleTextDepart++;

					test_tv.setTextSize(tailleTextDepart);
					test_tv.getPaint().getTextBounds(echantillon, 0, echantillon.length(), bounds);

					hauteurMesure = bounds.bottom - bounds.top;

				} while (hauteurMesure < textHaut.getHeight() - inDip(marge));

				// One less than the size that stopped the loop, which is the last size that stayed
				// under the target (20 in the example above); if the line has no height yet, the
				// loop ends at once and this gives 9.
				int finalsize = tailleTextDepart - 1;
				textHaut.setTypeface(tf);
				textBas.setTypeface(tf);
				textHaut.setTextSize(finalsize);
				textBas.setTextSize(finalsize);

				// Run with doClear false, once newGame has filled the solution list.
				refreshSolutionBar(false);
				// The clock starts only once the grid is shown, so grid generation time is not
				// counted in the score.
				gameView.myGrid.startTime = System.currentTimeMillis();
				gameView.invalidate();

				gameView.isLoaded = true;

			}
		};

		// newGame runs off the main thread; its result reaches the views only through the handler
		// message.
		threadReload = new Thread(new Runnable() {
			@Override
			public void run() {

				if (!threadReload.isInterrupted())
					gameView.newGame();

				if (!threadReload.isInterrupted())
					handler.sendEmptyMessage(0);
			}
		});
		threadReload.start();
	}// End reset


	/**
	 * With doClear true both lines are emptied and the game-over check is skipped, so reset never
	 * ends a game just because the list starts empty.
	 */
	public void refreshSolutionBar(boolean doClear) 
	{

		boolean first = true;

		String strHaut = "";
		String strBas = "";

		if (doClear) 
		{
			strHaut = "";
			strBas = "";
			textHaut.setText(strHaut);
			textBas.setText(strBas);
			Log.d(TAG, "+ Clear Horizontal soluce bar +");

		} else {

			// Words alternate between the lines: indexes 0, 2, 4 go on top and 1, 3 below. E.g.
			// [AB, CD, EF] gives "AB EF " on top and "CD " below, each word followed by a space.
			for (int p = 0; p < gameView.myGrid.solution.size(); p++) 
			{
				if (first)
				{
					strHaut += gameView.myGrid.solution.get(p) + " ";
					first = false;
				} 
				else 
				{
					strBas += gameView.myGrid.solution.get(p) + " ";
					first = true;
				}

			}

			textHaut.setText(strHaut);
			textBas.setText(strBas);

			checkifSolutionBarIsEmpty();

		}// END IF doClear

	}

	/**
	 * We use this to know if the solution bar is empty. Calculate the score, and
	 * show the leaderboard
	 */
	public void checkifSolutionBarIsEmpty() 
	{

		if (gameView.myGrid.solution.size() == 0) 
		{
			gameView.isGameOver = true;

			gameView.myGrid.refreshElapsedTimeValue();
			// Milliseconds truncated to whole seconds, e.g. 65400 ms becomes 65.
			time = gameView.myGrid.elapsedTime / 1000;
			Log.i(TAG, "elapsed:" + time);

			// Submit the score
			 submitTheScore();

			// Start the animation FadeToBlack
			startFadeToBlack();
		} 

	}


	void changeCouleurTrait() {

		// The alpha stays fixed at TRANSPARENCE_TRAIT while each colour channel is random.
		gameView.paintTrait.setARGB(TRANSPARENCE_TRAIT, couleurAuHasard(), couleurAuHasard(),
				couleurAuHasard());

	}

	public int couleurAuHasard() {

		// Math.random is below 1, so the result lies from 0 to 255.
		return (int) (Math.random() * 256);
	}

	public int inDip(int size) {

		// Converts dp to pixels and truncates. For example, 10 dp at density 1.5 gives 15 px.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources()
				.getDisplayMetrics()));
	}

	public void startFadeToBlack() 
	{
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.godark);
		animation.setAnimationListener(new Animation.AnimationListener() 
		{
			@Override
			public void onAnimationEnd(Animation arg0) 
			{
				// The leaderboard ID is a string resource found by name, e.g. grid size 5 gives
				// leaderboard_5x5; submitTheScore builds the same name.
				int gridSize = MyPrefs.getGridSize(getApplicationContext());

				String leaderboardName = "leaderboard_"+gridSize + "x" + gridSize;
				Log.i(TAG, "leaderboardName:" + leaderboardName);

				int resID = getResources().getIdentifier(leaderboardName,"string", getPackageName());
				String currentLeaderboardID = getString(resID);
				Log.i(TAG, "leaderboard ID:" + currentLeaderboardID);

				Intent intent = Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,currentLeaderboardID);
				// Request code 2 is what onActivityResult checks before starting a new game.
				GameActivity.this.startActivityForResult(intent, 2);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationStart(Animation arg0) {
			}
		});

		mainLayout.startAnimation(animation);
	}

	private void submitTheScore() 
	{
		// The score comes from the grid's solution cell count and the elapsed seconds.
		int myComplexScore = gameView.myGrid.calculerLeScore(gameView.nombreCasesSolution, time);
		int gridSize = MyPrefs.getGridSize(getApplicationContext());

		String leaderboardName = "leaderboard_"+gridSize + "x" + gridSize;
		Log.i(TAG, "leaderboardName:" + leaderboardName);

		int resID = getResources().getIdentifier(leaderboardName, "string", getPackageName());
		String currentLeaderboardID = getString(resID);
		Log.i(TAG, "leaderboard ID:" + currentLeaderboardID);

		Games.Leaderboards.submitScore(mGoogleApiClient, currentLeaderboardID,myComplexScore);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		Log.i(TAG, "*** onActivityResult requestCode:" + requestCode);
		// Any result code from the leaderboard screen, including cancel, leads to a new game.
		if (requestCode == 2) // Startet the appropriate leaderboard activity
		{// resultCode -1 is RESULT_OK
			Log.i(TAG, "onActivityResult resultCode:" + resultCode + " RESULT_OK:" + RESULT_OK);
			runOnUiThread(new Runnable() 
			{
				public void run() {
					reset();
				}
			});

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back opens the home screen and closes this one; the method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			startActivity(new Intent(this,GramaHome.class));
            finish();
		}
		return false;
	}

	// Menu part *********************
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_grama, menu);

		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) 
		{

		case R.id.menu_new_game:
			// Ignored while a reset is still loading, so two grid builds never overlap through the
			// menu.
			if (gameView.isLoaded) {
				Log.w(TAG, "Menu is pressed and the game is loaded, just start new game");
				reset();
			}
			break;

		case R.id.menu_settings:
			startActivity(new Intent(this, Preference.class));
			break;
		}

		return true;
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		Log.e(TAG, "onConnectionFailed ****");

	}

	@Override
	public void onClick(View v) {
		Log.d(TAG, "onClick");

		switch (v.getId()) 
		{

		// reload button
		case BUTTON_NEW_GAME_ID:
			// Same guard as the menu item: a click during loading does nothing.
			if (gameView.isLoaded) {
				reset();
			}
			break;
		default:
			break;
		}

	}

	private void mopubNativeBannerInit() {
		mopubHandler = new Handler(getMainLooper());
        // initialize the listeners
        MoPubNative.MoPubNativeNetworkListener moPubNativeListener = new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
            	// Each loaded ad replaces whatever the banner held before.
            	LinearLayout banner = findViewById(R.id.bannerNative);
    	 		banner.removeAllViews();
            	View adView = nativeAd.createAdView(getApplicationContext(), null);
            	nativeAd.renderAdView(adView);           	
            	nativeAd.prepare(adView);
            	banner.addView(adView);
            	// After a successful load, the next refresh is in 30 s. After a failure, the retry
            	// is in 3 s. A refresh queued by a resume meanwhile gives way, so one loop runs.
            	mopubHandler.removeCallbacksAndMessages(null);
            	mopubHandler.postDelayed(new Runnable(){
            		@Override
            		public void run() {
            			mopubMakeRequest();
            		}
            	}, 1000 * 30);	
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
            	// A failure clears queued requests and schedules a retry in 3 s.
            	mopubHandler.removeCallbacksAndMessages(null);
            	mopubHandler.postDelayed(new Runnable(){
            		@Override
            		public void run() {
            			mopubMakeRequest();
            		}
            	}, 1000 * 3);
            }
        };

        // define a view binder
        moPubNative = new MoPubNative(this, "YOUR_MOPUB_AD_UNIT_ID", moPubNativeListener);
        // Maps the ad layout's views for icon, title, privacy icon and call-to-action button.
        ViewBinder viewBinder = new ViewBinder.Builder(R.layout.native_ad_layout)
                .iconImageId(R.id.native_ad_icon_image)
                .titleId(R.id.native_ad_title)
                .privacyInformationIconImageId(R.id.native_ad_privacy_image)
                .callToActionId(R.id.native_ad_button)
                .build();

        // register the renderers for MoPub and Flurry
        MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
        moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);
        // The Flurry renderer reuses the same view binder, so both ad sources fill the same
        // layout.
        FlurryViewBinder flurryBinder = new FlurryViewBinder.Builder(viewBinder).build();
        FlurryNativeAdRenderer flurryRenderer = new FlurryNativeAdRenderer(flurryBinder);
        moPubNative.registerAdRenderer(flurryRenderer);
	}
	
	private void mopubMakeRequest() {
		// Asks only for icon, title and call-to-action text, which match the views bound above.
		EnumSet<RequestParameters.NativeAdAsset> assetsSet = EnumSet.of(RequestParameters.NativeAdAsset.ICON_IMAGE, RequestParameters.NativeAdAsset.TITLE, RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);
        RequestParameters requestParameters = new RequestParameters.Builder().desiredAssets(assetsSet).build();
        moPubNative.makeRequest(requestParameters);
	}
}
