package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener (an ad service; its ads come from servers that are not
 * here).
 */
public abstract class AdListener
{
	public void onAdClosed()
	{
	}

	public void onAdFailedToLoad(int errorCode)
	{
	}

	public void onAdLoaded()
	{
	}
}
