package com.chartboost.sdk.Model;

/**
 * Stand-in for Chartboost's errors (an ad service; not served); the placeholder ads never fail.
 */
public class CBError
{
	public enum CBImpressionError
	{
		NO_AD_FOUND
	}

	public enum CBClickError
	{
		URI_INVALID
	}
}
