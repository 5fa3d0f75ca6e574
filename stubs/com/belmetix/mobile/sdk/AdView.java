// Stand-in for the belmetix ad SDK: the view an ad would show in. It shows none.
package com.belmetix.mobile.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
