package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AppLovin SDK (an ad service; its served versions lack calls the project makes):
 * once initialized it preloads one blank placeholder interstitial, ready on the main looper.
 */
public class AppLovinSdk
{
	public static final Handler mainLooper = new Handler(Looper.getMainLooper());
	private static final AppLovinSdk instance = new AppLovinSdk();

	/** Whether the preloaded interstitial is ready and not yet shown. */
	public static boolean interstitialReady = false;

	public static void initializeSdk(Context context)
	{
		mainLooper.post(() -> interstitialReady = true);
	}

	public static AppLovinSdk getInstance(Context context)
	{
		return instance;
	}
}
