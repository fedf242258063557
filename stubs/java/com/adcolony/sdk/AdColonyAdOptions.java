package com.adcolony.sdk;

/**
 * Stand-in for AdColony's ad options (an ad service; not served); the placeholder ads ignore them.
 */
public class AdColonyAdOptions
{
	public AdColonyAdOptions enableConfirmationDialog(boolean enable)
	{
		return this;
	}

	public AdColonyAdOptions enableResultsDialog(boolean enable)
	{
		return this;
	}
}
