package com.lantato.commonmodule;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.easyndk.classes.AndroidNDKHelper;
import com.facebook.AccessToken;
import com.lantato.inapppurchase.InAppPurchaseHandler;
import com.lantato.localnotification.ModuleLocalNotification;
import com.lantato.moduleads.ModuleAds;
import com.lantato.moduleanalytics.ModuleAnalytics;
import com.lantato.moduleconfigurationstorage.ModuleConfigurationStorage;
import com.lantato.modulefacebook.ModuleFacebook;
import com.nativex.monetization.MonetizationManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as the program does: ModuleCommon is launched, then the native side sends
 * loadConfiguration and moduleStart through the bridge. Messages back to native are recorded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeTestCase
{
	protected ActivityController<ModuleCommon> controller;
	protected ModuleCommon activity;
	protected final List<String> messages = new ArrayList<>();
	protected final Map<String, JSONObject> lastMessage = new HashMap<>();

	/** The modules keep their instances in static fields, which outlive a test in Robolectric. */
	protected static void reset(Class<?> owner, String field) throws Exception
	{
		Field f = owner.getDeclaredField(field);
		f.setAccessible(true);
		// Booleans are reset to false and every other field to null. A field of another primitive
		// type would make set throw.
		f.set(null, f.getType() == boolean.class ? false : null);
	}

	protected JSONObject configuration() throws Exception
	{
		return new JSONObject();
	}

	@Before
	public void startGame() throws Exception
	{
		reset(ModuleConfigurationStorage.class, "m_currentInstance");
		reset(PushNotificationManagerAndroid.class, "instance");
		reset(ModuleLocalNotification.class, "handler");
		reset(ModuleAnalytics.class, "m_instance");
		reset(ModuleAds.class, "moduleAds");
		reset(InAppPurchaseHandler.class, "handler");
		reset(ModuleFacebook.class, "handler");
		reset(AccessToken.class, "current");
		reset(MonetizationManager.class, "initialized");
		// Drops the previous test's receivers before the new activity registers its own.
		AndroidNDKHelper.receivers.clear();
		// Records every message to native. lastMessage keeps only the latest parameters for each
		// name.
		AndroidNDKHelper.nativeSide = (name, params) -> {
			messages.add(name);
			lastMessage.put(name, params);
		};
		// setup() takes the activity through onCreate to onResume, all before moduleStart, so
		// those calls reach no module.
		controller = Robolectric.buildActivity(ModuleCommon.class).setup();
		activity = controller.get();
		// Same order as the game: configuration first, then moduleStart. Subclasses override
		// configuration() to supply values.
		call("ndk-receiver-configurationStorage-module", "loadConfiguration", configuration());
		call("ndk-receiver-common-module", "moduleStart", null);
		// Start-up messages are cleared so each test sees only its own.
		messages.clear();
	}

	protected void call(String receiver, String method, JSONObject params)
	{
		AndroidNDKHelper.callFromNative(receiver, method, params);
		// Idling runs whatever the call posted to the main looper before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits up to 5 s for a message that a module's background work sends, and returns it. */
	protected JSONObject awaitMessage(String name) throws InterruptedException
	{
		// 500 tries of 10 ms each is about 5 s. Returns null if the message never arrives.
		for (int i = 0; i < 500 && !messages.contains(name); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return lastMessage.get(name);
	}

	/** Every line logged under the tag, in order. */
	protected static String logs(String tag)
	{
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
	}

	/** The next screen a module opened, or null. */
	protected ShadowActivity.IntentForResult nextScreen()
	{
		// Each call takes the next started screen off the queue, so a second call sees the one
		// after.
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	protected void answer(Intent screen, int resultCode, Intent data)
	{
		// The result reaches ModuleCommon.onActivityResult, which forwards it to the started
		// modules.
		shadowOf(activity).receiveResult(screen, resultCode, data);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
