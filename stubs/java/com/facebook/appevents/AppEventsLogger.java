package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Stand-in for Facebook's app-event logger (its servers are not here): every call is logged under
 * "AppEventsLogger".
 */
public class AppEventsLogger
{
	private static final String TAG = "AppEventsLogger";

	/**
	 * Only logged here, while the Facebook SDK records an app activation event and sends it to its
	 * servers.
	 */
	public static void activateApp(Context context)
	{
		Log.i(TAG, "activateApp");
	}

	public static void deactivateApp(Context context)
	{
		Log.i(TAG, "deactivateApp");
	}

	public static AppEventsLogger newLogger(Context context)
	{
		return new AppEventsLogger();
	}

	public void logEvent(String eventName, double valueToSum, Bundle parameters)
	{
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		for (String key : parameters.keySet())
			params.put(key, parameters.get(key));
		Log.i(TAG, "logEvent " + eventName + " " + valueToSum + " " + new JSONObject(params));
	}
}
