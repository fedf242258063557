package com.sponsorpay.utils;

/**
 * Stand-in for Fyber's logger switch (an ad service; not served).
 */
public class SponsorPayLogger
{
	/**
	 * Ignored here; the real switch turns the SDK's logging on or off.
	 */
	public static void enableLogging(boolean enable)
	{
	}
}
