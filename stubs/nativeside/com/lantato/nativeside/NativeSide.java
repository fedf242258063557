package com.lantato.nativeside;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.vending.billing.StandInBillingStore;
import com.easyndk.classes.AndroidNDKHelper;
import com.lantato.commonmodule.ModuleCommon;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for the game's native side (the Cocos2d-x engine and the game, which are not here).
 * Under Robolectric it launches ModuleCommon, plays a JSON file of native calls
 * ([{"receiver", "method", "params"}, ...]) through the bridge in order, lets the main looper run
 * after each, and prints every message sent back to native and every screen the modules open.
 * The Play Store's stand-in billing service is bound as the device would; entries of the file may
 * also list products with it ({"storeProducts": [details, ...]}) or have it close its open buy
 * screen with its answer ({"closeBuyScreen": true}). An entry {"answerScreen": {"resultCode": n,
 * "extras": {...}}} answers the screen opened last, as a person on that screen would (for instance
 * the stand-in Facebook login screen).
 * Run by the README's start command: mvn -q test -Dtest=NativeSide [-Dnative.calls=file.json]
 */
@RunWith(RobolectricTestRunner.class)
public class NativeSide
{
	@Test
	public void play() throws Exception
	{
		String file = System.getProperty("native.calls", "stubs/example-calls.json");
		JSONArray calls = new JSONArray(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
		AndroidNDKHelper.nativeSide = (name, params) -> System.out.println("  native <- " + name + " " + params);

		StandInBillingStore store = new StandInBillingStore(RuntimeEnvironment.getApplication());
		Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(billing,
				new ComponentName("com.android.vending", StandInBillingStore.class.getName()), store);

		ModuleCommon activity = Robolectric.buildActivity(ModuleCommon.class).setup().get();
		ShadowActivity.IntentSenderRequest buyFlow = null;
		int lastRequest = -1;
		for (int i = 0; i < calls.length(); i++) {
			JSONObject call = calls.getJSONObject(i);
			if (call.has("storeProducts")) {
				JSONArray products = call.getJSONArray("storeProducts");
				for (int p = 0; p < products.length(); p++)
					store.addProduct(products.getJSONObject(p));
				System.out.println("store lists " + products);
				continue;
			}
			if (call.has("closeBuyScreen")) {
				System.out.println("store closes its buy screen (request " + lastRequest + ")");
				shadowOf(activity).callOnActivityResult(lastRequest, StandInBillingStore.BUY_SCREEN_RESULT, StandInBillingStore.buyScreenAnswer());
			} else if (call.has("answerScreen")) {
				JSONObject answer = call.getJSONObject("answerScreen");
				Intent data = new Intent();
				JSONObject extras = answer.optJSONObject("extras");
				for (int e = 0; extras != null && e < extras.names().length(); e++)
					data.putExtra(extras.names().getString(e), extras.getString(extras.names().getString(e)));
				System.out.println("screen (request " + lastRequest + ") answers " + answer);
				shadowOf(activity).callOnActivityResult(lastRequest, answer.getInt("resultCode"), data);
			} else {
				System.out.println("native -> " + call.getString("receiver") + " " + call.getString("method") + " " + call.optJSONObject("params"));
				AndroidNDKHelper.callFromNative(call.getString("receiver"), call.getString("method"), call.optJSONObject("params"));
			}
			// Lets the main looper run, and the modules' background work (such as store queries) answer.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idle();

			// A screen started through an intent sender (the store's buy screen) is recorded without
			// its request code.
			int senderRequest = -1;
			if (shadowOf(activity).getLastIntentSenderRequest() != buyFlow) {
				buyFlow = shadowOf(activity).getLastIntentSenderRequest();
				senderRequest = buyFlow.requestCode;
			}
			ShadowActivity.IntentForResult screen;
			while ((screen = shadowOf(activity).getNextStartedActivityForResult()) != null) {
				lastRequest = screen.requestCode == -1 ? senderRequest : screen.requestCode;
				System.out.println("  screen (request " + lastRequest + "): " + describe(screen.intent));
			}
		}
	}

	private static String describe(Intent intent)
	{
		StringBuilder text = new StringBuilder("{action=" + intent.getAction() + ", type=" + intent.getType() + ", data=" + intent.getData());
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				Object value = extras.get(key);
				text.append(", ").append(key).append('=').append(value instanceof Intent ? describe((Intent) value) : value);
			}
		}
		return text.append('}').toString();
	}
}
