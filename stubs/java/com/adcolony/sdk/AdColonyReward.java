package com.adcolony.sdk;

/**
 * Stand-in for AdColony's reward of a view (an ad service; not served): earned only by a view that
 * the viewer watched to its end.
 */
public class AdColonyReward
{
	private final boolean success;

	AdColonyReward(boolean success)
	{
		this.success = success;
	}

	public boolean success()
	{
		return success;
	}
}
