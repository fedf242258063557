/*
 * Provides AdColony video ads through the IAdNetwork interface. The constructor configures the SDK
 * with the app and zone ids read from ModuleConfigurationStorage, installs a reward listener, and
 * requests the first ad. A filled request is stored in mVideoAd and reported as loaded, and an
 * expiring ad triggers a new request. showVideoAd shows the stored ad when it is still valid and
 * otherwise only requests another one. Completion is reported only through the reward listener.
 */
package com.lantato.moduleads;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.lantato.commonmodule.LogWrapper;
import com.lantato.moduleconfigurationstorage.ModuleConfigurationStorage;

public class AdColonySetup extends IAdNetwork {
    private final String TAG = AdColonySetup.class.getSimpleName();

    private AdColonyInterstitial mVideoAd = null;
    /**
     * Field initializers run before the constructor body, so both ids are already read when
     * AdColony.configure uses them.
     */
    private final String mZoneId = ModuleConfigurationStorage.getValueForKey("ADCOLONY_ZONE_ID");
    private final String mAppId = ModuleConfigurationStorage.getValueForKey("ADCOLONY_APP_ID");

    private AdColonyInterstitialListener mListener;
    private AdColonyAdOptions ad_options;


    public AdColonySetup(Activity pActivity, IAdNetwork.Listener listener) {
        super(pActivity, listener,"AdColony");

        AdColony.configure(pActivity, "version:1.0,store:amazon", mAppId, mZoneId);

        LogWrapper.d(TAG, "AdColonySetup constructor");

        // The same options are passed to every interstitial request, with AdColony's confirmation
        // and results dialogs enabled.
        ad_options = new AdColonyAdOptions()
                .enableConfirmationDialog(true)
                .enableResultsDialog(true);


        AdColony.setRewardListener(new AdColonyRewardListener() {
            @Override
            public void onReward(final AdColonyReward pReward) {
                LogWrapper.d(TAG, "onReward");

                // The reward callback is the only place an AdColony video is reported as finished,
                // completed only when the reward was earned.
                notifyListener_OnAdFinished(AdType.AD_VIDEO_AD, pReward.success());
            }
        });

        mListener = new AdColonyInterstitialListener() {

            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                mVideoAd = ad;
                AdColonySetup.this.notifyListener_OnAdLoaded(AdType.AD_VIDEO_AD);
                LogWrapper.d(TAG, "AdColonyRequestFilled");
            }

            // An unfilled zone is only logged: there is no retry and no failure callback to the
            // listener.
            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                LogWrapper.d(TAG, "onRequestNotFilled");
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                LogWrapper.d(TAG, "onOpened");
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                // Requests a replacement when the current ad is about to expire. Until it fills,
                // mVideoAd still holds the old ad, and the isExpired checks stop it from being
                // shown.
                AdColony.requestInterstitial(mZoneId, mListener, ad_options);
                LogWrapper.d(TAG, "onExpiring");
            }
        };

        AdColony.requestInterstitial(mZoneId, mListener, ad_options);
    }

    @Override
    public void showVideoAd() {
        // The show or re-request runs on the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoAd != null && !mVideoAd.isExpired()) {
                    mVideoAd.show();
                } else {
                    // When no ad is ready, this call shows nothing and only starts a new request.
                    AdColony.requestInterstitial(mZoneId, mListener, ad_options);
                }
            }
        });
    }

    @Override
    public boolean isVideoAdAvailable() {
        // Uses the same test as showVideoAd, so true here means a show call would actually display
        // the ad.
        return mVideoAd != null && !mVideoAd.isExpired();
    }
}
