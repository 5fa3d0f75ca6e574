package com.Obsator.MotomApps.Idaho.FREE;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * Splash screen that starts Launch 2.5 s after its window first gains focus.
 */
public class OpenSplash extends Activity {
	//wait a little and open the launch activity
	boolean firstload;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.opensplash);
        firstload=true;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Waiting for focus starts the delay only once the splash is on screen.
		if ( hasFocus && firstload) {
			// Cleared so that focus regained later, as after Back from Launch, posts no second start.
			firstload=false;
			new Handler().postDelayed(new Runnable() {
				public void run() {
					Intent mainIntent = new Intent();
					mainIntent.setClassName("com.Obsator.MotomApps.Idaho.FREE", "com.Obsator.MotomApps.Idaho.FREE.Launch");
					// REORDER_TO_FRONT brings a running Launch forward instead of stacking a new
					// one.
					mainIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(mainIntent);
					overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
				}
			}, 2500); // 2500 = 2.5 seconds
		}
	}
}
