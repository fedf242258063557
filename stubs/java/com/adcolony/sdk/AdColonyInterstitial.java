package com.adcolony.sdk;

/**
 * Stand-in for a filled AdColony ad (an ad service; not served): showing it plays a view at once
 * (opened, then rewarded; finished unless the viewer skips) and uses it up.
 */
public class AdColonyInterstitial
{
	private final AdColonyInterstitialListener listener;
	private boolean shown = false;

	AdColonyInterstitial(AdColonyInterstitialListener listener)
	{
		this.listener = listener;
	}

	public boolean show()
	{
		if (shown)
			return false;
		shown = true;
		AdColony.mainLooper.post(() -> {
			listener.onOpened(this);
			if (AdColony.rewardListener != null)
				AdColony.rewardListener.onReward(new AdColonyReward(!AdColony.viewerSkips));
		});
		return true;
	}

	public boolean isExpired()
	{
		return shown;
	}
}
