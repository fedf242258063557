/*
 * Adapts the NativeX monetization SDK to IAdNetwork, using the Game_Launch placement as the
 * interstitial and Store_Open as the offer wall. The constructor starts a session, and when it
 * completes successfully both placements are fetched and pending rewards are redeemed. SDK events
 * then drive the listener: a fetched ad reports loaded, a dismissed ad reports finished and
 * triggers a refetch, and redeemed rewards are summed and forwarded as an offer-wall reward
 * message.
 */
package com.lantato.moduleads;

import android.app.Activity;

import com.lantato.commonmodule.LogWrapper;
import com.lantato.moduleconfigurationstorage.ModuleConfigurationStorage;
import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.business.reward.Reward;
import com.nativex.monetization.communication.RedeemRewardData;
import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.OnAdEventV2;
import com.nativex.monetization.listeners.RewardListener;
import com.nativex.monetization.listeners.SessionListener;
import com.nativex.monetization.mraid.AdInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class NativeXSetup extends IAdNetwork implements OnAdEventV2, SessionListener, RewardListener {

    private final String TAG = NativeXSetup.class.getSimpleName();
    /**
     * App id read from configuration storage under NATIVEX_APP_ID and passed to createSession.
     */
    private final String nativeXId;

    public NativeXSetup(Activity pActivity, IAdNetwork.Listener listener) {
        super(pActivity, listener, "NativeX");
        nativeXId = ModuleConfigurationStorage.getValueForKey("NATIVEX_APP_ID");
        LogWrapper.i(TAG, "Jordan::NativeX::init");
        startSession();
    }

    public void startSession(){
        LogWrapper.e(TAG, "Jordan::NativeX::startSession::" + nativeXId);
        // MonetizationManager is static, so if it is already initialized this instance neither
        // creates a session nor registers itself as the reward listener.
        if (!MonetizationManager.isInitialized()) {
            LogWrapper.e(TAG, "Jordan::NativeX::startSession::NotInnit");
            MonetizationManager.createSession(mActivity, nativeXId, this);
            MonetizationManager.setRewardListener(this);
        }
    }

    @Override
    public void onRedeem(RedeemRewardData rewardData) {
        LogWrapper.d(TAG,"Casey:: NativeX :: onRedeem");
        int totalRewardAmount = 0;
        for(Reward r : rewardData.getRewards()){
            LogWrapper.d(TAG,"Reward: rewardName:" + r.getRewardName() + " rewardId:" + r.getRewardId() + " amount:" + Double.toString(r.getAmount()));
            // getAmount is a double, so the compound += truncates the running sum to int at each
            // step: amounts 2.5 and 2.5 give 0+2.5 → 2, then 2+2.5 → 4, not 5.
            totalRewardAmount += r.getAmount();
        }

        // create instance of hashmap
        HashMap< String, Integer > rewardMap = new HashMap< String, Integer >();
        rewardMap.put("reward", totalRewardAmount);
        // Sent as {"reward": total}; an empty reward list still sends {"reward": 0}.
        JSONObject obj = new JSONObject(rewardMap);
        sendOfferWallRewardReceivedMessage(obj);
    }

    @Override
    public void createSessionCompleted(boolean success, boolean isOfferWallEnabled,
                                       String message) {
        LogWrapper.d(TAG, "Jordan::NativeX::"+message+"::"+isOfferWallEnabled);
        // On failure nothing is fetched and no retry is started here.
        if(success) {
            //Fetches Game_Launch, Store_Open
            MonetizationManager.fetchAd(mActivity,NativeXAdPlacement.Game_Launch, this);
            MonetizationManager.fetchAd(mActivity,NativeXAdPlacement.Store_Open, this);
            //Call MonetizationManager.redeemRewards to manually trigger reward callback
            MonetizationManager.redeemRewards();
        }
    }

    @Override
    public void onEvent(AdEvent event, AdInfo adInfo, String message) {
        switch (event) {

            case FETCHED:
                // Ad Ready
                LogWrapper.e(TAG,"Jordan::NativeX::onEvent::FETCHED");
                // Placements are told apart by the string "Store Open", compared without regard to
                // case; every other placement, Game_Launch included, counts as an interstitial.
                if (adInfo.getPlacement().equalsIgnoreCase("Store Open")) {
                    notifyListener_OnAdLoaded(IAdNetwork.AdType.AD_OFFER_WALL);
                }
                else{
                    notifyListener_OnAdLoaded(IAdNetwork.AdType.AD_INTERSTITIAL_AD);
                }
                break;
            // NO_AD and ERROR are only logged, so the listener never receives onAdLoadingFailed
            // from this network.
            case NO_AD:
                // No available Ad
                LogWrapper.e(TAG, "Jordan::NativeX::onEvent::NO_AD");
                break;
            case DISMISSED:
                // Ad Dismissed
                LogWrapper.e("Casey", "Casey:: NativeX :: DISMISSED");
                // A dismissal always reports completed = true, whatever the user did.
                if (adInfo.getPlacement().equalsIgnoreCase("Store Open")) {
                    notifyListener_OnAdFinished(IAdNetwork.AdType.AD_OFFER_WALL, true);
                }
                else{
                    notifyListener_OnAdFinished(IAdNetwork.AdType.AD_INTERSTITIAL_AD, true);
                }
                // Refetching the dismissed placement keeps the next ad cached, and its FETCHED
                // event will report the ad as loaded again.
                MonetizationManager.fetchAd(mActivity, adInfo.getPlacement(), this);
                break;
            case ERROR:
                // Error during loading Ad
                LogWrapper.e("Jordan", "Jordan::NativeX::onEvent::ERROR");
                System.out.println("NativeX Error: " + message);
                break;
            default:
                break;
        }
    }

    @Override
    public void showInterstitialAd() {
        // When the ad is not ready, only a fetch is started and nothing is shown or reported;
        // readiness arrives later through FETCHED. After a show, the same placement is fetched
        // again straight away.
        if (MonetizationManager.isAdReady(NativeXAdPlacement.Game_Launch)) {
            MonetizationManager.showAd(this.mActivity, NativeXAdPlacement.Game_Launch, this);
            MonetizationManager.fetchAd(mActivity, NativeXAdPlacement.Game_Launch, this);
        }
        else{
            MonetizationManager.fetchAd(mActivity, NativeXAdPlacement.Game_Launch, this);
        }
    }

    @Override
    public void showOfferWall() {
        if (MonetizationManager.isAdReady(NativeXAdPlacement.Store_Open)) {
            MonetizationManager.showAd(this.mActivity,NativeXAdPlacement.Store_Open, this);
            MonetizationManager.fetchAd(mActivity, NativeXAdPlacement.Store_Open, this);
        }
        else{
            MonetizationManager.fetchAd(mActivity, NativeXAdPlacement.Store_Open, this);
        }
    }

    /**
     * updateAdsCacheStatus reads these per-placement readiness checks for the
     * "NativeXInterstitial" and "NativeXOfferWall" keys.
     */
    @Override
    public boolean isInterstitialAdAvailable() {
        return MonetizationManager.isAdReady(NativeXAdPlacement.Game_Launch);
    }

    @Override
    public boolean isOfferWallAvailable() {
        return MonetizationManager.isAdReady(NativeXAdPlacement.Store_Open);
    }
}
