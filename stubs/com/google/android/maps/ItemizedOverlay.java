// Stand-in for the device's maps library (com.google.android.maps): an overlay of markers that
// populate() reads from the subclass through size() and createItem(i). The map host calls
// onTap(index) for a tapped marker; this stand-in has no host that taps.
package com.google.android.maps;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * Unlike the maps library's ItemizedOverlay, this stub draws no markers.
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	private ArrayList<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	/** Sets the marker's bounds so that its bottom centre stands on the item's point. */
	protected static Drawable boundCenterBottom(Drawable marker) {
		int width = marker.getIntrinsicWidth();
		int height = marker.getIntrinsicHeight();
		marker.setBounds(-width / 2, -height, width - width / 2, 0);
		return marker;
	}

	protected final void populate() {
		ArrayList<Item> read = new ArrayList<Item>();
		for (int i = 0; i < size(); i++) {
			read.add(createItem(i));
		}
		items = read;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected boolean onTap(int index) {
		return false;
	}
}
