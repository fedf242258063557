package com.lantato.modulerate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.easyndk.classes.AndroidNDKHelper;
import com.lantato.commonmodule.LogWrapper;
import com.lantato.commonmodule.ModuleCommon;

import org.json.JSONObject;

public class ModuleRate extends Activity
{

    private Activity appActivity = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }
    
    /* Registers the NDK receiver and takes the shared activity */
    public void initialize(){
        LogWrapper.e("", "Success Rate common initialize");
        // Registers this object under "ndk-receiver-rate-module"; the native side uses that name
        // to reach the methods here.
        AndroidNDKHelper.AddNDKReceiver(this, "ndk-receiver-rate-module");
        // Every later call runs on this shared activity, not this one, so initialize must come
        // before sendFeedbackByMail or appActivity stays null.
        appActivity = ModuleCommon._context;
    }
    
    /* Rate us by mail */
    public void sendFeedbackByMail(JSONObject obj) throws PackageManager.NameNotFoundException {
        LogWrapper.e("", "Success Rate common sendFeedbackByMail");
        PackageInfo pInfo = appActivity.getPackageManager().getPackageInfo(appActivity.getPackageName(), 0);
        String version = pInfo.versionName;
        String deviceName = android.os.Build.MODEL;
        int osVersion =  android.os.Build.VERSION.SDK_INT;
        // ACTION_SENDTO with a mailto URI offers only mail apps; with none installed, no mail
        // screen opens.
        Intent i = new Intent(Intent.ACTION_SENDTO);
        String mailto = "mailto:support@company.example";
        Uri uri = Uri.parse(mailto);
        
        i.setData(uri);
        i.putExtra(Intent.EXTRA_SUBJECT, appActivity.getResources().getString(R.string.app_name));
        
        String _content = "Version : "+version+"\n"+"Device : "+deviceName+"\n"+"OS : "+"Android "+osVersion+"\n"+"Platform : Android";
        i.putExtra(Intent.EXTRA_TEXT, _content);
        try {
            appActivity.startActivity(i);
        } catch (ActivityNotFoundException e) {
            LogWrapper.e("", "No mail app: " + e.getMessage());
        }
        
        // Runs right after the mail screen opens (or, with no mail app, right away), whether or not
        // any mail is sent.
        AndroidNDKHelper.SendMessageWithParameters("setRatingDone",obj);
    }
}
