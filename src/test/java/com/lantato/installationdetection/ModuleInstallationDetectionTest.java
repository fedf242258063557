/*
 * Checks the installation-detection receiver against a package manager where one other game is
 * installed with a launcher activity and a second name is not installed. Each call sends package
 * names as JSON. The answer is read from lastMessage under its status name, such as
 * isGameInstalledStatus or checkAllGamesInstalledStatus. launchApp is checked through the next
 * screen the activity starts.
 */
package com.lantato.installationdetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.lantato.commonmodule.BridgeTestCase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class ModuleInstallationDetectionTest extends BridgeTestCase
{
	private static final String RECEIVER = "ndk-receiver-installationdetection-module";
	private static final String OTHER = "com.example.othergame";
	private static final String MISSING = "com.example.missing";

	/**
	 * Runs before each test. Besides installing the package, it adds a MAIN/LAUNCHER activity so
	 * that launchApp has an entry point to resolve.
	 */
	@Before
	public void installOtherGame()
	{
		PackageInfo info = new PackageInfo();
		info.packageName = OTHER;
		shadowOf(activity.getPackageManager()).installPackage(info);
		ComponentName main = new ComponentName(OTHER, OTHER + ".Main");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
	}

	/**
	 * Builds the packageNames array that the count, list and all-games calls take.
	 */
	private JSONObject names(String... packageNames) throws Exception
	{
		return new JSONObject().put("packageNames", new JSONArray(packageNames));
	}

	@Test
	public void isGameInstalledAnswersForInstalledAndMissing() throws Exception
	{
		call(RECEIVER, "isGameInstalled", new JSONObject().put("packageName", OTHER));
		assertTrue(lastMessage.get("isGameInstalledStatus").getBoolean("isInstalled"));
		// For a missing package the status still echoes the packageName, with isInstalled false.
		call(RECEIVER, "isGameInstalled", new JSONObject().put("packageName", MISSING));
		assertFalse(lastMessage.get("isGameInstalledStatus").getBoolean("isInstalled"));
		assertEquals(MISSING, lastMessage.get("isGameInstalledStatus").getString("packageName"));
	}

	@Test
	public void numberOfGamesCountsEachInstalledName() throws Exception
	{
		// OTHER is listed twice and counted twice, so the count of 2 comes from entries, not
		// distinct packages. MISSING adds nothing.
		call(RECEIVER, "checkNumerOfGameInstalled", names(OTHER, MISSING, OTHER));
		assertEquals(2, lastMessage.get("numberOfGameInstalledStatus").getInt("numberOfGamesInstalled"));
	}

	@Test
	public void listOfGamesAnswersPerName() throws Exception
	{
		call(RECEIVER, "checkListOfGameInstalled", names(OTHER, MISSING));
		JSONObject status = lastMessage.get("checkListOfGameInstalledStatus");
		assertTrue(status.getBoolean(OTHER));
		assertFalse(status.getBoolean(MISSING));
	}

	@Test
	public void allGamesFlagsTheCurrentGameIgnoringCase() throws Exception
	{
		// The current package name is given in upper case and is still flagged kIsCurrentGame, so
		// the comparison ignores case. Every name gets its own object holding kIsInstalled and
		// kIsCurrentGame.
		call(RECEIVER, "checkAllGamesInstalled", names("COM.LANTATO.TIGERSLOTS", OTHER, MISSING));
		JSONObject status = lastMessage.get("checkAllGamesInstalledStatus");
		assertTrue(status.getJSONObject("COM.LANTATO.TIGERSLOTS").getBoolean("kIsCurrentGame"));
		assertTrue(status.getJSONObject(OTHER).getBoolean("kIsInstalled"));
		assertFalse(status.getJSONObject(OTHER).getBoolean("kIsCurrentGame"));
		assertFalse(status.getJSONObject(MISSING).getBoolean("kIsInstalled"));
	}

	@Test
	public void launchAppStartsAnInstalledAppOnly() throws Exception
	{
		call(RECEIVER, "launchApp", new JSONObject().put("packageName", OTHER));
		assertEquals(OTHER, nextScreen().intent.getComponent().getPackageName());
		// A missing package starts no screen, and the bridge log must not contain "launchApp
		// failed".
		call(RECEIVER, "launchApp", new JSONObject().put("packageName", MISSING));
		assertNull(nextScreen());
		assertFalse(logs("AndroidNDKHelper").contains("launchApp failed"));
	}
}
