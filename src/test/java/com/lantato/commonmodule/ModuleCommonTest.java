/*
 * Checks that starting the common module registers each bridge receiver under its fixed name in
 * the static AndroidNDKHelper.receivers map. It also checks that configuration lookups return
 * loaded values, or an empty string when nothing is loaded, and that the push manager is set up
 * once. The tests do not start the module themselves. They rely on BridgeTestCase having started
 * it with the JSON from configuration().
 */
package com.lantato.commonmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.easyndk.classes.AndroidNDKHelper;
import com.lantato.androidxplatformshare.ModuleXPlatformShare;
import com.lantato.installationdetection.ModuleInstallationDetection;
import com.lantato.moduleconfigurationstorage.ModuleConfigurationStorage;
import com.lantato.modulerate.ModuleRate;

import org.json.JSONObject;
import org.junit.Test;

public class ModuleCommonTest extends BridgeTestCase
{
	/**
	 * Only FLURRY_ID is supplied, so any other key, such as APPFLYER_KEY, is absent from the
	 * loaded configuration.
	 */
	@Override
	protected JSONObject configuration() throws Exception
	{
		return new JSONObject().put("FLURRY_ID", "flurry-1");
	}

	@Test
	public void startRegistersEveryModule()
	{
		// The activity itself is expected as both the stored context and the receiver for the
		// common module, while each other module registers its own object.
		assertSame(activity, ModuleCommon._context);
		assertSame(activity, AndroidNDKHelper.receivers.get("ndk-receiver-common-module"));
		assertTrue(AndroidNDKHelper.receivers.get("ndk-receiver-configurationStorage-module") instanceof ModuleConfigurationStorage);
		assertTrue(AndroidNDKHelper.receivers.get("ndk-receiver-rate-module") instanceof ModuleRate);
		assertTrue(AndroidNDKHelper.receivers.get("ndk-receiver-xplatformshare-module") instanceof ModuleXPlatformShare);
		assertTrue(AndroidNDKHelper.receivers.get("ndk-receiver-installationdetection-module") instanceof ModuleInstallationDetection);
		assertSame(PushNotificationManagerAndroid.instance, AndroidNDKHelper.receivers.get("ndk-receiver-pushmanager"));
	}

	@Test
	public void configurationAnswersLoadedValuesAndEmptyForAbsentKeys() throws Exception
	{
		assertEquals("flurry-1", ModuleConfigurationStorage.getValueForKey("FLURRY_ID"));
		assertEquals("", ModuleConfigurationStorage.getValueForKey("APPFLYER_KEY"));
		// With m_currentInstance cleared, a lookup must answer an empty string instead of failing.
		reset(ModuleConfigurationStorage.class, "m_currentInstance");
		assertEquals("not initialized", "", ModuleConfigurationStorage.getValueForKey("FLURRY_ID"));
		// A fresh instance that is initialized but never given a configuration still answers
		// empty, so values come only from loading.
		new ModuleConfigurationStorage().initialize();
		assertEquals("not loaded", "", ModuleConfigurationStorage.getValueForKey("FLURRY_ID"));
	}

	@Test
	public void pushManagerIsRegisteredOnce()
	{
		PushNotificationManagerAndroid first = PushNotificationManagerAndroid.instance;
		// A second innitialiseSDK call must keep the same instance, and a _sendTags call through
		// the bridge must post no message back.
		PushNotificationManagerAndroid.innitialiseSDK();
		assertSame(first, PushNotificationManagerAndroid.instance);
		call("ndk-receiver-pushmanager", "_sendTags", new JSONObject());
		assertTrue(messages.isEmpty());
	}
}
