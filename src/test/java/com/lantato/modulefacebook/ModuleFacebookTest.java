/*
 * Checks the Facebook receiver: login through a screen answered with a token, user id and name,
 * plus login status, logout, app invites and event logging. login sends behaviour 1 and returns
 * the screen it opened. signIn answers that screen with RESULT_OK, which leaves a current
 * AccessToken and sends onLoginResult. The event tests compare the AppEventsLogger log with the
 * event name, value and parameters the module builds from each JSON call.
 */
package com.lantato.modulefacebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.AppInviteDialog;
import com.lantato.commonmodule.BridgeTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class ModuleFacebookTest extends BridgeTestCase
{
	private static final String RECEIVER = "ndk-receiver-module-Facebook";

	/**
	 * Returns null when no screen was opened, which the already-signed-in test relies on.
	 */
	private ShadowActivity.IntentForResult login() throws Exception
	{
		call(RECEIVER, "login", new JSONObject().put("behaviour", 1));
		return nextScreen();
	}

	private void signIn() throws Exception
	{
		answer(login().intent, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "token-1")
				.putExtra(LoginManager.EXTRA_USER_ID, "42").putExtra(LoginManager.EXTRA_USER_NAME, "Ada"));
	}

	@Test
	public void loginStatusIsEmptyWhenSignedOutAndHoldsTheTokenWhenSignedIn() throws Exception
	{
		call(RECEIVER, "checkLoginStatus", new JSONObject());
		// When signed out, the status is an empty JSON object.
		assertEquals(0, lastMessage.get("onLoginStatusResult").length());
		signIn();
		call(RECEIVER, "checkLoginStatus", new JSONObject());
		assertEquals("token-1", lastMessage.get("onLoginStatusResult").getString("accessToken"));
	}

	@Test
	public void loginScreenAnsweredOkSignsTheUserIn() throws Exception
	{
		ShadowActivity.IntentForResult screen = login();
		assertEquals(LoginManager.ACTION_LOGIN, screen.intent.getAction());
		signIn();
		JSONObject result = lastMessage.get("onLoginResult");
		assertEquals("token-1", result.getString("accessToken"));
		assertEquals("42", result.getString("userID"));
		assertEquals("Ada", result.getString("userName"));
	}

	@Test
	public void cancelledLoginReportsAnError() throws Exception
	{
		answer(login().intent, Activity.RESULT_CANCELED, null);
		// A cancelled screen answers an error with code 0 and leaves no current token.
		assertEquals("{\"error\":\"Login cancelled\",\"code\":0}", lastMessage.get("onLoginResult").toString());
		assertNull(AccessToken.getCurrentAccessToken());
	}

	@Test
	public void loginWhenSignedInOpensNoScreen() throws Exception
	{
		signIn();
		messages.clear();
		// When already signed in, login opens no screen and answers onLoginResult with the stored
		// user straight away.
		assertNull(login());
		assertEquals("Ada", lastMessage.get("onLoginResult").getString("userName"));
	}

	@Test
	public void loginWithATokenTheScreenDidNotIssueSignsInAgain() throws Exception
	{
		// A token set directly rather than through the login screen is cleared by login. Login
		// then opens the screen and sends no result until that screen returns.
		AccessToken.setCurrentAccessToken(new AccessToken("forged", "1", "Eve"));
		call(RECEIVER, "login", new JSONObject());
		assertNull(AccessToken.getCurrentAccessToken());
		assertEquals(LoginManager.ACTION_LOGIN, nextScreen().intent.getAction());
		assertFalse(messages.contains("onLoginResult"));
	}

	@Test
	public void logoutSignsOutOnlyWhenSignedIn() throws Exception
	{
		// When signed out, logout sends no onLogoutResult.
		call(RECEIVER, "logout", new JSONObject());
		assertFalse(messages.contains("onLogoutResult"));
		signIn();
		call(RECEIVER, "logout", new JSONObject());
		assertTrue(messages.contains("onLogoutResult"));
		assertNull(AccessToken.getCurrentAccessToken());
	}

	@Test
	public void appInviteReportsCompletionAndCancel() throws Exception
	{
		JSONObject invite = new JSONObject().put("appLinkURL", "https://games.example/app").put("appInvitePreviewImageURL", "https://games.example/p.png");
		call(RECEIVER, "showAppInviteDialog", invite);
		ShadowActivity.IntentForResult screen = nextScreen();
		assertEquals(AppInviteDialog.ACTION_APP_INVITE, screen.intent.getAction());
		// RESULT_OK gives didComplete 1, and RESULT_CANCELED gives completionGesture "cancel".
		answer(screen.intent, Activity.RESULT_OK, null);
		assertEquals("{\"didComplete\":1}", lastMessage.get("onAppInviteResult").toString());

		call(RECEIVER, "showAppInviteDialog", invite);
		answer(nextScreen().intent, Activity.RESULT_CANCELED, null);
		assertEquals("cancel", lastMessage.get("onAppInviteResult").getString("completionGesture"));

		// Without appInvitePreviewImageURL, no invite dialog opens.
		call(RECEIVER, "showAppInviteDialog", new JSONObject().put("appLinkURL", "https://games.example/app"));
		assertNull(nextScreen());
	}

	@Test
	public void eventsReachTheLogger() throws Exception
	{
		// amount is in minor units: 1999 is logged as 19.99 for add-to-cart, content view and
		// purchase.
		String product = "\"currency\":\"USD\",\"amount\":1999,\"content_id\":\"coins_100\"";
		// Each row holds the method, the JSON payload and the expected logged text. Param keys
		// gain the fb_ prefix. Custom-event params become strings, but the level stays the number
		// 7. Events without a value log 1.0. Checkout and rate add fb_content_type "product", and
		// checkout also adds fb_num_items "1" and fb_payment_info_available "true".
		String[][] events = {
				{ "logCustomEvent", "{\"event_name\":\"spin\",\"event_value\":\"2.5\",\"event_params\":{\"bet\":10}}", "spin 2.5 {\"bet\":\"10\"}" },
				{ "logAchievementUnlocked", "{\"description\":\"first win\"}", "fb_mobile_achievement_unlocked 1.0 {\"fb_description\":\"first win\"}" },
				{ "logAddToCart", "{" + product + "}", "fb_mobile_add_to_cart 19.99" },
				{ "logCompleteRegistration", "{\"registration_method\":\"email\"}", "fb_mobile_complete_registration 1.0 {\"fb_registration_method\":\"email\"}" },
				{ "logContentView", "{" + product + "}", "fb_mobile_content_view 19.99" },
				{ "logInitiatedCheckout", "{" + product + "}", "fb_mobile_initiated_checkout 1.0 {\"fb_content_id\":\"coins_100\",\"fb_content_type\":\"product\",\"fb_currency\":\"USD\",\"fb_num_items\":\"1\",\"fb_payment_info_available\":\"true\"}" },
				{ "logLevelAchieved", "{\"level\":7}", "fb_mobile_level_achieved 1.0 {\"fb_level\":7}" },
				{ "logPurchase", "{" + product + "}", "fb_mobile_purchase 19.99" },
				{ "logRate", "{\"content_id\":\"tiger\",\"max_rating_value\":\"5\"}", "fb_mobile_rate 1.0 {\"fb_content_id\":\"tiger\",\"fb_content_type\":\"product\",\"fb_max_rating_value\":\"5\"}" } };
		for (String[] event : events) {
			call(RECEIVER, event[0], new JSONObject(event[1]));
			assertTrue(event[0] + ": " + logs("AppEventsLogger"), logs("AppEventsLogger").contains("logEvent " + event[2]));
		}
	}

	@Test
	public void badAmountsAreNotLoggedAndBadValuesLogZero() throws Exception
	{
		// A purchase with no amount and an add-to-cart with a non-numeric amount log nothing. A
		// custom event with a non-numeric value still logs, with value 0.0 and empty params.
		call(RECEIVER, "logPurchase", new JSONObject().put("currency", "USD").put("content_id", "coins_100"));
		call(RECEIVER, "logAddToCart", new JSONObject().put("currency", "USD").put("amount", "lots").put("content_id", "coins_100"));
		call(RECEIVER, "logCustomEvent", new JSONObject().put("event_name", "spin").put("event_value", "many"));
		assertFalse(logs("AppEventsLogger").contains("fb_mobile"));
		assertTrue(logs("AppEventsLogger").contains("logEvent spin 0.0 {}"));
	}
}
