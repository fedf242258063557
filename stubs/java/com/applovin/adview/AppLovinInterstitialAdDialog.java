package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for AppLovin's interstitial dialog (an ad service; not served): showing it displays and
 * hides the preloaded placeholder at once and uses it up.
 */
public class AppLovinInterstitialAdDialog
{
	private AppLovinAdDisplayListener displayListener;

	public void setAdDisplayListener(AppLovinAdDisplayListener listener)
	{
		displayListener = listener;
	}

	public void show()
	{
		AppLovinSdk.interstitialReady = false;
		AppLovinAd ad = new AppLovinAd();
		AppLovinSdk.mainLooper.post(() -> {
			displayListener.adDisplayed(ad);
			displayListener.adHidden(ad);
		});
	}
}
