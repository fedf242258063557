package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AdColony SDK (an ad service; not served): every request is filled at once with a
 * blank placeholder ad, answered on the main looper.
 */
public class AdColony
{
	static final Handler mainLooper = new Handler(Looper.getMainLooper());
	static AdColonyRewardListener rewardListener;

	/** Whether the viewer closes each video before its end, which earns no reward; a test sets it. */
	public static boolean viewerSkips = false;

	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds)
	{
	}

	public static void setRewardListener(AdColonyRewardListener listener)
	{
		rewardListener = listener;
	}

	/**
	 * Always filled here; the real SDK can answer onRequestNotFilled instead.
	 */
	public static void requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options)
	{
		mainLooper.post(() -> listener.onRequestFilled(new AdColonyInterstitial(listener)));
	}
}
