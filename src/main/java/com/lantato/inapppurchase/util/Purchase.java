package com.lantato.inapppurchase.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store reports it: its data (JSON) and the store's signature of that data.
 */
public class Purchase {
    String mOriginalJson;
    String mSignature;
    String mSku;
    String mToken;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        mOriginalJson = jsonPurchaseInfo;
        mSignature = signature;
        JSONObject o = new JSONObject(mOriginalJson);
        // optString gives "" for a missing field, so sku and token are never null.
        mSku = o.optString("productId");
        // "token" wins over "purchaseToken" when both are present.
        mToken = o.optString("token", o.optString("purchaseToken"));
    }

    public String getSku() {
        return mSku;
    }

    public String getToken() {
        return mToken;
    }
}
