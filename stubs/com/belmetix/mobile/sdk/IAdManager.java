// Stand-in for the belmetix ad SDK: the ad manager the app asks for its multi-offer screen.
package com.belmetix.mobile.sdk;

public interface IAdManager {
	void startMultiOfferActivity();
}
