/*
 * Wraps the AppLovin SDK as one IAdNetwork with two formats, interstitials and rewarded videos.
 * The constructor starts the SDK, creates the single rewarded-video object and starts its first
 * preload. Interstitial readiness is queried from the SDK's static interstitial API. Each show
 * builds a dialog whose hide callback reports a finished interstitial. Rewarded videos are shown
 * through the held object with the four listener fields below. The display listener's hide
 * callback reports the finished video and preloads the next one, keeping the load cycle going.
 */
package com.lantato.moduleads;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.lantato.commonmodule.LogWrapper;
import com.lantato.commonmodule.ModuleCommon;

import java.util.Map;

public class AppLovinSetup extends IAdNetwork implements AppLovinAdLoadListener
{
    private final String        TAG                                    = AppLovinSetup.class.getSimpleName();

    /**
     * Preloaded in three places: the constructor, each video hide, and any showVideoAd call that
     * finds nothing ready.
     */
    AppLovinIncentivizedInterstitial    appLovinVideo;

    public AppLovinSetup(Activity pActivity,Listener listener)
    {
        super(pActivity,listener,"AppLovin");
        // The SDK is started before the video object is created from the same context.
        AppLovinSdk.initializeSdk(ModuleCommon._context);

        appLovinVideo  = AppLovinIncentivizedInterstitial.create(ModuleCommon._context);
        // Passing this makes adReceived and failedToReceiveAd the load callbacks. Both only log,
        // so readiness is always read back through isAdReadyToDisplay rather than tracked here.
        appLovinVideo.preload(this);
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd)
    {
        LogWrapper.d(TAG, "Ads::APPLOVIN adReceived");
    }

    @Override
    public void failedToReceiveAd(int i)
    {
        LogWrapper.d(TAG, "Ads::APPLOVIN failedToReceiveAd "+i);
    }

    @Override
    public void showInterstitialAd()
    {
        // When no interstitial is ready the method returns without showing anything or notifying
        // the listener.
        if ( AppLovinInterstitialAd.isAdReadyToDisplay( ModuleCommon._context ) )
        {
            AppLovinSdk sdk = AppLovinSdk.getInstance(ModuleCommon._context);

            AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(sdk, ModuleCommon._context);

            // A fresh dialog is built on each call, and its listener is attached before show() so
            // the hide event is caught.
            interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adHidden(AppLovinAd ad) {
                    LogWrapper.e(TAG, "interstitial adHidden");
                    // The finish is reported with true on every hide.
                    notifyListener_OnAdFinished(AdType.AD_INTERSTITIAL_AD,true);
                }

                @Override
                public void adDisplayed(AppLovinAd ad) {
                    LogWrapper.d(TAG, "interstitial adDisplayed");
                }
            });

            interstitialAdDialog.show();
        }
    }

    @Override
    public void showVideoAd()
    {
        if(appLovinVideo.isAdReadyToDisplay() )
        {
            // The listener fields are instance initializers, so they are already set by the time
            // any method runs after construction.
            appLovinVideo.show( ModuleCommon._context, adRewardListener, adVideoPlaybackListener, adDisplayListener, adClickListener );
        }
        else
        {
            // Nothing is shown and no finish is reported. The caller has to try again once the new
            // preload completes.
            appLovinVideo.preload(this);
        }
    }

    @Override
    public boolean isInterstitialAdAvailable()
    {
        return AppLovinInterstitialAd.isAdReadyToDisplay( ModuleCommon._context );
    }

    @Override
    public boolean isVideoAdAvailable()
    {
        return appLovinVideo.isAdReadyToDisplay();
    }

    /**
     * Every reward callback only logs, so the outcome of reward validation never reaches the
     * listener.
     */
    AppLovinAdRewardListener adRewardListener  = new AppLovinAdRewardListener()
    {
        @Override
        public void userRewardVerified( AppLovinAd appLovinAd, Map map )
        {
            LogWrapper.d(TAG, "Rowan::Ads::APPLOVIN userRewardVerified");
        }

        @Override
        public void userOverQuota( AppLovinAd appLovinAd, Map map )
        {
            LogWrapper.e(TAG, "Rowan::Ads::APPLOVIN userOverQuota");
        }

        @Override
        public void userRewardRejected( AppLovinAd appLovinAd, Map map )
        {
            LogWrapper.e(TAG, "Rowan::Ads::APPLOVIN userRewardRejected");
        }

        @Override
        public void validationRequestFailed( AppLovinAd appLovinAd, int i )
        {
            LogWrapper.e(TAG, "Rowan::Ads::APPLOVIN validationRequestFailed");
        }

        @Override
        public void userDeclinedToViewAd( AppLovinAd appLovinAd )
        {
            LogWrapper.e(TAG, "Rowan::Ads::APPLOVIN userDeclinedToViewAd");
        }
    };

    /**
     * Both playback callbacks are empty; the object exists only to be passed to show().
     */
    AppLovinAdVideoPlaybackListener adVideoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
        @Override
        public void videoPlaybackBegan( AppLovinAd appLovinAd ) {
        }
        @Override
        public void videoPlaybackEnded( AppLovinAd appLovinAd, double v, boolean b ) {
        }
    };

    AppLovinAdDisplayListener adDisplayListener = new AppLovinAdDisplayListener()
    {
        @Override
        public void adDisplayed( AppLovinAd appLovinAd )
        {
            LogWrapper.d(TAG, "VideoAds::APPLOVIN adDisplayed");
        }

        @Override
        public void adHidden( AppLovinAd appLovinAd )
        {
            // Reports a finished video with true whether or not a reward was verified. The preload
            // then lets isVideoAdAvailable become true again. AppLovinSetup.this is required
            // because a bare this here would be the display listener.
            notifyListener_OnAdFinished(AdType.AD_VIDEO_AD,true);
            appLovinVideo.preload(AppLovinSetup.this);
        }
    };


    /**
     * Empty click handler, passed to show() alongside the other listeners.
     */
    AppLovinAdClickListener adClickListener = new AppLovinAdClickListener() {
        @Override
        public void adClicked( AppLovinAd appLovinAd ) {

        }
    };
}
