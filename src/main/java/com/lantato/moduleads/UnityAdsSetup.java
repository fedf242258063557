/*
 * Wraps the Unity Ads SDK as a video network. The constructor initializes the SDK with the
 * UNITYADS_GAME_ID configuration value and an anonymous listener that turns the ready, finish and
 * error callbacks into loaded, finished and loading-failed notifications.
 */
package com.lantato.moduleads;

import android.app.Activity;

import com.lantato.commonmodule.LogWrapper;
import com.lantato.commonmodule.ModuleCommon;
import com.lantato.moduleconfigurationstorage.ModuleConfigurationStorage;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityAdsSetup extends IAdNetwork {

    private final String TAG = this.getClass().getSimpleName();

    public UnityAdsSetup(final Activity pActivity, IAdNetwork.Listener listener) {
        super(pActivity, listener, "UnityAds");

        final String gameId = ModuleConfigurationStorage.getValueForKey("UNITYADS_GAME_ID");
        UnityAds.initialize(pActivity, gameId, new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {
                // The placement id in s is ignored, so any ready placement reports a video as
                // loaded.
                notifyListener_OnAdLoaded(IAdNetwork.AdType.AD_VIDEO_AD);
            }

            @Override
            public void onUnityAdsStart(String s) {

            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                // completed is true only for FinishState.COMPLETED; any other finish state reports
                // false.
                notifyListener_OnAdFinished(IAdNetwork.AdType.AD_VIDEO_AD, finishState == UnityAds.FinishState.COMPLETED);
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                LogWrapper.d(TAG, String.format("onUnityAdsError(%s), %s",
                                                unityAdsError.toString(),
                                                s));
                notifyListener_OnAdLoadingFailed(AdType.AD_VIDEO_AD);
            }
        });
    }

    @Override
    public boolean isVideoAdAvailable() {
        return UnityAds.isReady();
    }

    @Override
    public void showVideoAd() {
        if (isVideoAdAvailable()) {
            // Shows on ModuleCommon.activity, not on the Activity given to the constructor; when
            // no ad is ready the method only logs, and the listener hears nothing.
            UnityAds.show(ModuleCommon.activity);
        } else {
            LogWrapper.e(TAG, "Failed to play VideoAd. Not available. Shouldn't be called!!");
        }
    }

}
