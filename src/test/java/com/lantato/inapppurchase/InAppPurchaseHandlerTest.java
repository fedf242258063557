/*
 * Drives in-app purchase through the bridge receiver, with a StandInBillingStore bound as the
 * billing service. bindStore registers two products and maps the billing bind intent to the store.
 * initIAP then asks for a product list, which is answered with onProductRequestSuccess or
 * onProductRequestFailure, and purchase chains both steps before opening the buy screen. Buy
 * results come back through onActivityResult as onFailure or onSuccess messages. Cases cover a
 * missing service, unknown products, a failing signature check and destroy.
 */
package com.lantato.inapppurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.StandInBillingStore;
import com.lantato.commonmodule.BridgeTestCase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class InAppPurchaseHandlerTest extends BridgeTestCase
{
	private static final String RECEIVER = "ndk-receiver-iap-module";

	/**
	 * Each product carries a display price and an amount in micros, for example 4990000 for $4.99.
	 * The shadow serves the store only for a bind intent with this exact action and package.
	 */
	private void bindStore() throws Exception
	{
		StandInBillingStore store = new StandInBillingStore(activity);
		store.addProduct(new JSONObject().put("productId", "coins_100").put("title", "100 Coins").put("description", "A bag of coins")
				.put("price", "$0.99").put("price_amount_micros", 990000).put("price_currency_code", "USD"));
		store.addProduct(new JSONObject().put("productId", "coins_500").put("title", "500 Coins").put("description", "A chest of coins")
				.put("price", "$4.99").put("price_amount_micros", 4990000).put("price_currency_code", "USD"));
		Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(billing,
				new ComponentName("com.android.vending", "BillingService"), store);
	}

	private void initIAP(String... productIds) throws Exception
	{
		call(RECEIVER, "initIAP", new JSONObject().put("products", new JSONArray(productIds)));
	}

	/**
	 * The order matters: the store is bound and the product list answered before purchaseProduct
	 * is sent. The returned request is the last intent sender the activity started.
	 */
	private ShadowActivity.IntentSenderRequest purchase(String productId) throws Exception
	{
		bindStore();
		initIAP(productId);
		awaitMessage("onProductRequestSuccess");
		call(RECEIVER, "purchaseProduct", new JSONObject().put("productID", productId));
		return shadowOf(activity).getLastIntentSenderRequest();
	}

	@Test
	public void productListHoldsWhatTheStoreHasAndQueriesAgain() throws Exception
	{
		bindStore();
		// "unknown" is not in the store, so exactly one product, coins_500, comes back.
		initIAP("coins_500", "unknown");
		JSONArray products = awaitMessage("onProductRequestSuccess").getJSONArray("products");
		assertEquals(1, products.length());
		JSONObject product = products.getJSONObject(0);
		assertEquals("500 Coins", product.getString("title"));
		assertEquals("A chest of coins", product.getString("description"));
		assertEquals("coins_500", product.getString("productIdentifier"));
		// price is expected as the whole-unit part, 4 for 4.99. priceStr keeps the store's display
		// text, and currencySymbol is expected empty.
		assertEquals("4", product.getString("price"));
		assertEquals("$4.99", product.getString("priceStr"));
		assertEquals("USD", product.getString("currencyCode"));
		assertEquals("", product.getString("currencySymbol"));

		// Clearing messages lets the second call show that a new query runs after the first list
		// was already answered.
		messages.clear();
		initIAP("coins_100");
		assertTrue(awaitMessage("onProductRequestSuccess").toString().contains("coins_100"));
	}

	@Test
	public void noBillingServiceMeansNotReady() throws Exception
	{
		// Without bindStore there is no billing service, so the request fails as not ready.
		initIAP("coins_100");
		assertEquals("Inapp Not Ready", awaitMessage("onProductRequestFailure").getString("message"));
	}

	@Test
	public void emptyOrUnknownProductListsFail() throws Exception
	{
		bindStore();
		// An empty product list fails with the same not-ready message as a missing service. A list
		// of only unknown ids fails with No Products Found instead.
		initIAP();
		assertEquals("Inapp Not Ready", awaitMessage("onProductRequestFailure").getString("message"));
		messages.clear();
		initIAP("unknown");
		assertEquals("No Products Found", awaitMessage("onProductRequestFailure").getString("message"));
	}

	@Test
	public void purchaseOpensTheBuyScreenAndItsUnpaidAnswerFails() throws Exception
	{
		ShadowActivity.IntentSenderRequest buyScreen = purchase("coins_100");
		// The buy screen is expected under request code 10009, and later results must use this
		// code to be handled.
		assertEquals(10009, buyScreen.requestCode);
		assertEquals(StandInBillingStore.ACTION_BUY_SCREEN, nextScreen().intent.getAction());

		// The result code and answer come from StandInBillingStore. This answer is unpaid, so
		// coins_100 is reported through onFailure and never through onSuccess.
		shadowOf(activity).callOnActivityResult(buyScreen.requestCode, StandInBillingStore.BUY_SCREEN_RESULT, StandInBillingStore.buyScreenAnswer());
		assertEquals("coins_100", awaitMessage("onFailure").getString("purchasedID"));
		assertFalse(messages.contains("onSuccess"));
	}

	@Test
	public void onlyThePurchaseResultIsHandledAndABadSignatureFails() throws Exception
	{
		purchase("coins_500");
		// The intent carries success code 0 and purchase data for coins_500, but the signature
		// does not verify against that data.
		Intent forged = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_DATA_SIGNATURE", "Zm9yZ2Vk")
				.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"coins_500\",\"purchaseToken\":\"t\"}");
		// A result under any other request code is not handled, and onActivityResult returns
		// false.
		assertFalse(InAppPurchaseHandler.onActivityResult(1234, Activity.RESULT_OK, forged));

		// Under 10009 the same intent is handled, but the signature check fails, so the purchase
		// is reported as failed.
		shadowOf(activity).callOnActivityResult(10009, Activity.RESULT_OK, forged);
		assertEquals("coins_500", awaitMessage("onFailure").getString("purchasedID"));
		assertFalse(messages.contains("onSuccess"));
	}

	@Test
	public void destroyDisposesTheHelper() throws Exception
	{
		purchase("coins_100");
		// Destroying the activity must unbind the billing connection exactly once. After that, a
		// result under 10009 is refused, and idling the main looper posts no onFailure.
		controller.pause().stop().destroy();
		assertEquals(1, shadowOf(activity.getApplication()).getUnboundServiceConnections().size());
		assertFalse(InAppPurchaseHandler.onActivityResult(10009, StandInBillingStore.BUY_SCREEN_RESULT, StandInBillingStore.buyScreenAnswer()));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(messages.contains("onFailure"));
	}
}
