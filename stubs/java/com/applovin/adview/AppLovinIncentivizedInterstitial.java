package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

/**
 * Stand-in for AppLovin's rewarded video (an ad service; not served): a preload is filled at once
 * with a blank placeholder; showing it plays a finished, rewarded view and uses it up.
 */
public class AppLovinIncentivizedInterstitial
{
	private AppLovinAd ad = null;

	public static AppLovinIncentivizedInterstitial create(Context context)
	{
		return new AppLovinIncentivizedInterstitial();
	}

	/**
	 * Always received here; the real SDK can call failedToReceiveAd instead.
	 */
	public void preload(AppLovinAdLoadListener listener)
	{
		AppLovinSdk.mainLooper.post(() -> {
			ad = new AppLovinAd();
			listener.adReceived(ad);
		});
	}

	public boolean isAdReadyToDisplay()
	{
		return ad != null;
	}

	public void show(Context context, AppLovinAdRewardListener rewardListener, AppLovinAdVideoPlaybackListener playbackListener,
			AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener)
	{
		AppLovinAd shown = ad;
		ad = null;
		AppLovinSdk.mainLooper.post(() -> {
			displayListener.adDisplayed(shown);
			playbackListener.videoPlaybackBegan(shown);
			rewardListener.userRewardVerified(shown, new HashMap<String, String>());
			playbackListener.videoPlaybackEnded(shown, 100, true);
			displayListener.adHidden(shown);
		});
	}
}
