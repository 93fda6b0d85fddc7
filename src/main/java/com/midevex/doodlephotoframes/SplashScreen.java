/*
 * Builds six numbered buttons at runtime; each stores its count in Globals.photoCount and opens
 * FramesActivity.
 */
package com.midevex.doodlephotoframes;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The launcher screen: offers the photo count of a collage, 1 to 6. A tap stores it in
 * Globals.photoCount and opens the frames for that count.
 */
public class SplashScreen extends AppCompatActivity {

	/**
	 * Turns dp into pixels by the display's density.
	 */
	public static int dpToPx(int dp) {
		// Uses the system resources, so it needs no context; e.g. 12 dp at density 2.0 gives 24
		// px.
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		LinearLayout counts = (LinearLayout) findViewById(R.id.photo_counts);
		for (int count = 1; count <= 6; count++) {
			// A final copy for each pass, captured by the listener, so each button keeps its own
			// count.
			final int photoCount = count;
			Button button = new Button(this);
			button.setText(String.valueOf(count));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Globals.photoCount = photoCount;
					startActivity(new Intent(SplashScreen.this, FramesActivity.class));
				}
			});
			counts.addView(button);
		}
	}
}
