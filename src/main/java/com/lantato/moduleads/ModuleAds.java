/*
 * Bridges native game code to several ad networks. initialize registers the object as an NDK
 * message receiver and creates a map from lower-cased network name to its IAdNetwork, which is
 * filled later on the UI thread. Incoming show/hide messages carry a "network" field that is used
 * as the map key, and the static lifecycle methods reach every registered network through the
 * static instance. Networks report load, failure and finish events back through the listener
 * methods, which push a fresh cache-status snapshot to native code and, on finish, a closed
 * callback. initialize must run before any other instance method, since the map is null until
 * then.
 */
package com.lantato.moduleads;

import android.content.Intent;
import android.util.Log;

import com.easyndk.classes.AndroidNDKHelper;
import com.lantato.commonmodule.LogWrapper;
import com.lantato.commonmodule.ModuleCommon;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleAds implements IAdNetwork.Listener {

    private static final String TAG = ModuleAds.class.getSimpleName();

    /**
     * Static handle set by initialize so the static lifecycle methods can reach the map; while it
     * is null those methods do nothing.
     */
    private static ModuleAds moduleAds = null;

    /**
     * Keyed by getName().toLowerCase(), so "UnityAds" is stored as "unityads"; the map stays empty
     * until the UI-thread runnable in initialize has run.
     */
    private HashMap<String, IAdNetwork> mNetworksMap = null;

    public void initialize() {
        LogWrapper.e(TAG,"Success Module Ads initialize");
        AndroidNDKHelper.AddNDKReceiver(this, "ndk-receiver-ads-module");
        moduleAds = this;
        mNetworksMap = new HashMap<String, IAdNetwork>();
        final ModuleAds ads = this;
        // Network setups are built on the UI thread, so the map is filled asynchronously; messages
        // that arrive before this runnable runs find no networks.
        ModuleCommon._context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<IAdNetwork> networks = new ArrayList<IAdNetwork>();
                networks.add(new AppLovinSetup(ModuleCommon._context, ads));
                networks.add(new NativeXSetup(ModuleCommon._context, ads));
                networks.add(new FyberSetup(ModuleCommon._context, ads));
                networks.add(new AdColonySetup(ModuleCommon._context, ads));
                networks.add(new VungleSetup(ModuleCommon._context, ads));
                networks.add(new ChartboostSetup(ModuleCommon._context, ads));
                networks.add(new AdMobSetup(ModuleCommon._context, ads));
                networks.add(new UnityAdsSetup(ModuleCommon._context, ads));
                for (IAdNetwork network : networks){
                    Log.d(TAG, String.format("Registering network %s", network.getName()));
                    // Because the key is lower-cased, show/hide messages must send the name in
                    // lower case; a later network whose lower-cased name matches an earlier one
                    // replaces it.
                    mNetworksMap.put(network.getName().toLowerCase(), network);
                }
            }
        });
    }

    /**
     * JSONData is not read, and callers pass null. Keys use getName() in its original case, so a
     * ready UnityAds video gives "UnityAdsVideo": true; a "...Banner" entry with cached, width and
     * height appears only when a banner is available.
     */
    public void updateAdsCacheStatus(JSONObject JSONData) {
        JSONObject object = new JSONObject();
        try {
            for (IAdNetwork network : mNetworksMap.values()) {
                String networkName = network.getName();
                object.put(networkName + "Video", network.isVideoAdAvailable());
                object.put(networkName + "Interstitial", network.isInterstitialAdAvailable());
                object.put(networkName + "OfferWall", network.isOfferWallAvailable());
                if(network.isBannerAdAvailable() == true) {
                    JSONObject bannerObj = new JSONObject();
                    bannerObj.put("cached", true);
                    IAdNetwork.Size bannerSize = network.getBannerSize();
                    bannerObj.put("width", bannerSize.getWidth());
                    bannerObj.put("height", bannerSize.getHeight());
                    object.put(networkName + "Banner", bannerObj);
                }
            }
        } catch (JSONException e) {
            // A JSON error ends the loop, and the partly built object is still sent below.
            e.printStackTrace();
        }
        // Sent on whichever thread called this method; unlike the closed callbacks, it is not
        // posted to the GL thread.
        AndroidNDKHelper.SendMessageWithParameters("setAdsCacheStatus", object);
    }

    /**
     * The "network" value must match a map key exactly, which means lower case. getString throws
     * JSONException when the field is missing, and an unknown name is ignored; the four show/hide
     * methods below follow the same pattern.
     */
    public void showInterstitialAd(JSONObject JSONData) throws JSONException {
        String networkName = JSONData.getString("network");
        IAdNetwork network = mNetworksMap.get(networkName);
        if (network != null) {
            try {
                network.showInterstitialAd();
            } catch (IAdNetwork.AdNetworkAdTypeNotSupported adTypeNotSupported) {
                // A network that does not support this ad type throws AdNetworkAdTypeNotSupported,
                // which is logged here instead of reaching the caller.
                adTypeNotSupported.printStackTrace();
                LogWrapper.e(TAG, adTypeNotSupported.getLocalizedMessage());
            }
        }
    }

    public void showVideoAd(JSONObject JSONData) throws JSONException {
        String networkName = JSONData.getString("network");
        IAdNetwork network = mNetworksMap.get(networkName);
        if (network != null) {
            try {
                network.showVideoAd();
            } catch (IAdNetwork.AdNetworkAdTypeNotSupported adTypeNotSupported) {
                adTypeNotSupported.printStackTrace();
                LogWrapper.e(TAG, adTypeNotSupported.getLocalizedMessage());
            }
        }
    }

    public void showOfferWall(JSONObject JSONData) throws JSONException {
        String networkName = JSONData.getString("network");
        IAdNetwork network = mNetworksMap.get(networkName);
        if (network != null) {
            try {
                network.showOfferWall();
            } catch (IAdNetwork.AdNetworkAdTypeNotSupported adTypeNotSupported) {
                adTypeNotSupported.printStackTrace();
                LogWrapper.e(TAG, adTypeNotSupported.getLocalizedMessage());
            }
        }
    }

    public void showBannerAd(JSONObject JSONData) throws JSONException {
        String networkName = JSONData.getString("network");
        IAdNetwork network = mNetworksMap.get(networkName);
        if (network != null) {
            try {
                network.showBannerAd();
            } catch (IAdNetwork.AdNetworkAdTypeNotSupported adTypeNotSupported) {
                adTypeNotSupported.printStackTrace();
                LogWrapper.e(TAG, adTypeNotSupported.getLocalizedMessage());
            }
        }
    }

    public void hideBannerAd(JSONObject JSONData) throws JSONException {
        String networkName = JSONData.getString("network");
        IAdNetwork network = mNetworksMap.get(networkName);
        if (network != null) {
            try {
                network.hideBannerAd();
            } catch (IAdNetwork.AdNetworkAdTypeNotSupported adTypeNotSupported) {
                adTypeNotSupported.printStackTrace();
                LogWrapper.e(TAG, adTypeNotSupported.getLocalizedMessage());
            }
        }
    }

    //Life cycle method call
    public static void onStart() {
        // Each lifecycle static forwards the call to every registered network, and does nothing
        // before initialize has set the instance.
        if(moduleAds != null) {
            for (IAdNetwork network : moduleAds.mNetworksMap.values()) {
                network.onStart();
            }
        }
    }

    public static void onStop() {
        if(moduleAds != null) {
            for (IAdNetwork network : moduleAds.mNetworksMap.values()) {
                network.onStop();
            }
        }
    }

    public static void onResume() {
        if(moduleAds != null) {
            for (IAdNetwork network : moduleAds.mNetworksMap.values()) {
                network.onResume();
            }
        }
    }

    public static void onPause() {
        if(moduleAds != null) {
            for (IAdNetwork network : moduleAds.mNetworksMap.values()) {
                network.onPause();
            }
        }
    }

    public static void onDestroy() {
        if(moduleAds != null) {
            for (IAdNetwork network : moduleAds.mNetworksMap.values()) {
                network.onDestroy();
            }
        }
    }

    /**
     * The result is passed to every network whatever its requestCode.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(moduleAds != null) {
            for (IAdNetwork network : moduleAds.mNetworksMap.values()) {
                network.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    //Ad Network Listener
    @Override
    public void onAdLoaded(IAdNetwork network, IAdNetwork.AdType adType) {
        // Load and load-failure events do not report the single event; each one refreshes the
        // whole cache-status snapshot.
        LogWrapper.i(TAG, String.format("onAdLoaded(%s, %s)",
                                        network.getName(),
                                        adType.toString()));
        updateAdsCacheStatus(null);
    }

    @Override
    public void onAdLoadingFailed(IAdNetwork network, IAdNetwork.AdType adType) {
        LogWrapper.i(TAG, String.format("onAdLoadingFailed(%s, %s)",
                                        network.getName(),
                                        adType.toString()));
        updateAdsCacheStatus(null);
    }

    @Override
    public void onAdFinished(IAdNetwork network, IAdNetwork.AdType adType, boolean completed) {
        LogWrapper.i(TAG, String.format("onAdFinished(%s, %s, completed=%b)",
                                        network.getName(),
                                        adType.toString(),
                                        completed));
        // Only video, interstitial and offer-wall finishes produce a closed callback, while other
        // types just refresh the cache status; the completed flag is logged but not forwarded.
        if(adType == IAdNetwork.AdType.AD_VIDEO_AD) {
            videoAdClosedCallback(null);
        }
        else if (adType == IAdNetwork.AdType.AD_INTERSTITIAL_AD) {
            interstatialAdClosedCallback(null);
        }
        else if (adType == IAdNetwork.AdType.AD_OFFER_WALL) {
            offerWallClosedCallback(null);
        }
        updateAdsCacheStatus(null);
    }

    /**
     * Posted to the GL thread through runOnGLThread; the callers shown always pass null params, so
     * native code receives only the message name.
     */
    private void videoAdClosedCallback(final JSONObject params) {
        ((ModuleCommon)ModuleCommon._context).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AndroidNDKHelper.SendMessageWithParameters("videoAdClosedCallback", params);
            }
        });
    }

    private void interstatialAdClosedCallback(final JSONObject params) {
        ((ModuleCommon)ModuleCommon._context).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AndroidNDKHelper.SendMessageWithParameters("interstatialAdClosedCallback", params);
            }
        });
    }

    private void offerWallClosedCallback(final JSONObject params) {
        ((ModuleCommon)ModuleCommon._context).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AndroidNDKHelper.SendMessageWithParameters("offerWallClosedCallback", params);
            }
        });
    }
}
