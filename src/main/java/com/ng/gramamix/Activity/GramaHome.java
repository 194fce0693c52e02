/*
 * Shows the home layout and, when Play is tapped, starts the game activity and finishes itself, so
 * the home screen leaves the back stack.
 */
package com.ng.gramamix.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ng.gramamix.GramaConst;
import com.ng.gramamix.R;

/**
 * Home screen: its Play button opens the game screen. It finishes as it does, since the game's
 * back key starts a fresh home screen.
 */
public class GramaHome extends Activity implements GramaConst {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		// The home layout must hold a view with id play, or findViewById gives null and onCreate
		// throws.
		findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(GramaHome.this, GameActivity.class));
				finish();
			}
		});
	}
}
