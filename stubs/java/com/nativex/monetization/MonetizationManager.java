package com.nativex.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.nativex.monetization.business.reward.Reward;
import com.nativex.monetization.communication.RedeemRewardData;
import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.OnAdEventV2;
import com.nativex.monetization.listeners.RewardListener;
import com.nativex.monetization.listeners.SessionListener;
import com.nativex.monetization.mraid.AdInfo;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Stand-in for the NativeX SDK (an ad service; not served). A session starts at once; every fetch
 * is filled at once with a blank placeholder for its placement; a show displays and dismisses it at
 * once and uses it up, after which the SDK checks for rewards. Reward checks answer that nothing was
 * earned. Every answer comes on the main looper.
 */
public class MonetizationManager
{
	private static final Handler mainLooper = new Handler(Looper.getMainLooper());
	private static final HashSet<String> readyPlacements = new HashSet<String>();
	private static boolean initialized = false;
	private static RewardListener rewardListener;

	public static boolean isInitialized()
	{
		return initialized;
	}

	public static void createSession(Activity activity, String appId, SessionListener listener)
	{
		initialized = true;
		readyPlacements.clear();
		mainLooper.post(() -> listener.createSessionCompleted(true, true, "session started"));
	}

	public static void setRewardListener(RewardListener listener)
	{
		rewardListener = listener;
	}

	public static void redeemRewards()
	{
		mainLooper.post(() -> rewardListener.onRedeem(new RedeemRewardData(new ArrayList<Reward>())));
	}

	public static void fetchAd(Activity activity, NativeXAdPlacement placement, OnAdEventV2 listener)
	{
		fetchAd(activity, placement.getDisplayName(), listener);
	}

	public static void fetchAd(Activity activity, String placement, OnAdEventV2 listener)
	{
		mainLooper.post(() -> {
			readyPlacements.add(placement);
			listener.onEvent(AdEvent.FETCHED, new AdInfo(placement), "");
		});
	}

	public static boolean isAdReady(NativeXAdPlacement placement)
	{
		return readyPlacements.contains(placement.getDisplayName());
	}

	public static void showAd(Activity activity, NativeXAdPlacement placement, OnAdEventV2 listener)
	{
		if (readyPlacements.remove(placement.getDisplayName())) {
			AdInfo adInfo = new AdInfo(placement.getDisplayName());
			mainLooper.post(() -> {
				listener.onEvent(AdEvent.DISPLAYED, adInfo, "");
				listener.onEvent(AdEvent.DISMISSED, adInfo, "");
			});
			redeemRewards();
		}
	}
}
