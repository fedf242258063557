/*
 * Wraps the bound billing service in steps that must run in order. startSetup binds and checks
 * support, and until its listener reports success, checkSetupDone makes the purchase, query and
 * consume calls throw. A purchase takes two steps: launchPurchaseFlow stores a request code and
 * listener, and the activity must route its result into handleActivityResult, which checks the
 * signature. Queries and consumes take the service on the calling thread, work on a new thread,
 * and post back through a main-looper handler that drops the answer once the helper is disposed.
 */
package com.lantato.inapppurchase.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender.SendIntentException;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;
import com.lantato.commonmodule.LogWrapper;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Talks to the Play Store's in-app billing service (API 3) for in-app products: setup, inventory
 * queries, purchases and consumption. Queries and consumption run off the main thread and answer on
 * it. Every purchase's data must verify against its signature with the app's public key.
 */
public class IabHelper {
    private static final String TAG = "IabHelper";
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";

    /**
     * The store's codes are zero or positive, and the helper's own failures are negative, so
     * callers can tell the two apart from getResponse alone.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;

    /**
     * Keys of the billing API's bundles and intent extras; the service reads and writes them under
     * exactly these names.
     */
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
    public static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    public static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
    public static final String GET_SKU_DETAILS_ITEM_LIST = "ITEM_ID_LIST";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    Context mContext;
    String mSignatureBase64;
    boolean mDebugLog = false;
    /**
     * True only after the service confirms in-app support; disposeWhenFinished clears it, after
     * which every operation throws.
     */
    boolean mSetupDone = false;
    /**
     * Once set it is never cleared. The connection callback and every posted result check it and
     * do nothing while it is set.
     */
    boolean mDisposed = false;
    IInAppBillingService mService;
    ServiceConnection mServiceConn;
    /**
     * Built on the main looper, so posted results run on the main thread whichever thread created
     * the helper.
     */
    final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Hold the one purchase flow that is waiting for its result. A second launch before that
     * result arrives replaces both, and the first listener then never hears.
     */
    int mRequestCode;
    OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context ctx, String base64PublicKey) {
        // bindService and unbindService are both called on this application context, so the pair
        // always match.
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    void logDebug(String msg) {
        if (mDebugLog) LogWrapper.d(TAG, msg);
    }

    /**
     * Binds the billing service and checks that it supports in-app products. The listener hears
     * the outcome once the service is connected.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // One successful setup per helper; calling again after success throws.
        if (mSetupDone) throw new IllegalStateException("IAB helper is already set up.");
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // A connection that arrives after disposal is ignored, and the listener is never
                // told.
                if (mDisposed) return;
                mService = IInAppBillingService.Stub.asInterface(service);
                // asInterface returns null for a null binder, which is reported as billing
                // unavailable.
                if (mService == null) {
                    listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
                    return;
                }
                try {
                    int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        listener.onIabSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
                        return;
                    }
                } catch (RemoteException e) {
                    listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
                    return;
                }
                // Set only here, after the support check passes, so every failing path leaves
                // operations blocked by checkSetupDone.
                mSetupDone = true;
                logDebug("In-app billing version 3 supported for " + mContext.getPackageName());
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        };

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // When binding cannot start, the connection callback never runs, so the failure has to be
        // reported here.
        if (!mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    /**
     * Unbinds the service; results that arrive later are not handled.
     */
    public void disposeWhenFinished() {
        // Unbinds only while a service is connected; the rest of the state is cleared even if
        // setup never ran.
        if (mServiceConn != null && mService != null) mContext.unbindService(mServiceConn);
        mDisposed = true;
        mSetupDone = false;
        mService = null;
        mServiceConn = null;
        mPurchaseListener = null;
    }

    void checkSetupDone(String operation) {
        if (!mSetupDone) throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
    }

    /**
     * Opens the store's buy screen for the product, for a result under requestCode that
     * handleActivityResult then reads.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        checkSetupDone("launchPurchaseFlow");
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            int response = getResponseCodeFromBundle(buyIntentBundle);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            // The request code and listener are stored only after the store accepts the request,
            // so a failed getBuyIntent leaves an earlier flow's state as it was.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            // The result comes back in the activity's onActivityResult, which must pass it to
            // handleActivityResult; the three zeros add no flags.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (SendIntentException e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        } catch (RemoteException e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
        }
    }

    /**
     * Returns false when the result is not the purchase flow's (another request code, or no flow
     * waiting); otherwise tells the purchase listener the outcome.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener is taken and cleared before anything is reported, so a second delivery of
        // the same result returns false.
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;

        if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        // A result with no RESPONSE_CODE extra counts as OK through getResponseCodeFromBundle.
        int responseCode = getResponseCodeFromBundle(data.getExtras());
        String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);

        // Outcomes: RESULT_OK with code 0 goes on to the signature check, and RESULT_OK with a
        // nonzero code such as 5 is reported as 5. RESULT_CANCELED becomes -1005 whatever the
        // code, and any other result code becomes -1006.
        if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
            try {
                // Either parse failure, a JSONException or a NullPointerException, is caught below
                // and reported as -1002 with no purchase.
                Purchase purchase = new Purchase(purchaseData, dataSignature);
                // A failed check still hands the parsed purchase to the listener, together with
                // code -1003.
                if (!verifyPurchase(purchase)) {
                    listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed for sku " + purchase.getSku()), purchase);
                    return true;
                }
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
            } catch (JSONException | NullPointerException e) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(responseCode, "Problem purchasing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
        }
        return true;
    }

    /**
     * Asks the service off the main thread for the owned purchases and, when querySkuDetails is
     * set, for the details of those and of moreItemSkus; the listener hears on the main thread.
     * Subscriptions are not queried.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreItemSkus, final List<String> moreSubsSkus,
                                    final QueryInventoryFinishedListener listener) {
        checkSetupDone("queryInventory");
        // The service is read once here, so the worker keeps using this instance even if the
        // connection drops or the helper is disposed in the meantime.
        final IInAppBillingService service = mService;
        new Thread(new Runnable() {
            public void run() {
                final Inventory inv = new Inventory();
                IabResult result;
                try {
                    int response = queryPurchases(service, inv);
                    // Details are fetched only when the purchase query succeeded, so the reported
                    // code is the first failing one.
                    if (response == BILLING_RESPONSE_RESULT_OK && querySkuDetails)
                        response = querySkuDetails(service, inv, moreItemSkus);
                    result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Inventory refresh successful." : "Error refreshing inventory.");
                } catch (RemoteException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
                } catch (JSONException e) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
                }
                final IabResult finalResult = result;
                // After disposal only the listener call is skipped; the queries themselves have
                // already run on the worker.
                mMainHandler.post(new Runnable() {
                    public void run() {
                        if (!mDisposed) listener.onQueryInventoryFinished(finalResult, inv);
                    }
                });
            }
        }).start();
    }

    /**
     * Pages through the owned products: each call passes the previous page's continuation token,
     * null at first, until no token comes back. One purchase that fails verification aborts the
     * whole query with -1003, and the purchases added before it stay in inv.
     */
    int queryPurchases(IInAppBillingService service, Inventory inv) throws RemoteException, JSONException {
        String continueToken = null;
        do {
            Bundle ownedItems = service.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, continueToken);
            int response = getResponseCodeFromBundle(ownedItems);
            if (response != BILLING_RESPONSE_RESULT_OK) return response;
            ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
            ArrayList<String> signatureList = ownedItems.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
            for (int i = 0; i < purchaseDataList.size(); ++i) {
                // The two lists pair by index, so signature i belongs to purchase data i.
                Purchase purchase = new Purchase(purchaseDataList.get(i), signatureList.get(i));
                if (!verifyPurchase(purchase)) return IABHELPER_VERIFICATION_FAILED;
                inv.addPurchase(purchase);
            }
            continueToken = ownedItems.getString(INAPP_CONTINUATION_TOKEN);
        } while (!TextUtils.isEmpty(continueToken));
        return BILLING_RESPONSE_RESULT_OK;
    }

    /**
     * Asks for the details of the owned products plus the extra ids, each only once. Owned A and B
     * with extras B and C give the list A, B, C. An empty list skips the call and counts as
     * success.
     */
    int querySkuDetails(IInAppBillingService service, Inventory inv, List<String> moreSkus) throws RemoteException, JSONException {
        ArrayList<String> skuList = new ArrayList<String>(inv.getAllOwnedSkus());
        if (moreSkus != null) {
            for (String sku : moreSkus) {
                if (!skuList.contains(sku)) skuList.add(sku);
            }
        }
        if (skuList.isEmpty()) return BILLING_RESPONSE_RESULT_OK;

        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList(GET_SKU_DETAILS_ITEM_LIST, skuList);
        Bundle skuDetails = service.getSkuDetails(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, querySkus);
        int response = getResponseCodeFromBundle(skuDetails);
        if (response != BILLING_RESPONSE_RESULT_OK) return response;
        ArrayList<String> responseList = skuDetails.getStringArrayList(RESPONSE_GET_SKU_DETAILS_LIST);
        // An OK code without the details list is treated as a bad response, not as an empty
        // result.
        if (responseList == null) return IABHELPER_BAD_RESPONSE;
        for (String thisResponse : responseList) {
            inv.addSkuDetails(new SkuDetails(thisResponse));
        }
        return BILLING_RESPONSE_RESULT_OK;
    }

    /**
     * Consumes the purchase off the main thread, so that it can be bought again; the listener hears
     * on the main thread.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        checkSetupDone("consume");
        // Uses the same one-time service read as the inventory query. The store's code, whatever
        // it is, reaches the listener unchanged.
        final IInAppBillingService service = mService;
        new Thread(new Runnable() {
            public void run() {
                IabResult result;
                try {
                    int response = service.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
                    result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Successful consume of sku " + purchase.getSku() : "Error consuming sku " + purchase.getSku());
                } catch (RemoteException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming. PurchaseInfo: " + purchase.mOriginalJson);
                }
                final IabResult finalResult = result;
                mMainHandler.post(new Runnable() {
                    public void run() {
                        if (!mDisposed) listener.onConsumeFinished(purchase, finalResult);
                    }
                });
            }
        }).start();
    }

    /**
     * Missing values or a key that cannot be read fail the check.
     */
    boolean verifyPurchase(Purchase purchase) {
        if (TextUtils.isEmpty(purchase.mOriginalJson) || TextUtils.isEmpty(purchase.mSignature) || TextUtils.isEmpty(mSignatureBase64)) return false;
        try {
            // The key is decoded from Base64 as an X.509 RSA public key on every call. The
            // signature is then checked as SHA1withRSA over the bytes from String.getBytes() of
            // the original JSON.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            sig.update(purchase.mOriginalJson.getBytes());
            return sig.verify(Base64.decode(purchase.mSignature, Base64.DEFAULT));
        } catch (Exception e) {
            LogWrapper.e(TAG, "Purchase signature verification failed: " + e);
            return false;
        }
    }

    int getResponseCodeFromBundle(Bundle b) {
        Object o = b == null ? null : b.get(RESPONSE_CODE);
        // A null bundle or an absent code counts as OK. Otherwise the code is accepted as any
        // Number, Integer or Long, and narrowed to int.
        if (o == null) return BILLING_RESPONSE_RESULT_OK;
        return ((Number) o).intValue();
    }
}
