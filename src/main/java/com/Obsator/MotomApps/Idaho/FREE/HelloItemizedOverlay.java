/*
 * Holds a list of map markers and shows them through the maps overlay base class, which asks
 * size() and createItem for each one. Tapping a marker buzzes for 50 ms and opens a dialog with
 * the marker's title. The yes button closes the dialog and passes the tapped index to
 * HelloMapView.mapSelected; the no button only closes it.
 */
package com.Obsator.MotomApps.Idaho.FREE;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public class HelloItemizedOverlay extends ItemizedOverlay<OverlayItem> {
	private ArrayList<OverlayItem> mOverlays= new ArrayList<OverlayItem>();
	// creating object of Context
	private Context mContext;
	// passing drawable and context in our constructor
	public HelloItemizedOverlay(Drawable defaultMarker, Context context) {
		// boundCenterBottom sets the marker's bounds so that the bottom centre of the drawable
		// sits on the item's map point.
		super(boundCenterBottom(defaultMarker));
		mContext= context;
	}
	public void addOverlay(OverlayItem overlay) {
		mOverlays.add(overlay);
		// populate must follow every change to the list so the base class reads the items again
		// through size and createItem.
		populate();
	}
	
	@Override
	protected OverlayItem createItem(int i) {
		return mOverlays.get(i);
	}
	@Override
	public int size() {
		return mOverlays.size();
	}
	
	/**
	 * The index is the item's position in mOverlays, and the same value goes on to mapSelected;
	 * returning true marks the tap as handled.
	 */
	protected boolean onTap(final int index) {
		OverlayItem item = mOverlays.get(index);
		
		// Vibrator.vibrate takes milliseconds, so this is a 50 ms buzz.
		Launch.vibrator.vibrate(50);
		
		final Dialog dialog = new Dialog(mContext,R.style.CustomDialogTheme);
		dialog.setContentView(R.layout.googlemapdialog);

		TextView titleText;
		titleText = (TextView) dialog.findViewById(R.id.directions_title);
		titleText.setText(item.getTitle());

		final ImageButton directions_yesButton = (ImageButton) dialog.findViewById(R.id.directionsButton01);
		directions_yesButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				directions_yesButton.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
				dialog.dismiss();
				HelloMapView.mapSelected(index, mContext);
			}
		});

		final ImageButton directions_noButton = (ImageButton) dialog.findViewById(R.id.directionsButton02);
		directions_noButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				directions_noButton.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
				dialog.dismiss();
			}
		});

		dialog.show();
		return true;
	}
}
