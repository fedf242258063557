package com.crashlytics.android;

import android.util.Log;

/**
 * Replacement for Crashlytics (not served, and its servers are not here): custom keys and log
 * lines are logged under "Crashlytics".
 */
public class Crashlytics
{
	private static final String TAG = "Crashlytics";

	public static void setString(String key, String value)
	{
		Log.i(TAG, "setString " + key + " " + value);
	}

	public static void log(String message)
	{
		Log.i(TAG, "log " + message);
	}
}
