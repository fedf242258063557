/*
 * Provides AdMob interstitial and banner ads through the IAdNetwork interface. The constructor
 * fetches the Cocos2d-x frame layout and only then creates the banner, because creating the banner
 * attaches its view to that layout. Each ad loads asynchronously, and its listener sets the
 * mIsInterstitialLoaded or mIsBannerAdLoaded flag. The availability checks require both the ad
 * object and its flag. A closed interstitial is replaced by a freshly loading one. The banner sits
 * hidden at the bottom of the layout and is toggled by show and hide, and activity pause and
 * resume are passed on to it.
 */
package com.lantato.moduleads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lantato.commonmodule.LogWrapper;
import com.lantato.commonmodule.ModuleCommon;
import com.lantato.moduleconfigurationstorage.ModuleConfigurationStorage;

public class AdMobSetup extends IAdNetwork {
    private final String TAG = AdMobSetup.class.getSimpleName();

    private final String mAdMobInterstitialAdUnitId = ModuleConfigurationStorage.getValueForKey("ADMOB_INTERSTITIAL_ADUNIT_ID");
    private final String mAdMobBannerAdUnitId = ModuleConfigurationStorage.getValueForKey("ADMOB_BANNER_ADUNIT_ID");

    private String mThisDeviceId = "";

    private AdView mBannerView = null;
    private boolean mIsBannerAdLoaded = false;
    private InterstitialAd mInterstitialAd = null;
    private boolean mIsInterstitialLoaded = false;

    private FrameLayout mCocos2dFrameLayout = null;


    public AdMobSetup(Activity pActivity, IAdNetwork.Listener listener) {
        super(pActivity, listener,"AdMob");

        LogWrapper.i(TAG, "Jordan::AdMob::init");

        mThisDeviceId = android.provider.Settings.Secure.getString(mActivity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        mCocos2dFrameLayout = ModuleCommon.getCocos2dxFrameLayout();

        mInterstitialAd = createAndLoadInterstitialAd();
        mBannerView = createAndLoadBannerAd();
    }


    /**
     * Builds a plain request with no targeting or test-device settings.
     */
    private AdRequest createAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();

        return builder.build();
    }


    /**
     * Each call creates a new interstitial, installs listeners that update mIsInterstitialLoaded,
     * and starts loading; the ad is returned before it has loaded.
     */
    private InterstitialAd createAndLoadInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(mActivity);
        interstitialAd.setAdUnitId(mAdMobInterstitialAdUnitId);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A shown interstitial cannot be shown again, so the flag is cleared and a new one
                // starts loading before the finish is reported as completed.
                mIsInterstitialLoaded = false;
                mInterstitialAd = createAndLoadInterstitialAd();
                notifyListener_OnAdFinished(AdType.AD_INTERSTITIAL_AD, true);
            }

            @Override
            public void onAdLoaded() {
                LogWrapper.e(TAG, "AdMob Interstitial Ad LOADED!");
                mIsInterstitialLoaded = true;
                notifyListener_OnAdLoaded(AdType.AD_INTERSTITIAL_AD);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                LogWrapper.e(TAG, "AdMob Interstitial Ad FAILED TO LOAD");
                // A failed load is not retried here; mInterstitialAd stays set but is unavailable
                // because the flag is false.
                mIsInterstitialLoaded = false;
                notifyListener_OnAdLoadingFailed(AdType.AD_INTERSTITIAL_AD);
            }
        });

        AdRequest adRequest= createAdRequest();
        interstitialAd.loadAd(adRequest);

        return interstitialAd;
    }


    @Override
    public final Size getBannerSize() {
        // Reports 0 by 0 until the banner has loaded; after that it reports the view's laid-out
        // width and height, which stay 0 until a layout pass has run.
        return isBannerAdAvailable() ? new Size(mBannerView.getWidth(), mBannerView.getHeight()) : new Size(0, 0);
    }

    private AdView createAndLoadBannerAd() {
        AdView adView = new AdView(mActivity);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(mAdMobBannerAdUnitId);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                LogWrapper.i(TAG, "AdMob banner Ad LOADED!");
                mIsBannerAdLoaded = true;
                notifyListener_OnAdLoaded(AdType.AD_BANNER_AD);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The loaded flag is left unchanged on failure, so an earlier successful load
                // still counts as available.
                LogWrapper.e(TAG, "AdMob banner Ad FAILED TO LOAD!");
                notifyListener_OnAdLoadingFailed(AdType.AD_BANNER_AD);
            }
        });


        // The banner sits in its own RelativeLayout, anchored to the bottom and centered, and that
        // wrapper is added to the frame layout.
        RelativeLayout v = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // -1 is RelativeLayout.TRUE, which enables the centering rule.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        v.addView(adView, params);
        mCocos2dFrameLayout.addView(v);

        // The banner is attached but invisible, and it becomes visible only through showBannerAd
        // once it has loaded.
        adView.setVisibility(View.INVISIBLE);

        AdRequest adRequest= createAdRequest();
        adView.loadAd(adRequest);

        return adView;
    }





    @Override
    public void showInterstitialAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when no interstitial has loaded, and tells the caller nothing.
                if(isInterstitialAdAvailable()) {
                    LogWrapper.i(TAG, "Showing AdMob Interstitial");
                    mInterstitialAd.show();
                }
            }
        });
    }
    
    @Override
    public void showBannerAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isBannerAdAvailable()) {
                    LogWrapper.i(TAG, "Showing AdMob banner");
                    mBannerView.setVisibility(View.VISIBLE);
                    // The banner is resumed and shown only after it has loaded, and the layout is
                    // then refreshed so the newly visible view is measured and drawn.
                    mBannerView.resume();

                    mCocos2dFrameLayout.requestLayout();
                    mCocos2dFrameLayout.invalidate();
                }
            }
        });
    }

    @Override
    public void hideBannerAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerView != null) {
                    LogWrapper.i(TAG, "Hiding AdMob banner");
                    // GONE takes the banner out of layout, and pausing it stops its ad activity
                    // while it is hidden.
                    mBannerView.setVisibility(View.GONE);
                    mBannerView.pause();
                }
            }
        });
    }


    @Override
    public boolean isInterstitialAdAvailable() {
        return mInterstitialAd != null && mIsInterstitialLoaded;
    }

    @Override
    public boolean isBannerAdAvailable() {
        return mBannerView != null && mIsBannerAdLoaded;
    }


    @Override
    public void onPause() {
        if (mBannerView != null) {
            mBannerView.pause();
        }
    }

    @Override
    public void onResume() {
        if (mBannerView != null) {
            mBannerView.resume();
        }
    }
}
