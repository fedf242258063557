package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Stand-in for the Play Store's billing service (a store service, not rebuilt here). It answers
 * unpaid: in-app billing is supported; product details come from the products listed with it;
 * nothing is ever owned; a buy opens the store's buy screen, whose answer when it is closed is always
 * unpaid (RESULT_CANCELED, response 1, no purchase data); consuming answers "not owned".
 */
public class StandInBillingStore extends IInAppBillingService.Stub
{
	public static final String ACTION_BUY_SCREEN = "com.android.vending.billing.PURCHASE";
	public static final int BUY_SCREEN_RESULT = Activity.RESULT_CANCELED;

	private static final int RESULT_OK = 0;
	private static final int RESULT_USER_CANCELED = 1;
	private static final int RESULT_ITEM_NOT_OWNED = 8;

	private final Context context;
	private final LinkedHashMap<String, JSONObject> products = new LinkedHashMap<String, JSONObject>();

	public StandInBillingStore(Context context)
	{
		this.context = context;
	}

	/**
	 * Lists a product with the store, as its details JSON: productId, title, description, price,
	 * price_amount_micros, price_currency_code.
	 */
	public void addProduct(JSONObject details)
	{
		products.put(details.optString("productId"), details);
	}

	/** The data of the answer the buy screen gives when it is closed. */
	public static Intent buyScreenAnswer()
	{
		return new Intent().putExtra("RESPONSE_CODE", RESULT_USER_CANCELED);
	}

	private static Bundle response(int code)
	{
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", code);
		return bundle;
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type)
	{
		return RESULT_OK;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
	{
		ArrayList<String> details = new ArrayList<String>();
		for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
			if (products.containsKey(sku))
				details.add(products.get(sku).toString());
		}
		Bundle bundle = response(RESULT_OK);
		bundle.putStringArrayList("DETAILS_LIST", details);
		return bundle;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
	{
		Intent buyScreen = new Intent(ACTION_BUY_SCREEN).setPackage("com.android.vending").putExtra("productId", sku);
		Bundle bundle = response(RESULT_OK);
		bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buyScreen, PendingIntent.FLAG_UPDATE_CURRENT));
		return bundle;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
	{
		Bundle bundle = response(RESULT_OK);
		bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
		bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
		return bundle;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken)
	{
		return RESULT_ITEM_NOT_OWNED;
	}
}
