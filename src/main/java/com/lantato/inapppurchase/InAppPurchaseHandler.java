/*
 * Bridges Google Play in-app billing and native code through NDK messages. initialize creates one
 * static handler, whose init builds an IabHelper from a key read from configuration storage and
 * registers for the IAP channel. initIAP collects product IDs, runs helper setup until it succeeds
 * and then queries inventory. The inventory listener replies with onProductRequestSuccess or
 * onProductRequestFailure and consumes owned items. purchaseProduct launches the purchase flow,
 * and its results reach the helper through the static onActivityResult, which first stores the
 * receipt and signature that the purchase listener sends back in onSuccess.
 */
package com.lantato.inapppurchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Base64;

import com.easyndk.classes.AndroidNDKHelper;
import com.lantato.commonmodule.LogWrapper;
import com.lantato.commonmodule.ModuleCommon;
import com.lantato.inapppurchase.util.IabHelper;
import com.lantato.inapppurchase.util.IabResult;
import com.lantato.inapppurchase.util.Inventory;
import com.lantato.inapppurchase.util.Purchase;
import com.lantato.inapppurchase.util.SkuDetails;
import com.lantato.moduleconfigurationstorage.ModuleConfigurationStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseHandler {
    private static final String TAG = "IAP";
    /**
     * Single shared instance; listeners and NDK entry points reach the helper through this field
     * rather than this, so it is set before init runs.
     */
    static InAppPurchaseHandler handler = null;
    /**
     * Request code given to launchPurchaseFlow for the purchase activity.
     */
    static final int RC_REQUEST = 10009;

    Activity activity = null;
    public Handler mHandler;
    IabHelper mHelper;
    /**
     * isInappPurchaseReady records a successful setup so later initIAP calls skip startSetup;
     * isInventoryQueryInProgress keeps initIAP from starting a second query while one is pending.
     */
    boolean
            isInappPurchaseReady = false,
            isInventoryQueryInProgress = false;
    /**
     * Product IDs accumulated across initIAP calls; nothing here removes entries, so an ID sent
     * twice appears twice.
     */
    List<String> skuList;
    /**
     * Configuration key under which the billing public key is stored, not the key itself.
     */
    public final static String Base64EncodedPublicKey = "Base64EncodedPublicKey";

    public static void initialize() {
        // Later calls keep the first handler and its helper.
        if (handler == null) {
            handler = new InAppPurchaseHandler();
            handler.init();
        }
    }

    public void init() {
        // Reads the shared activity, so ModuleCommon._context has to be set before initialize.
        activity = ModuleCommon._context;
        AndroidNDKHelper.AddNDKReceiver(this, "ndk-receiver-iap-module");
        skuList = new ArrayList<String>();
        String base64EncodedPublicKey = ModuleConfigurationStorage.getValueForKey(Base64EncodedPublicKey);

        mHelper = new IabHelper(activity, base64EncodedPublicKey);
        mHelper.enableDebugLogging(true);
    }

    /**
     * Wraps the text under "message" and sends it to native code as onProductRequestFailure.
     */
    public void productRequestResponseFailed(String message) {

        HashMap<String, String> productData = new HashMap<String, String>();
        productData.put("message", message);

        JSONObject jsonObject = new JSONObject(productData);
        SendMessageWithParametersInGLThread("onProductRequestFailure", jsonObject);
    }

    public void queryIapInventory() {

        // With no product IDs there is nothing to query, so the failure reply is sent instead.
        if (skuList.size() > 0) {
            isInventoryQueryInProgress = true;
            try {
                // true asks for SKU details for skuList, which the listener needs for titles and
                // prices.
                handler.mHelper.queryInventoryAsync(true, skuList, null, handler.mGotInventoryListener);
            } catch (java.lang.Exception e) {
                // Clearing the flag lets a later initIAP start a new query; no reply is sent for
                // this failure.
                isInventoryQueryInProgress = false;
            }
        } else {
            productRequestResponseFailed("Inapp Not Ready");
        }
    }

    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {

            // Cleared first so a new query can start even when this result is a failure.
            isInventoryQueryInProgress = false;

            if (result.isFailure()) {
                productRequestResponseFailed("No Products Found");
            } else {

                JSONArray productsDict = new JSONArray();

                // Walks skuList rather than the inventory, so products come out in requested order
                // and IDs without details are skipped.
                for (int i = 0; i < skuList.size(); i++) {
                    String sku = skuList.get(i);
                    SkuDetails skuDetails = inventory.getSkuDetails(sku);

                    if (skuDetails != null) {
                        String title = skuDetails.getTitle();
                        String description = skuDetails.getDescription();
                        String productIdentifier = skuDetails.getSku();
                        String priceStr = skuDetails.getPrice();
                        String currencyCode = skuDetails.getPriceCurrencyCode();
                        long price_micros = skuDetails.getPriceAmountMicros();
                        // Integer division drops the fraction: 1,990,000 micros gives price "1",
                        // while priceStr keeps the store's formatted amount.
                        long price = price_micros / (1000 * 1000);
                        HashMap<String, String> productData = new HashMap<String, String>();

                        productData.put("title", title);
                        productData.put("description", description);
                        productData.put("productIdentifier", productIdentifier);
                        productData.put("price", "" + price);
                        productData.put("currencyCode", currencyCode);
                        productData.put("currencySymbol", "");
                        productData.put("priceStr", priceStr);

                        JSONObject productjsonObject = new JSONObject(productData);
                        productsDict.put(productjsonObject);

                        // An owned purchase of a listed product is consumed, so that item can be
                        // bought again.
                        Purchase purchase = inventory.getPurchase(sku);

                        if (purchase != null) {
                            try {
                                handler.mHelper.consumeAsync(purchase,
                                        handler.mConsumeFinishedListener);
                            } catch (Exception e) {

                            }
                        }
                    }
                }

                // A successful query that matched none of the IDs still ends as a failure reply.
                if (productsDict.length() > 0) {
                    HashMap<String, JSONArray> productData = new HashMap<String, JSONArray>();
                    productData.put("products", productsDict);

                    JSONObject jsonObject = new JSONObject(productData);
                    SendMessageWithParametersInGLThread("onProductRequestSuccess", jsonObject);
                } else
                    productRequestResponseFailed("No Products Found");

            }
        }
    };

    /**
     * A missing "products" array throws before skuList changes.
     */
    public void initIAP(JSONObject jsonObject) throws JSONException {
        JSONArray parameters = jsonObject.getJSONArray("products");

        for (int index = 0; index < parameters.length(); index++) {
            String productID = parameters.getString(index);
            skuList.add(productID);
        }

        if (isInappPurchaseReady == true) {
            // If a query is already pending, no new one starts here.
            if (isInventoryQueryInProgress == false) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        handler.queryIapInventory();
                    }
                });
            }
        } else {
            // Setup runs whenever it has not yet succeeded, so a failed setup is tried again on
            // the next initIAP call.
            handler.mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    if (!result.isSuccess()) {
                        // Oh noes, there was a problem.
                        isInappPurchaseReady = false;
                        productRequestResponseFailed("Inapp Not Ready");
                    } else {
                        isInappPurchaseReady = true;
                        // Hooray, IAB is fully set up. Now, let's get an inventory of stuff we own.
                        handler.queryIapInventory();
                    }
                }
            });

        }
    }

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
            = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            if (result.isFailure()) {
                // The failure reply names activeSku, the ID recorded by purchaseProduct, rather
                // than reading the purchase object.
                sendFailCallback(activeSku);
            } else {
                final String sku = purchase.getSku();
                HashMap<String, String> productData = new HashMap<String, String>();

                productData.put("purchasedID", sku);
                JSONObject jsonObject = new JSONObject(productData);
                try {
                    HashMap<String, String> receiptInfo = new HashMap<String, String>();
                    receiptInfo.put("store", "google_play");
                    // dataReceipt and dataSignature are set in onActivityResult before the result
                    // is handed to the helper.
                    receiptInfo.put("receipt", dataReceipt);
                    receiptInfo.put("signature", dataSignature);

                    JSONObject rInfo = new JSONObject(receiptInfo);
                    jsonObject.put("receiptInfo", rInfo);

                } catch (JSONException ex) {
                    // If building receiptInfo fails, onSuccess is still sent, without receipt
                    // data.
                    LogWrapper.d(TAG, "onIabPurchaseFinished: signature exception");
                }

                SendMessageWithParametersInGLThread("onSuccess", jsonObject);
                // Consumed on the UI thread after onSuccess is queued; errors while starting
                // consumption are ignored.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            handler.mHelper.consumeAsync(purchase,
                                    handler.mConsumeFinishedListener);
                        } catch (Exception e) {

                        }
                    }
                });
            }
        }
    };

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Only logs; the outcome of consumption is not sent to native code.
        public void onConsumeFinished(Purchase purchase, IabResult result) {

            LogWrapper.e("InAppPurchaseHandler", "Kestrel::onConsumeFinished");
        }
    };

    /**
     * Base64 form of the latest purchase data, static because onActivityResult is static; kept
     * until a later result replaces it.
     */
    private static String dataReceipt;
    private static String dataSignature;


    public static void start() {
    }

    public static void pause() {
    }

    public static void resume() {
    }

    /**
     * After this, onActivityResult returns false; the handler stays set, so initialize does not
     * build a new helper.
     */
    public static void destroy() {
        if (handler != null && handler.mHelper != null) {
            handler.mHelper.disposeWhenFinished();
            handler.mHelper = null;
        }
    }

    /**
     * Stores receipt data from the intent, then returns whether the helper handled the result.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            String data_receipt = data.getStringExtra("INAPP_PURCHASE_DATA");

            // Missing or empty purchase data keeps the previous dataReceipt, whereas the signature
            // is always overwritten, possibly with null.
            if (data_receipt != null && data_receipt.equals("") == false) {
                // getBytes uses the platform default charset, and Base64.DEFAULT inserts line
                // breaks into the encoded receipt.
                byte[] bytesEncoded = Base64.encode(data_receipt.getBytes(), Base64.DEFAULT);
                dataReceipt = new String(bytesEncoded);
            }
            dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        }

        LogWrapper.e("InAppPurchaseHandler", "Morrow::InAppPurchaseHandler::onActivityResult::dataSignature =" + dataSignature + "Datareceipt" + dataReceipt);

        // False when initialize never ran or destroy cleared the helper.
        return handler == null || handler.mHelper == null ? false : handler.mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Native callbacks are posted to the GL thread; _context has to be a ModuleCommon or the cast
     * throws.
     */
    public void SendMessageWithParametersInGLThread(final String functionName, final JSONObject parameters) {
        ((ModuleCommon) ModuleCommon._context).runOnGLThread(new Runnable() {
            public void run() {
                AndroidNDKHelper.SendMessageWithParameters(functionName, parameters);
            }
        });
    }

    /**
     * ID of the latest purchase request, used for failure replies; a second purchaseProduct
     * replaces it even if the first flow is unfinished.
     */
    private String activeSku = "";

    public void purchaseProduct(JSONObject jsonObject) throws JSONException {
        // Read on the calling thread, so a missing productID throws before anything is launched.
        final String parameters = jsonObject.getString("productID");
        handler.activeSku = parameters;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    handler.mHelper.launchPurchaseFlow(activity, parameters, RC_REQUEST,
                            handler.mPurchaseFinishedListener, "");
                } catch (Exception e) {
                    // Any exception while starting the flow becomes an onFailure reply for the
                    // requested ID.
                    sendFailCallback(handler.activeSku);
                }
            }
        });
    }

    /**
     * Sends "No Products Found" as the message whatever the cause, with the product ID under
     * purchasedID.
     */
    public void sendFailCallback(String productId) {
        HashMap<String, String> productData = new HashMap<String, String>();
        productData.put("message", "No Products Found");
        productData.put("purchasedID", productId);
        JSONObject jsonObject = new JSONObject(productData);
        SendMessageWithParametersInGLThread("onFailure", jsonObject);
    }

}
