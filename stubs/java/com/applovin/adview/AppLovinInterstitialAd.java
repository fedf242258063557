package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for AppLovin's interstitial (an ad service; not served): ready once the SDK's preload has
 * filled.
 */
public class AppLovinInterstitialAd
{
	public static boolean isAdReadyToDisplay(Context context)
	{
		return AppLovinSdk.interstitialReady;
	}

	public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context)
	{
		return new AppLovinInterstitialAdDialog();
	}
}
