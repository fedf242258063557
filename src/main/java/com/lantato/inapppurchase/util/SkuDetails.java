/*
 * Parses one product's JSON once, in the constructor, into six fields; the getters only return
 * them.
 */
package com.lantato.inapppurchase.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's details as the store's JSON gives them.
 */
public class SkuDetails {
    String mSku;
    String mPrice;
    long mPriceAmountMicros;
    String mPriceCurrencyCode;
    String mTitle;
    String mDescription;

    /**
     * optString and optLong do not throw for missing keys: an absent field becomes an empty string
     * or 0. Only malformed JSON throws JSONException.
     */
    public SkuDetails(String jsonSkuDetails) throws JSONException {
        JSONObject o = new JSONObject(jsonSkuDetails);
        mSku = o.optString("productId");
        mPrice = o.optString("price");
        // In millionths of the currency unit: 1990000 means 1.99 in the code from
        // price_currency_code.
        mPriceAmountMicros = o.optLong("price_amount_micros");
        mPriceCurrencyCode = o.optString("price_currency_code");
        mTitle = o.optString("title");
        mDescription = o.optString("description");
    }

    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return mPrice;
    }

    public long getPriceAmountMicros() {
        return mPriceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return mPriceCurrencyCode;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }
}
