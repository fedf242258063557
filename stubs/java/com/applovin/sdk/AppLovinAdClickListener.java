package com.applovin.sdk;

/**
 * Stand-in for AppLovin's click listener (an ad service; not served); placeholders are not clicked.
 */
public interface AppLovinAdClickListener
{
	void adClicked(AppLovinAd ad);
}
