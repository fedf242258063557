/*
 * Checks the ads receiver across its networks. The setAdsCacheStatus message, sent at start and
 * after shows, serves as the record of which ad types are cached. show clears messages and sends a
 * network name with a show or hide method. Tests then look for closed callbacks, started screens,
 * banner visibility inside the engine frame and ModuleAds log lines. The last test checks that
 * pausing and stopping the activity reaches the Chartboost log.
 */
package com.lantato.moduleads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.adcolony.sdk.AdColony;
import com.lantato.commonmodule.BridgeTestCase;
import com.lantato.commonmodule.ModuleCommon;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class ModuleAdsTest extends BridgeTestCase
{
	private static final String RECEIVER = "ndk-receiver-ads-module";

	/**
	 * Clearing first means each check sees only the messages caused by this call.
	 */
	private void show(String method, String network) throws Exception
	{
		messages.clear();
		call(RECEIVER, method, new JSONObject().put("network", network));
	}

	private JSONObject status()
	{
		return lastMessage.get("setAdsCacheStatus");
	}

	@Test
	public void startLoadsEveryNetworkAndReportsCacheStatus() throws Exception
	{
		// This reads the status sent at start, before any ad is shown.
		JSONObject status = status();
		String[] networks = { "AdMob", "AdColony", "AppLovin", "Chartboost", "Fyber", "NativeX", "UnityAds", "Vungle" };
		// Every network has a key for each of the three types, even a type it does not serve,
		// whose value is false, as VungleOfferWall shows.
		for (String network : networks)
			for (String type : new String[] { "Video", "Interstitial", "OfferWall" })
				assertTrue(network + type, status.has(network + type));
		for (String ready : new String[] { "AdColonyVideo", "AppLovinVideo", "ChartboostVideo", "UnityAdsVideo", "VungleVideo",
				"AdMobInterstitial", "AppLovinInterstitial", "ChartboostInterstitial", "NativeXInterstitial", "FyberOfferWall", "NativeXOfferWall" })
			assertTrue(ready, status.getBoolean(ready));
		assertFalse(status.getBoolean("VungleOfferWall"));
		// AdMobBanner is an object with a cached field rather than a boolean, and a network with
		// no banner has no banner key.
		assertTrue(status.getJSONObject("AdMobBanner").getBoolean("cached"));
		assertFalse(status.has("VungleBanner"));
	}

	@Test
	public void videoAdsPlayAndReportClosed() throws Exception
	{
		// Network names go in lower case. Each show must send videoAdClosedCallback and a fresh
		// cache status.
		for (String network : new String[] { "adcolony", "applovin", "chartboost", "unityads", "vungle" }) {
			show("showVideoAd", network);
			assertTrue(network, messages.contains("videoAdClosedCallback"));
			assertTrue(network, messages.contains("setAdsCacheStatus"));
		}
		// A shown AdColony video stays uncached, while Vungle reports its video cached again.
		assertFalse("shown ad is used up", status().getBoolean("AdColonyVideo"));
		assertTrue("the SDK caches again", status().getBoolean("VungleVideo"));
	}

	@Test
	public void skippedAdColonyVideoIsNotReportedCompleted() throws Exception
	{
		// viewerSkips is a static switch on the AdColony class. It is reset in finally so that
		// later tests see unskipped videos.
		AdColony.viewerSkips = true;
		try {
			show("showVideoAd", "adcolony");
		} finally {
			AdColony.viewerSkips = false;
		}
		assertTrue(messages.contains("videoAdClosedCallback"));
		assertTrue(logs("ModuleAds").contains("onAdFinished(AdColony, AD_VIDEO_AD, completed=false)"));
	}

	@Test
	public void interstitialsReportClosed() throws Exception
	{
		for (String network : new String[] { "admob", "applovin", "chartboost", "nativex" }) {
			show("showInterstitialAd", network);
			// The callback name is spelled interstatialAdClosedCallback, and the check matches
			// that spelling exactly.
			assertTrue(network, messages.contains("interstatialAdClosedCallback"));
		}
	}

	@Test
	public void fyberOfferWallScreenReportsClosedAndCoinsWhenItReturns() throws Exception
	{
		show("showOfferWall", "fyber");
		ShadowActivity.IntentForResult wall = nextScreen();
		// The offer wall opens a screen under request code 1002. It reports closed only when that
		// screen returns, and then sends a reward of 0.
		assertEquals(1002, wall.requestCode);
		assertFalse(messages.contains("offerWallClosedCallback"));

		answer(wall.intent, Activity.RESULT_OK, null);
		assertTrue(messages.contains("offerWallClosedCallback"));
		assertEquals(0, lastMessage.get("offerWallRewardReceivedCallback").getInt("reward"));
	}

	@Test
	public void nativeXOfferWallReportsClosedAndReward() throws Exception
	{
		show("showOfferWall", "nativex");
		assertTrue(messages.contains("offerWallClosedCallback"));
		assertTrue(messages.contains("offerWallRewardReceivedCallback"));
		assertEquals(0, lastMessage.get("offerWallRewardReceivedCallback").getInt("reward"));
	}

	@Test
	public void bannerIsShownAndHiddenInTheEngineFrame() throws Exception
	{
		View banner = ((ViewGroup) ModuleCommon.getCocos2dxFrameLayout().getChildAt(0)).getChildAt(0);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		show("showBannerAd", "admob");
		assertEquals(View.VISIBLE, banner.getVisibility());
		show("hideBannerAd", "admob");
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void unknownNetworkAndUnservedAdTypeDoNothing() throws Exception
	{
		// "Vungle" with a capital letter is not recognised, and Vungle has no offer wall. Neither
		// call sends a message or starts a screen, and the last ModuleAds log line gives the
		// reason.
		show("showVideoAd", "Vungle");
		show("showOfferWall", "vungle");
		assertTrue(messages.isEmpty());
		assertNull(nextScreen());
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ModuleAds");
		assertEquals("Vungle does not support AD_OFFER_WALL", logs.get(logs.size() - 1).msg);
	}

	@Test
	public void lifecycleReachesTheNetworks()
	{
		// Chartboost's log tag must show both onPause and onStop after the activity pauses and
		// stops.
		controller.pause().stop();
		String calls = ShadowLog.getLogsForTag("Chartboost").toString();
		assertTrue(calls, calls.contains("onPause") && calls.contains("onStop"));
	}
}
