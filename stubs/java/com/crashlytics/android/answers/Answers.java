package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Fabric;

/**
 * Replacement for Fabric's Answers kit (not served, and its servers are not here): the instance is
 * the one given to Fabric.with (null before), and each event is logged under "Answers".
 */
public class Answers
{
	public static Answers getInstance()
	{
		return Fabric.getKit(Answers.class);
	}

	public void logCustom(CustomEvent event)
	{
		Log.i("Answers", "logCustom " + event);
	}
}
