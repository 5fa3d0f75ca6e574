/*
 * Draws the compass drawable turned about the view's centre. updateDirection stores the angle and
 * invalidates, and onDraw rotates the canvas before ImageView draws onto it, so 390 shows as 30.
 */
package com.Obsator.MotomApps.Idaho.FREE;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the compass drawable turned to the last direction given to updateDirection.
 */
public class MyCompassView extends ImageView {
	/** Degrees clockwise. Values above 360 are drawn as the same turn less 360. */
	float direction;

	public MyCompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void updateDirection(float direction) {
		this.direction = direction;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.rotate(direction, getWidth() / 2, getHeight() / 2);
		super.onDraw(canvas);
	}
}
