// Stand-in for the device's maps library (com.google.android.maps), which is not served in a form
// that runs here: an Activity that asks its subclass whether it shows a route.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();
}
