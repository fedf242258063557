/*
 * Opens the Android share chooser for a URL sent from native code. initialize registers this
 * object as an NDK receiver on the share channel. showShareScreen builds a plain-text ACTION_SEND
 * intent from the ShareURL field and launches it through the shared activity with a fixed request
 * code.
 */
package com.lantato.androidxplatformshare;

import android.content.Intent;
import android.text.Html;

import com.easyndk.classes.AndroidNDKHelper;
import com.lantato.commonmodule.LogWrapper;
import com.lantato.commonmodule.ModuleCommon;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleXPlatformShare {

    /**
     * Request code passed with the chooser in showShareScreen, identifying its activity result.
     */
    public static final int XPLATFORMSHARE_RESULTCODE = 1100;
    public void initialize()
    {
        LogWrapper.e("","Success ModuleXPlatformShare initialize");

        AndroidNDKHelper.AddNDKReceiver(this,"ndk-receiver-xplatformshare-module");
    }
    public void showShareScreen(JSONObject jsonObject) throws JSONException
    {
        LogWrapper.d("","ModuleXPlatformShare::showShareScreen");
        // getString throws JSONException when ShareURL is absent, so no intent is started in that
        // case.
        String url = jsonObject.getString("ShareURL");
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TITLE, "This Game is Amazing!");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this Amazing Slots game: ");
        // Html.fromHtml turns the value into styled text, so HTML markup in the URL is interpreted
        // rather than sent as written.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(url));  // URL to be shared.
        ModuleCommon._context.startActivityForResult(Intent.createChooser(sharingIntent,"Share using"),XPLATFORMSHARE_RESULTCODE);
    }
}
