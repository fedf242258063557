package com.adcolony.sdk;

/**
 * Stand-in for AdColony's reward listener (an ad service; not served).
 */
public interface AdColonyRewardListener
{
	void onReward(AdColonyReward reward);
}
