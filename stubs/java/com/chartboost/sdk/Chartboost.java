package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;

import java.util.HashSet;

/**
 * Stand-in for the Chartboost SDK (an ad service; not served). Starting it initializes on the main
 * looper; each cache request the delegate allows is filled at once with a blank placeholder; a show
 * plays a finished view and uses the ad up, and with auto-cache on the SDK caches again. Lifecycle
 * calls are logged under "Chartboost".
 */
public class Chartboost
{
	private static final String TAG = "Chartboost";
	private static final Handler mainLooper = new Handler(Looper.getMainLooper());
	private static ChartboostDelegate delegate;
	private static boolean autoCache = false;
	private static final HashSet<String> interstitials = new HashSet<String>();
	private static final HashSet<String> rewardedVideos = new HashSet<String>();

	public static void startWithAppId(Activity activity, String appId, String appSignature)
	{
		interstitials.clear();
		rewardedVideos.clear();
		mainLooper.post(() -> delegate.didInitialize());
	}

	public static void setImpressionsUseActivities(boolean useActivities)
	{
	}

	/**
	 * Ignored in this stub, so the level changes nothing, unlike the Chartboost SDK, where it sets
	 * how much the SDK logs.
	 */
	public static void setLoggingLevel(CBLogging.Level level)
	{
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate)
	{
		delegate = chartboostDelegate;
	}

	public static void setAutoCacheAds(boolean autoCacheAds)
	{
		autoCache = autoCacheAds;
	}

	public static void cacheInterstitial(String location)
	{
		if (delegate.shouldRequestInterstitial(location)) {
			// Every request the delegate allows is filled here; the Chartboost SDK loads ads over
			// the network and can call didFailToLoadInterstitial instead of caching.
			mainLooper.post(() -> {
				interstitials.add(location);
				delegate.didCacheInterstitial(location);
			});
		}
	}

	public static void cacheRewardedVideo(String location)
	{
		mainLooper.post(() -> {
			rewardedVideos.add(location);
			delegate.didCacheRewardedVideo(location);
		});
	}

	public static boolean hasInterstitial(String location)
	{
		return interstitials.contains(location);
	}

	public static boolean hasRewardedVideo(String location)
	{
		return rewardedVideos.contains(location);
	}

	public static void showInterstitial(String location)
	{
		if (delegate.shouldDisplayInterstitial(location) && interstitials.remove(location)) {
			mainLooper.post(() -> {
				delegate.didDisplayInterstitial(location);
				delegate.didDismissInterstitial(location);
				if (autoCache)
					cacheInterstitial(location);
			});
		}
	}

	public static void showRewardedVideo(String location)
	{
		if (delegate.shouldDisplayRewardedVideo(location) && rewardedVideos.remove(location)) {
			mainLooper.post(() -> {
				delegate.willDisplayVideo(location);
				delegate.didDisplayRewardedVideo(location);
				delegate.didCompleteRewardedVideo(location, 1);
				delegate.didCloseRewardedVideo(location);
				delegate.didDismissRewardedVideo(location);
				if (autoCache)
					cacheRewardedVideo(location);
			});
		}
	}

	public static void onCreate(Activity activity)
	{
		Log.i(TAG, "onCreate");
	}

	public static void onStart(Activity activity)
	{
		Log.i(TAG, "onStart");
	}

	public static void onResume(Activity activity)
	{
		Log.i(TAG, "onResume");
	}

	public static void onPause(Activity activity)
	{
		Log.i(TAG, "onPause");
	}

	public static void onStop(Activity activity)
	{
		Log.i(TAG, "onStop");
	}

	public static void onDestroy(Activity activity)
	{
		Log.i(TAG, "onDestroy");
	}
}
