package com.Obsator.MotomApps.Idaho.FREE;

import static org.junit.Assert.assertNotNull;

import com.belmetix.mobile.sdk.activities.BelmetixSDKActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BelmetixSDKActivityTest {

	@Test
	public void showsDevcomAndKeepsItsAdManager() {
		BelmetixSDKActivity sdk = Robolectric.buildActivity(BelmetixSDKActivity.class).setup().get();
		assertNotNull(sdk.findViewById(R.id.DevComRelativeLayout01));
		assertNotNull(sdk.getAdManager());
	}
}
