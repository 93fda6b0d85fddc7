/*
 * Shows the image file whose path arrives in the "final_image_path" extra, decoded into a full
 * bitmap on the main thread when the activity is created.
 */
package com.midevex.doodlephotoframes;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Shows the saved collage, read from the file named by the "final_image_path" extra.
 */
public class FinalScreenActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_final);

		String path = getIntent().getStringExtra("final_image_path");
		ImageView finalImage = (ImageView) findViewById(R.id.final_image);
		// decodeFile returns null when the path is absent or the file can't be decoded.
		finalImage.setImageBitmap(BitmapFactory.decodeFile(path));
	}
}
