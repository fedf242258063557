/*
 * Connects the Fyber (SponsorPay) SDK as an IAdNetwork offering an offer wall that pays out
 * virtual currency. The constructor starts the SDK with an id and key from configuration storage.
 * It then requests the interstitial and offer-wall intents and a first coin balance, inside one
 * try block. Coin deltas come back through onSPCurrencyDeltaReceived, are wrapped as {"reward":
 * delta} JSON and sent with sendOfferWallRewardReceivedMessage. The offer wall is launched for a
 * result, and each result triggers another coin request and a finished notification.
 */
package com.lantato.moduleads;

import android.app.Activity;
import android.content.Intent;

import com.lantato.commonmodule.LogWrapper;
import com.lantato.commonmodule.ModuleCommon;
import com.lantato.moduleconfigurationstorage.ModuleConfigurationStorage;
import com.sponsorpay.SponsorPay;
import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.currency.SPCurrencyServerErrorResponse;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccessfulResponse;
import com.sponsorpay.publisher.interstitial.SPInterstitialRequestListener;
import com.sponsorpay.publisher.mbe.SPBrandEngageRequestListener;
import com.sponsorpay.utils.SponsorPayLogger;

import java.util.HashMap;

import org.json.JSONObject;

public class FyberSetup extends IAdNetwork   implements SPBrandEngageRequestListener, SPInterstitialRequestListener, SPCurrencyServerListener
{
    private final String TAG = FyberSetup.class.getSimpleName();
    /**
     * Field initializers run right after super(...), so both values are ready when the constructor
     * body calls SponsorPay.start.
     */
    private final String fyberId = ModuleConfigurationStorage.getValueForKey("FYBER_APP_ID");
    private final String fyberKey = ModuleConfigurationStorage.getValueForKey("FYBER_APP_KEY");

    public FyberSetup(Activity pActivity,Listener listener)
    {
        super(pActivity,listener, "Fyber");

        SponsorPay.start(fyberId,null, fyberKey, pActivity);
        SponsorPayLogger.enableLogging(true);

        // The three calls share one try. A RuntimeException from an earlier call skips the later
        // ones, for example the initial coin request.
        try
        {
            SponsorPayPublisher.getIntentForInterstitialActivity(pActivity, this);
            SponsorPayPublisher.getIntentForOfferWallActivity(pActivity, true);
            SponsorPayPublisher.requestNewCoins(mActivity,this);
        }
        catch (RuntimeException e)
        {
        }
    }

    @Override
    public void onSPCurrencyServerError( SPCurrencyServerErrorResponse spCurrencyServerErrorResponse ){}

    @Override
    public void onSPCurrencyDeltaReceived( SPCurrencyServerSuccessfulResponse spCurrencyServerSuccessfulResponse )
    {
        if( spCurrencyServerSuccessfulResponse != null )
        {
            // The (int) cast narrows the coin delta before it goes into the map.
            int delta = (int)spCurrencyServerSuccessfulResponse.getDeltaOfCoins();
            LogWrapper.e("Rowan", "Rowan::onSPCurrencyDeltaReceived "+delta);

            HashMap<String,Integer> rewardData = new HashMap<String,Integer>();
            rewardData.put("reward", delta);
            // For a delta of 12 the message carries {"reward":12}.
            JSONObject jsonObject = new JSONObject(rewardData);
            sendOfferWallRewardReceivedMessage(jsonObject);
        }
    }

    @Override
    public void onSPInterstitialAdAvailable( Intent intent )
    {
    }

    @Override
    public void onSPInterstitialAdError( String s )
    {
    }

    @Override
    public void onSPInterstitialAdNotAvailable() {
    }

    @Override
    public void onSPBrandEngageError( String s )
    {
    }

    @Override
    public void onSPBrandEngageOffersAvailable( Intent intent )
    {
    }

    @Override
    public void onSPBrandEngageOffersNotAvailable() {
    }

    @Override
    public void showOfferWall()
    {
        // Launched with request code 1002.
        mActivity.startActivityForResult( SponsorPayPublisher.getIntentForOfferWallActivity(mActivity, true), 1002 );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Runs for every result, because neither requestCode nor resultCode is checked. A fresh
        // coin request then lets any earned currency arrive through onSPCurrencyDeltaReceived.
        SponsorPayPublisher.requestNewCoins(ModuleCommon._context, this);
        notifyListener_OnAdFinished(AdType.AD_OFFER_WALL, true);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isOfferWallAvailable()
    {
        // Reports availability without asking the SDK.
        return true;
    }
}
