package com.applovin.sdk;

/**
 * Stand-in for AppLovin's display listener (an ad service; not served).
 */
public interface AppLovinAdDisplayListener
{
	void adDisplayed(AppLovinAd ad);

	void adHidden(AppLovinAd ad);
}
