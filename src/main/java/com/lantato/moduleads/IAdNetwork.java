/*
 * Defines what the ads module sees of a network: four ad types, a listener for load, failure and
 * finish events, and lifecycle hooks. A subclass overrides the show and availability methods of
 * the types it serves. It reports events only through the protected notify methods, which pass the
 * network itself along so one listener can serve several networks. Banner size defaults to 0 by 0.
 */
package com.lantato.moduleads;

import android.app.Activity;
import android.content.Intent;

import com.lantato.commonmodule.CommonModuleUtils;

import org.json.JSONObject;

/**
 * Base of every ad network setup. A network overrides the show and availability methods of the ad
 * types it serves; the others throw AdNetworkAdTypeNotSupported or report nothing available.
 */
public abstract class IAdNetwork {

    /**
     * The same values tag the listener's events and the unsupported-type exception.
     */
    public enum AdType {
        AD_VIDEO_AD,
        AD_INTERSTITIAL_AD,
        AD_OFFER_WALL,
        AD_BANNER_AD
    }

    public interface Listener {
        void onAdLoaded(IAdNetwork network, AdType adType);

        void onAdLoadingFailed(IAdNetwork network, AdType adType);

        void onAdFinished(IAdNetwork network, AdType adType, boolean completed);
    }

    public static class Size {
        private final int mWidth;
        private final int mHeight;

        public Size(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }
    }

    /**
     * A checked exception, so every caller of a show method must handle a network that lacks the
     * type; the message reads, for example, "X does not support AD_VIDEO_AD".
     */
    public static class AdNetworkAdTypeNotSupported extends Exception {
        public AdNetworkAdTypeNotSupported(IAdNetwork network, AdType adType) {
            super(network.getName() + " does not support " + adType);
        }
    }

    protected Activity mActivity;
    /**
     * Must not be null, because each notify method calls it without a check.
     */
    private final Listener mListener;
    private final String mName;

    public IAdNetwork(Activity activity, Listener listener, String name) {
        mActivity = activity;
        mListener = listener;
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void showInterstitialAd() throws AdNetworkAdTypeNotSupported {
        throw new AdNetworkAdTypeNotSupported(this, AdType.AD_INTERSTITIAL_AD);
    }

    public void showVideoAd() throws AdNetworkAdTypeNotSupported {
        throw new AdNetworkAdTypeNotSupported(this, AdType.AD_VIDEO_AD);
    }

    public void showOfferWall() throws AdNetworkAdTypeNotSupported {
        throw new AdNetworkAdTypeNotSupported(this, AdType.AD_OFFER_WALL);
    }

    public void showBannerAd() throws AdNetworkAdTypeNotSupported {
        throw new AdNetworkAdTypeNotSupported(this, AdType.AD_BANNER_AD);
    }

    /**
     * Throws with the banner type as well, so a network has to override both showBannerAd and
     * hideBannerAd to serve banners.
     */
    public void hideBannerAd() throws AdNetworkAdTypeNotSupported {
        throw new AdNetworkAdTypeNotSupported(this, AdType.AD_BANNER_AD);
    }

    public boolean isVideoAdAvailable() {
        return false;
    }

    public boolean isInterstitialAdAvailable() {
        return false;
    }

    public boolean isOfferWallAvailable() {
        return false;
    }

    public boolean isBannerAdAvailable() {
        return false;
    }

    public Size getBannerSize() {
        return new Size(0, 0);
    }

    /**
     * The lifecycle hooks are empty, so a network overrides only those its SDK needs.
     */
    public void onStart() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void notifyListener_OnAdLoaded(AdType adType) {
        mListener.onAdLoaded(this, adType);
    }

    protected void notifyListener_OnAdLoadingFailed(AdType adType) {
        mListener.onAdLoadingFailed(this, adType);
    }

    protected void notifyListener_OnAdFinished(AdType adType, boolean completed) {
        mListener.onAdFinished(this, adType, completed);
    }

    /**
     * The reward goes to native on the GL thread, like the close callbacks in ModuleAds.
     */
    protected void sendOfferWallRewardReceivedMessage(JSONObject reward) {
        CommonModuleUtils.SendMessageWithParametersInGLThread("offerWallRewardReceivedCallback", reward);
    }
}
