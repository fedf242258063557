/*
 * Drives the share module through the bridge as native would, then inspects the screen it opened.
 * A ShareURL must produce a chooser around a plain-text send intent that carries the URL, and a
 * payload without one must open nothing.
 */
package com.lantato.androidxplatformshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.lantato.commonmodule.BridgeTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class ModuleXPlatformShareTest extends BridgeTestCase
{
	@Test
	public void shareScreenOffersTheUrlAsPlainText() throws Exception
	{
		call("ndk-receiver-xplatformshare-module", "showShareScreen", new JSONObject().put("ShareURL", "https://games.example/t"));

		ShadowActivity.IntentForResult chooser = nextScreen();
		assertEquals(1100, chooser.requestCode);
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		// The chooser wraps the actual send intent in EXTRA_INTENT, so action, type and text are
		// checked on that inner intent.
		Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("https://games.example/t", send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
	}

	@Test
	public void payloadWithoutUrlOpensNothing()
	{
		call("ndk-receiver-xplatformshare-module", "showShareScreen", new JSONObject());
		assertNull(nextScreen());
	}
}
