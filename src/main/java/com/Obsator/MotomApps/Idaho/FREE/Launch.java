/*
 * onCreate stores the vibrator service in a static that HelloMapView's marker tap uses, so a
 * Launch must have been created before a marker is tapped; the layout's image button then opens
 * HelloMapView.
 */
package com.Obsator.MotomApps.Idaho.FREE;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

/**
 * Main screen. Its static fields carry the selected trail map from HelloMapView to MapView, and
 * its button opens the trail map screen.
 */
public class Launch extends Activity {
	/**
	 * These seven are set by the trail map screen before MapView opens. The viewer's back key sets
	 * all seven back to null and recycles the bitmap.
	 */
	static Bitmap map;
	static String mapTitle;
	static String mapName;
	static String mapInfo;
	static String mapLoc;
	static String mapUrl;
	static String mapDirections;
	/** Name of the private file that holds the favorites as "&title" entries. */
	static String myFavoritesFile = "favorites";
	static String[] myFavorites;
	static Vibrator vibrator;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		setContentView(R.layout.launch);

		findViewById(R.id.ImageButton01).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Launch.this, HelloMapView.class));
			}
		});
	}
}
