package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Unity Ads SDK (an ad service; not served): once initialized, a blank placeholder
 * video is ready on the main looper; showing it plays a completed view and the SDK caches the next
 * one.
 */
public class UnityAds
{
	public enum FinishState
	{
		ERROR, SKIPPED, COMPLETED
	}

	public enum UnityAdsError
	{
		NOT_INITIALIZED, SHOW_ERROR
	}

	private static final String PLACEMENT = "video";
	private static final Handler mainLooper = new Handler(Looper.getMainLooper());
	private static IUnityAdsListener listener;
	private static boolean ready = false;

	public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener)
	{
		listener = unityAdsListener;
		ready = false;
		mainLooper.post(UnityAds::cache);
	}

	private static void cache()
	{
		ready = true;
		listener.onUnityAdsReady(PLACEMENT);
	}

	public static boolean isReady()
	{
		return ready;
	}

	public static void show(Activity activity)
	{
		if (!ready)
			return;
		ready = false;
		mainLooper.post(() -> {
			listener.onUnityAdsStart(PLACEMENT);
			// Always COMPLETED here; real videos can also end SKIPPED or ERROR.
			listener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
			cache();
		});
	}
}
