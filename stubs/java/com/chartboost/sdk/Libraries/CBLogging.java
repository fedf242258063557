package com.chartboost.sdk.Libraries;

/**
 * Stand-in for Chartboost's logging levels (an ad service; not served).
 */
public class CBLogging
{
	public enum Level
	{
		NONE, ALL
	}
}
