package com.sponsorpay.publisher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccessfulResponse;
import com.sponsorpay.publisher.interstitial.SPInterstitialRequestListener;

/**
 * Stand-in for Fyber's publisher calls (an ad service; not served). The offer wall is a screen (the
 * intent below); an interstitial request is filled at once with a blank placeholder's intent; a coin
 * request answers on the main looper that nothing was earned.
 */
public class SponsorPayPublisher
{
	private static final String ACTION_OFFER_WALL = "com.sponsorpay.publisher.OFFER_WALL";
	private static final String ACTION_INTERSTITIAL = "com.sponsorpay.publisher.INTERSTITIAL";

	private static final Handler mainLooper = new Handler(Looper.getMainLooper());

	public static Intent getIntentForOfferWallActivity(Context context, Boolean shouldStayOpen)
	{
		return new Intent(ACTION_OFFER_WALL).putExtra("EXTRA_SHOULD_STAY_OPEN", shouldStayOpen);
	}

	public static void getIntentForInterstitialActivity(Activity activity, SPInterstitialRequestListener listener)
	{
		mainLooper.post(() -> listener.onSPInterstitialAdAvailable(new Intent(ACTION_INTERSTITIAL)));
	}

	public static void requestNewCoins(Context context, SPCurrencyServerListener listener)
	{
		mainLooper.post(() -> listener.onSPCurrencyDeltaReceived(new SPCurrencyServerSuccessfulResponse(0)));
	}
}
