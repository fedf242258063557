package com.sponsorpay.publisher.interstitial;

import android.content.Intent;

/**
 * Stand-in for Fyber's interstitial request listener (an ad service; not served).
 */
public interface SPInterstitialRequestListener
{
	void onSPInterstitialAdAvailable(Intent intent);

	void onSPInterstitialAdError(String message);

	void onSPInterstitialAdNotAvailable();
}
