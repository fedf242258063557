package com.lantato.nativeside;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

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
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for the game's native side (the Cocos2d-x engine and the game, which are not here).
 * Under Robolectric it launches ModuleCommon, plays a JSON file of native calls
 * ([{"receiver", "method", "params"}, ...]) through the bridge in order, lets the main looper run
 * after each, and prints every message sent back to native and every screen the modules open.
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

		ModuleCommon activity = Robolectric.buildActivity(ModuleCommon.class).setup().get();
		for (int i = 0; i < calls.length(); i++) {
			JSONObject call = calls.getJSONObject(i);
			System.out.println("native -> " + call.getString("receiver") + " " + call.getString("method") + " " + call.optJSONObject("params"));
			AndroidNDKHelper.callFromNative(call.getString("receiver"), call.getString("method"), call.optJSONObject("params"));
			shadowOf(Looper.getMainLooper()).idle();
			ShadowActivity.IntentForResult screen;
			while ((screen = shadowOf(activity).getNextStartedActivityForResult()) != null)
				System.out.println("  screen (request " + screen.requestCode + "): " + describe(screen.intent));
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
