package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

/**
 * Replacement for the Flurry SDK (the served versions lack init(Context, String) and
 * setLogEnabled, and its servers are not here): each call and its data is logged under "Flurry".
 */
public class FlurryAgent
{
	private static final String TAG = "Flurry";

	public static void setLogEnabled(boolean logEnabled)
	{
		Log.i(TAG, "setLogEnabled " + logEnabled);
	}

	public static void init(Context context, String apiKey)
	{
		Log.i(TAG, "init " + apiKey);
	}

	public static void logEvent(String eventId, Map<String, String> parameters)
	{
		Log.i(TAG, "logEvent " + eventId + " " + new JSONObject(parameters));
	}
}
