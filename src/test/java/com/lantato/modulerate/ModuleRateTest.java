/*
 * Checks that sendFeedbackByMail opens a mailto SENDTO screen with "Slots" as subject and a body
 * listing the app version, device model and OS level. It also checks that the call's own JSON
 * comes back as setRatingDone, whether or not a mail app exists.
 */
package com.lantato.modulerate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;

import com.lantato.commonmodule.BridgeTestCase;

import org.json.JSONObject;
import org.junit.Test;

public class ModuleRateTest extends BridgeTestCase
{
	@Test
	public void feedbackMailCarriesVersionAndDeviceThenRatingIsDone() throws Exception
	{
		JSONObject params = new JSONObject().put("stars", 5);
		call("ndk-receiver-rate-module", "sendFeedbackByMail", params);

		Intent mail = nextScreen().intent;
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals("Slots", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = mail.getStringExtra(Intent.EXTRA_TEXT);
		// The body lines are expected in the order Version, Device, OS, joined by newlines.
		assertTrue(text, text.contains("Version : 1.0\nDevice : " + Build.MODEL + "\nOS : Android " + Build.VERSION.SDK_INT));
		assertEquals(params, lastMessage.get("setRatingDone"));
	}

	@Test
	public void ratingIsDoneOnADeviceWithNoMailApp() throws Exception
	{
		// With activity checking on, an intent no app can handle fails to start, yet the rating
		// must still be reported done.
		shadowOf(activity.getApplication()).checkActivities(true);
		JSONObject params = new JSONObject().put("stars", 4);
		call("ndk-receiver-rate-module", "sendFeedbackByMail", params);
		assertEquals(params, lastMessage.get("setRatingDone"));
	}
}
