package com.sponsorpay;

import android.app.Activity;

/**
 * Stand-in for the Fyber (SponsorPay) SDK's start (an ad service; not served).
 */
public class SponsorPay
{
	/**
	 * Does nothing here; the real start opens the SDK's session.
	 */
	public static void start(String appId, String userId, String securityToken, Activity activity)
	{
	}
}
