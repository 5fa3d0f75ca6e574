// Stand-in for the belmetix ad SDK. Its ad manager starts the SDK activity that the app holds,
// BelmetixSDKActivity, as a new task; no ad is fetched or shown.
package com.belmetix.mobile.sdk;

import android.app.Application;
import android.content.Intent;

import com.belmetix.mobile.sdk.activities.BelmetixSDKActivity;

public class AdManagerFactory {
	public static IAdManager createInstance(final Application application) {
		return new IAdManager() {
			public void startMultiOfferActivity() {
				Intent offers = new Intent(application, BelmetixSDKActivity.class);
				offers.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				application.startActivity(offers);
			}
		};
	}
}
