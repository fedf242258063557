/*
 * Wraps the shared VunglePub instance as a video network. The constructor initializes it with the
 * VUNGLE_APP_ID configuration value and attaches vungleListener, whose playable and end events
 * become loaded and finished notifications.
 */
package com.lantato.moduleads;

import android.app.Activity;

import com.lantato.commonmodule.LogWrapper;
import com.lantato.moduleconfigurationstorage.ModuleConfigurationStorage;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public class VungleSetup extends IAdNetwork {

    private final String TAG = VungleSetup.class.getSimpleName();
    public static final String VUNGLE_APP_ID = "VUNGLE_APP_ID";
    /**
     * Points to the most recently constructed setup; each new instance overwrites it.
     */
    static VungleSetup instance;
    final VunglePub vunglePub = VunglePub.getInstance();

    public VungleSetup(Activity pActivity, IAdNetwork.Listener listener) {
        super(pActivity, listener, "Vungle");
        instance = this;
        String vungle_app_id = ModuleConfigurationStorage.getValueForKey("VUNGLE_APP_ID");
        vunglePub.init(pActivity, vungle_app_id);
        // vungleListener is declared further down, but field initializers run before the
        // constructor body, so it is already set here.
        vunglePub.setEventListeners(vungleListener);
    }

    @Override
    public void showVideoAd() {
        // When no ad is playable the call does nothing and reports nothing.
        if (vunglePub.isAdPlayable()) {
            vunglePub.playAd();
        }
    }

    @Override
    public boolean isVideoAdAvailable() {
        return vunglePub.isAdPlayable();
    }

    private final EventListener vungleListener = new EventListener() {
        @Override
        public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {

        }

        @Override
        public void onAdStart() {

        }

        // Unavailability, start and view-progress events are not forwarded, so this network never
        // sends a loading-failed event.
        @Override
        public void onAdUnavailable(String reason) {

        }

        @Override
        public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
            LogWrapper.d(TAG, "Casey::Ads::VUNGLE Completed.. Cross Clicked");
            // completed comes from wasSuccessfulView; the call-to-action click flag is ignored.
            notifyListener_OnAdFinished(IAdNetwork.AdType.AD_VIDEO_AD, wasSuccessfulView);
        }

        @Override
        public void onAdPlayableChanged(boolean isAdPlayable) {
            // Only a change to playable is reported. Losing playability sends no event and shows
            // up only when the cache status next reads isAdPlayable.
            if (isAdPlayable) {
                LogWrapper.e(TAG, "Casey::Ads::VUNGLE adReady");
                notifyListener_OnAdLoaded(IAdNetwork.AdType.AD_VIDEO_AD);
            }
        }
    };

}
