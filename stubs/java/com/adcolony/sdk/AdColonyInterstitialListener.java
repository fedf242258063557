package com.adcolony.sdk;

/**
 * Stand-in for AdColony's ad listener (an ad service; not served).
 */
public abstract class AdColonyInterstitialListener
{
	public abstract void onRequestFilled(AdColonyInterstitial ad);

	public void onRequestNotFilled(AdColonyZone zone)
	{
	}

	public void onOpened(AdColonyInterstitial ad)
	{
	}

	public void onExpiring(AdColonyInterstitial ad)
	{
	}
}
