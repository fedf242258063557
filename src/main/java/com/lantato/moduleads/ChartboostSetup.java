/*
 * Wraps the Chartboost SDK as an IAdNetwork serving interstitials and rewarded videos at the
 * default location. Startup is posted to the UI thread: it reads the app id and signature from
 * configuration storage, then starts the SDK and registers the delegate. The delegate and the
 * whole class share m_isSDKInitialized, which holds back interstitial and more-apps requests and
 * displays until didInitialize fires. At that point auto-caching is enabled and one of each ad
 * type is cached. The delegate's cache, load-failure and dismiss callbacks become the loaded,
 * loading-failed and finished notifications. Show methods check the cache first, and activity
 * lifecycle calls are forwarded to the SDK with ModuleCommon._context.
 */
package com.lantato.moduleads;

import android.app.Activity;

import com.chartboost.sdk.CBLocation;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.lantato.commonmodule.LogWrapper;
import com.lantato.commonmodule.ModuleCommon;
import com.lantato.moduleconfigurationstorage.ModuleConfigurationStorage;

public class ChartboostSetup extends IAdNetwork
{
    private final String TAG = ChartboostSetup.class.getSimpleName();
    /**
     * False until the delegate's didInitialize runs; no code in this class resets it afterwards.
     */
    private boolean m_isSDKInitialized = false;

    public ChartboostSetup(Activity pActivity,Listener listener)
    {
        super(pActivity,listener,"Chartboost");
        // Only posts the startup work, so it has not run when the constructor returns.
        onCreate(pActivity);
    }

    /**
     * The SDK reaches this delegate only after setDelegate in onCreate's posted task.
     */
    private ChartboostDelegate delegate = new ChartboostDelegate()
    {
        @Override
        public void didInitialize()
        {
            LogWrapper.d("Chartboost", "Chartboost is didInitialize");
            m_isSDKInitialized = true;
            // Auto-caching is switched on before the first two cache requests, then the next ad of
            // each type can load without further explicit calls.
            Chartboost.setAutoCacheAds(true);
            Chartboost.cacheInterstitial(CBLocation.LOCATION_DEFAULT);
            Chartboost.cacheRewardedVideo(CBLocation.LOCATION_DEFAULT);
        }

        @Override
        public boolean shouldRequestInterstitial(String location)
        {
            LogWrapper.d("Chartboost", "Chartboost is shouldRequestInterstitla "+m_isSDKInitialized );
            // Returning false turns down interstitial requests made before initialization
            // completes.
            return m_isSDKInitialized;
        }

        @Override
        public boolean shouldDisplayInterstitial(String location)
        {
            return m_isSDKInitialized;
        }

        @Override
        public void didCacheInterstitial(String location)
        {
            LogWrapper.d(TAG, "ChartBoost is Interstitial Cached");
            // A cached interstitial is what counts as loaded. On a failure the listener gets the
            // loading-failed notification instead.
            notifyListener_OnAdLoaded(AdType.AD_INTERSTITIAL_AD);
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error)
        {
            LogWrapper.d(TAG, "ChartBoost error = "+error);
            notifyListener_OnAdLoadingFailed(AdType.AD_INTERSTITIAL_AD);
        }

        @Override
        public void didDismissInterstitial(String location)
        {
            // The success flag is just whether a location came back: a dismiss with a null
            // location reports false.
            notifyListener_OnAdFinished(AdType.AD_INTERSTITIAL_AD,location != null);
        }

        @Override
        public void didClickInterstitial(String location)
        {
        }

        @Override
        public void didDisplayInterstitial(String location)
        {
        }

        @Override
        public boolean shouldRequestMoreApps(String location)
        {
            // More-apps requests and displays follow the same init gate, but their callbacks
            // notify nobody.
            return m_isSDKInitialized;
        }

        @Override public boolean shouldDisplayMoreApps            ( final String location ){ return m_isSDKInitialized;  }
        @Override public void    didFailToLoadMoreApps            ( final String location, CBError.CBImpressionError error   ){}
        @Override public void    didCacheMoreApps                ( final String location ){}
        @Override public void    didDismissMoreApps                ( final String location ){}
        @Override public void    didCloseMoreApps                ( final String location ){}
        @Override public void    didClickMoreApps                ( final String location ){}
        @Override public void    didDisplayMoreApps                ( final String location ){}
        @Override public void    didFailToRecordClick            ( final String uri, CBError.CBClickError error ){}
        // Unlike interstitials, rewarded-video display ignores the init flag and is always
        // allowed.
        @Override public boolean shouldDisplayRewardedVideo    ( final String location ){ return true;  }
        @Override public void    didCacheRewardedVideo            ( final String location ){ LogWrapper.d(TAG, "ChartBoost is Video Cached"); notifyListener_OnAdLoaded(AdType.AD_VIDEO_AD); }
        @Override public void    didFailToLoadRewardedVideo    ( final String location, CBError.CBImpressionError error ){ LogWrapper.d(TAG, "ChartBoost error = "+location+error); notifyListener_OnAdLoadingFailed(AdType.AD_VIDEO_AD); }
        // Same rule as interstitials: a null location reports the video as not finished
        // successfully.
        @Override public void    didDismissRewardedVideo         ( final String location ){ notifyListener_OnAdFinished(AdType.AD_VIDEO_AD,location != null); }
        @Override public void    didCloseRewardedVideo            ( final String location ){}
        @Override public void    didClickRewardedVideo            ( final String location ){}
        // The reward amount is dropped. Only the dismiss callback tells the listener a video
        // ended.
        @Override public void    didCompleteRewardedVideo        ( final String location, int reward ){}
        @Override public void    didDisplayRewardedVideo        ( final String location ){}
        @Override public void    willDisplayVideo                ( final String location ){}
    };

    public void onCreate( Activity pActivity )
    {
        // Startup runs on the UI thread and is posted, not run inline, so the delegate may still
        // be unset right after the constructor returns.
        pActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Both keys are passed to startWithAppId as read, with no check for missing
                // values.
                String Chartboost_APP_ID = ModuleConfigurationStorage.getValueForKey("CHARTBOOST_APP_ID");
                String Chartboost_APP_SIGN = ModuleConfigurationStorage.getValueForKey("CHARTBOOST_APP_SIGN");
                Chartboost.startWithAppId(pActivity, Chartboost_APP_ID, Chartboost_APP_SIGN);
                Chartboost.setImpressionsUseActivities(true);
                Chartboost.onCreate(pActivity);
                Chartboost.setLoggingLevel(CBLogging.Level.ALL);
                // didInitialize can only reach this class once this line has run, so until then
                // m_isSDKInitialized stays false.
                Chartboost.setDelegate(delegate);
                Chartboost.onStart(pActivity);
                LogWrapper.d("Chartboost", "Chartboost is onCreate");
            }
        });
    }

    @Override
    public void showInterstitialAd()
    {
        // With nothing cached the call does nothing, and no finish notification follows.
        if (Chartboost.hasInterstitial(CBLocation.LOCATION_DEFAULT))
        {
            Chartboost.showInterstitial(CBLocation.LOCATION_DEFAULT);
        }
    }

    @Override
    public void showVideoAd()
    {
        if( Chartboost.hasRewardedVideo(CBLocation.LOCATION_DEFAULT) )
        {
            Chartboost.showRewardedVideo(CBLocation.LOCATION_DEFAULT);
        }
    }

    @Override
    public boolean isInterstitialAdAvailable()
    {
        // Same check as showInterstitialAd, plus a log line for each outcome.
        boolean isRet = false;
        if (Chartboost.hasInterstitial(CBLocation.LOCATION_DEFAULT))
        {
            LogWrapper.d(TAG, "Chartboost is Interstitial Available");
            isRet = true;
        }
        else
        {
            LogWrapper.d(TAG, "Chartboost is Interstitial NOTTTTT Available");
        }
        return isRet;
    }

    @Override
    public boolean isVideoAdAvailable()
    {
        boolean isRet = false;
        // Mirrors isInterstitialAdAvailable for rewarded video.
        if (Chartboost.hasRewardedVideo(CBLocation.LOCATION_DEFAULT))
        {
            LogWrapper.d(TAG, "Chartboost is Video Available");
            isRet = true;
        }
        else
        {
            LogWrapper.d(TAG, "Chartboost is Video NOTTTT Available");
        }
        return isRet;
    }

    @Override
    public void onStart()
    {
        // Each lifecycle call passes ModuleCommon._context, not the activity used for startup.
        Chartboost.onStart(ModuleCommon._context);
    }

    @Override
    public void onStop()
    {
        Chartboost.onStop(ModuleCommon._context);
    }

    @Override
    public void onPause()
    {
        Chartboost.onPause(ModuleCommon._context);
    }

    @Override
    public void onResume()
    {
        Chartboost.onResume(ModuleCommon._context);
    }

    @Override
    public void onDestroy()
    {
        Chartboost.onDestroy(ModuleCommon._context);
    }
}
