/*
 * Keeps one lazily created instance registered as an NDK receiver on the push-manager channel,
 * exposing two tag methods that take a JSON object.
 */
package com.lantato.commonmodule;

import com.easyndk.classes.AndroidNDKHelper;

import org.json.JSONObject;

public class PushNotificationManagerAndroid
{
	public static PushNotificationManagerAndroid instance = null;

	public static void innitialiseSDK()
	{
		// The null check means repeated calls create and register the receiver only once.
		if(instance == null)
		{
			instance = new PushNotificationManagerAndroid();
			AndroidNDKHelper.AddNDKReceiver(instance,"ndk-receiver-pushmanager");
		}
	}

	public void _deleteTags(JSONObject jsonObject)
	{

	}


	public void _sendTags(JSONObject jsonObject)
	{

	}
}
