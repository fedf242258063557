/*
 * Checks the analytics receiver, which sends events to AppsFlyer, Flurry and Answers and sends
 * keys and log lines to Crashlytics. Each SDK's calls are read back through logs by tag. The keys
 * come from configuration(), so start must use the loaded APPFLYER_KEY and FLURRY_ID.
 */
package com.lantato.moduleanalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.crashlytics.android.answers.Answers;
import com.lantato.commonmodule.BridgeTestCase;

import org.json.JSONObject;
import org.junit.Test;

public class ModuleAnalyticsTest extends BridgeTestCase
{
	private static final String RECEIVER = "ndk-receiver-analytics-module";

	@Override
	protected JSONObject configuration() throws Exception
	{
		return new JSONObject().put("APPFLYER_KEY", "af-key").put("FLURRY_ID", "flurry-id");
	}

	@Test
	public void startTracksWithConfiguredKeysAndRegistersAnswers()
	{
		assertTrue(logs("AppsFlyer").contains("startTracking af-key"));
		assertTrue(logs("Flurry").contains("init flurry-id"));
		// Answers must have an instance after start, showing it was registered.
		assertNotNull(Answers.getInstance());
	}

	@Test
	public void customEventReachesAllThreeAsText() throws Exception
	{
		JSONObject params = new JSONObject().put("bet", 10);
		call(RECEIVER, "postCustomEvent", new JSONObject().put("eventName", "spin").put("eventParams", params));

		// The int param 10 arrives as the string "10" in all three SDKs, so values are turned to
		// text before forwarding.
		assertTrue(logs("AppsFlyer").contains("trackEvent spin {\"bet\":\"10\"}"));
		assertTrue(logs("Flurry").contains("logEvent spin {\"bet\":\"10\"}"));
		assertEquals("logCustom spin {\"bet\":\"10\"}", logs("Answers"));
	}

	@Test
	public void crashlyticsGetsKeysAndLogLines() throws Exception
	{
		call(RECEIVER, "setCrashlyticsCustomKey", new JSONObject().put("key", "level").put("value", "12"));
		call(RECEIVER, "postCrashlyticsCustomLog", new JSONObject().put("message", "bonus opened"));
		// Calls to Crashlytics are expected in call order, one per line.
		assertEquals("setString level 12\nlog bonus opened", logs("Crashlytics"));
	}

	@Test
	public void incompleteCallsAreDropped() throws Exception
	{
		// A call missing eventParams or value is dropped entirely, so no SDK receives a partial
		// event or key.
		call(RECEIVER, "postCustomEvent", new JSONObject().put("eventName", "spin"));
		call(RECEIVER, "setCrashlyticsCustomKey", new JSONObject().put("key", "level"));
		assertTrue(!logs("AppsFlyer").contains("trackEvent") && !logs("Flurry").contains("logEvent"));
		assertEquals("", logs("Answers") + logs("Crashlytics"));
	}
}
