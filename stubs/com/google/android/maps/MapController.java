// Stand-in for the device's maps library (com.google.android.maps): keeps the map's centre and
// zoom level; it moves nothing on screen.
package com.google.android.maps;

public class MapController {
	private GeoPoint center;
	private int zoom;

	public void animateTo(GeoPoint point) {
		center = point;
	}

	/**
	 * Unclamped, unlike the maps library, which clamps the level.
	 */
	public int setZoom(int zoomLevel) {
		zoom = zoomLevel;
		return zoom;
	}
}
