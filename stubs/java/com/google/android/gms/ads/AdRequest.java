package com.google.android.gms.ads;

/**
 * Stand-in for a Google Mobile Ads request (an ad service; its ads come from servers that are not
 * here).
 */
public class AdRequest
{
	public static class Builder
	{
		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
