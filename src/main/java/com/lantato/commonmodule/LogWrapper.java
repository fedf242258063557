/*
 * Each method passes its tag and message unchanged to the android.util.Log call of the same level.
 */
package com.lantato.commonmodule;

import android.util.Log;

/**
 * Hands the modules' log lines to android.util.Log.
 */
public class LogWrapper
{
	public static void d(String tag, String message)
	{
		Log.d(tag, message);
	}

	public static void e(String tag, String message)
	{
		Log.e(tag, message);
	}

	public static void i(String tag, String message)
	{
		Log.i(tag, message);
	}
}
