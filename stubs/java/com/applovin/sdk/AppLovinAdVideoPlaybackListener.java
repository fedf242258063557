package com.applovin.sdk;

/**
 * Stand-in for AppLovin's video playback listener (an ad service; not served).
 */
public interface AppLovinAdVideoPlaybackListener
{
	void videoPlaybackBegan(AppLovinAd ad);

	void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}
