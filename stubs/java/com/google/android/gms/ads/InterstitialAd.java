package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for a Google Mobile Ads interstitial (an ad service; its ads come from servers that are
 * not here): a load is filled at once with a blank placeholder on the main looper; showing it closes
 * at once as a finished view and uses it up.
 */
public class InterstitialAd
{
	private final Handler mainLooper = new Handler(Looper.getMainLooper());
	private AdListener adListener;
	private boolean loaded = false;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void setAdListener(AdListener listener)
	{
		adListener = listener;
	}

	public void loadAd(AdRequest request)
	{
		// Always loads here; a real load can fail.
		mainLooper.post(() -> {
			loaded = true;
			adListener.onAdLoaded();
		});
	}

	public void show()
	{
		if (!loaded)
			return;
		loaded = false;
		mainLooper.post(() -> adListener.onAdClosed());
	}
}
