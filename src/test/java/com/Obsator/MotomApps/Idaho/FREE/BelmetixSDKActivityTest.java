/*
 * Builds the SDK activity under Robolectric and checks three things: its layout is shown, it keeps
 * an ad manager, and the view under the id R.string.save is an AdView.
 */
package com.Obsator.MotomApps.Idaho.FREE;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belmetix.mobile.sdk.AdView;
import com.belmetix.mobile.sdk.activities.BelmetixSDKActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BelmetixSDKActivityTest {

	@Test
	public void showsDevcomAndKeepsItsAdManager() {
		// setup() runs create, start and resume, so the layout is in place before the lookups.
		BelmetixSDKActivity sdk = Robolectric.buildActivity(BelmetixSDKActivity.class).setup().get();
		assertNotNull(sdk.findViewById(R.id.DevComRelativeLayout01));
		assertNotNull(sdk.getAdManager());
		assertTrue(sdk.findViewById(R.string.save) instanceof AdView);
	}
}
