/*
 * Answers queries about whether other apps are installed by probing the PackageManager, and sends
 * each result back as a JSON message through AndroidNDKHelper. initialize must run first: it takes
 * the activity from ModuleCommon, and every query needs that activity, so a query made before
 * initialize has no activity to use. Each public query reads package names from its JSON argument,
 * tests them one by one with isPackageInstalled, and sends exactly one reply under its own message
 * name. launchApp uses the same activity to start another app.
 */
package com.lantato.installationdetection;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.easyndk.classes.AndroidNDKHelper;
import com.lantato.commonmodule.LogWrapper;
import com.lantato.commonmodule.ModuleCommon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleInstallationDetection {
    Activity activity;

    public void initialize() {
        LogWrapper.e("", "Success Module Ads initialize");
        activity = ModuleCommon._context;
        AndroidNDKHelper.AddNDKReceiver(this, "ndk-receiver-installationdetection-module");
    }


    /**
     * Compares against this app's own package name and ignores case, so "Com.Example.Game" matches
     * "com.example.game".
     */
    private boolean isCurrentGame(String packageName) {
        return activity.getPackageName().equalsIgnoreCase(packageName);
    }


    /**
     * Only whether getPackageInfo returns matters; the returned info is discarded, and
     * NameNotFoundException is how an absent package is detected.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = activity.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * A missing "packageName" key throws JSONException out of this method before any reply is
     * sent.
     */
    public void isGameInstalled(JSONObject obj) throws JSONException {

        String packageName = obj.getString("packageName");
        boolean isInstalled = isPackageInstalled(packageName);


        JSONObject messageObj = new JSONObject();
        messageObj.put("isInstalled", isInstalled);
        messageObj.put("packageName", packageName);

        AndroidNDKHelper.SendMessageWithParameters("isGameInstalledStatus", messageObj);
    }

    /**
     * Sends a count, for example 2 for ["a","b","c"] when only a and c are installed; an empty
     * array still sends 0.
     */
    public void checkNumerOfGameInstalled(JSONObject obj) throws JSONException {

        JSONArray packageNames = obj.getJSONArray("packageNames");

        int numberOfGamesInstalled = 0;
        for (int i = 0; i < packageNames.length(); i++) {
            String packageName = packageNames.getString(i);
            if (isPackageInstalled(packageName)) {
                ++numberOfGamesInstalled;
            }
        }

        JSONObject messageObj = new JSONObject();
        messageObj.put("numberOfGamesInstalled", numberOfGamesInstalled);

        AndroidNDKHelper.SendMessageWithParameters("numberOfGameInstalledStatus", messageObj);
    }

    /**
     * Reply keys are the package names themselves, so a name listed twice yields one key rather
     * than two.
     */
    public void checkListOfGameInstalled(JSONObject obj) throws JSONException {

        JSONArray packageNames = obj.getJSONArray("packageNames");

        JSONObject messageObj = new JSONObject();
        for (int i = 0; i < packageNames.length(); i++) {
            String packageName = packageNames.getString(i);
            boolean isInstalled = isPackageInstalled(packageName);
            messageObj.put(packageName, isInstalled);
        }

        AndroidNDKHelper.SendMessageWithParameters("checkListOfGameInstalledStatus", messageObj);
    }

    /**
     * Like checkListOfGameInstalled, but each key maps to a nested object that also marks whether
     * that package is this app.
     */
    public void checkAllGamesInstalled(JSONObject obj) throws JSONException {

        JSONArray packageNames = obj.getJSONArray("packageNames");

        JSONObject messageObj = new JSONObject();
        for (int i = 0; i < packageNames.length(); i++) {
            String packageName = packageNames.getString(i);
            boolean isInstalled = isPackageInstalled(packageName);
            boolean isCurrentGame = isCurrentGame(packageName);

            JSONObject gameStatus = new JSONObject();
            gameStatus.put("kIsInstalled", isInstalled);
            gameStatus.put("kIsCurrentGame", isCurrentGame);

            messageObj.put(packageName, gameStatus);
        }

        AndroidNDKHelper.SendMessageWithParameters("checkAllGamesInstalledStatus", messageObj);
    }

    public void launchApp(JSONObject jsonObj) throws JSONException {
        // The launch intent is null when the package has no launcher activity or is absent; then
        // nothing is started.
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(jsonObj.getString("packageName"));
        if (launchIntent != null)
            activity.startActivity(launchIntent);

    }


}
