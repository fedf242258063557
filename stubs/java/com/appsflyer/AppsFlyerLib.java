package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

/**
 * Replacement for the AppsFlyer SDK (the served versions lack setUseHTTPFalback, and its servers
 * are not here): each call and its data is logged under "AppsFlyer".
 */
public class AppsFlyerLib
{
	private static final String TAG = "AppsFlyer";
	private static final AppsFlyerLib instance = new AppsFlyerLib();

	public static AppsFlyerLib getInstance()
	{
		return instance;
	}

	public void setUseHTTPFalback(boolean useHttpFallback)
	{
		Log.i(TAG, "setUseHTTPFalback " + useHttpFallback);
	}

	public void setDebugLog(boolean debugLog)
	{
		Log.i(TAG, "setDebugLog " + debugLog);
	}

	public void startTracking(Application application, String devKey)
	{
		Log.i(TAG, "startTracking " + devKey);
	}

	public void trackEvent(Context context, String eventName, Map<String, Object> eventValues)
	{
		Log.i(TAG, "trackEvent " + eventName + " " + new JSONObject(eventValues));
	}
}
