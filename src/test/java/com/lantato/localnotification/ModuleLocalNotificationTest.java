/*
 * Checks local notifications from scheduling to posting. registerNotifications takes entries with
 * a key, body, delay in seconds and loop flag, and sets one AlarmManager alarm per valid entry.
 * The alarm's saved intent is run through LocalNotificationService, which posts the notification
 * under the entry's key. cancelAllLocalNotifications clears the alarms and restarts request-code
 * numbering at 0.
 */
package com.lantato.localnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.lantato.commonmodule.BridgeTestCase;
import com.lantato.commonmodule.ModuleCommon;
import com.lantato.tigerslots.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class ModuleLocalNotificationTest extends BridgeTestCase
{
	private static final String RECEIVER = "ndk-receiver-module-LocalNotification";

	/**
	 * The body is "Spin " plus the key, so a posted text can be matched back to its entry.
	 */
	private JSONObject entry(String key, double delay, boolean loop) throws Exception
	{
		return new JSONObject().put("NOTIFICATION_KEY", key).put("NOTIFICATION_BODY", "Spin " + key)
				.put("NOTIFICATION_DELAY", delay).put("NOTIFICATION_SHOULD_LOOP", loop);
	}

	private void register(JSONObject... entries) throws Exception
	{
		call(RECEIVER, "registerNotifications", new JSONObject().put("notifications", new JSONArray(entries)));
	}

	private List<ScheduledAlarm> alarms()
	{
		// Reads the alarms recorded by the shadow of the activity's AlarmManager.
		return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	@Test
	public void registerSchedulesOneAlarmPerEntry() throws Exception
	{
		register(entry("daily", 90.7, true), entry("once", 60, false));

		List<ScheduledAlarm> alarms = alarms();
		assertEquals(2, alarms.size());
		// daily is registered first but is expected at index 1, after once.
		ScheduledAlarm once = alarms.get(0), daily = alarms.get(1);
		// A delay of 90.7 seconds gives 90000 ms, so the fraction is dropped before scaling to
		// milliseconds. A looping entry repeats with INTERVAL_DAY, while a one-shot entry has
		// interval 0.
		assertEquals(SystemClock.elapsedRealtime() + 90000, daily.getTriggerAtMs());
		assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
		assertEquals(SystemClock.elapsedRealtime() + 60000, once.getTriggerAtMs());
		assertEquals(0, once.getIntervalMs());
	}

	@Test
	public void dueAlarmPostsTheNotification() throws Exception
	{
		register(entry("bonus", 10, false));
		// The alarm's PendingIntent holds the intent the service receives, and handling it
		// directly runs the same path as the alarm firing.
		Intent alarm = shadowOf(alarms().get(0).operation).getSavedIntent();
		Robolectric.buildIntentService(LocalNotificationService.class, alarm).handleIntent();

		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The lookup uses the entry key as tag and LOCAL_NOTIFICATION_TAG as id. The notification
		// must carry the app title, the entry body, the app icon and auto-cancel, and tapping it
		// must open ModuleCommon.
		Notification notification = shadowOf(manager).getNotification("bonus", LocalNotificationService.LOCAL_NOTIFICATION_TAG);
		assertEquals("Slots", shadowOf(notification).getContentTitle());
		assertEquals("Spin bonus", shadowOf(notification).getContentText());
		assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(ModuleCommon.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void cancelAllRemovesEveryAlarmAndNumbersFromZero() throws Exception
	{
		register(entry("a", 10, false), entry("b", 20, true), entry("c", 30, false));
		call(RECEIVER, "cancelAllLocalNotifications", new JSONObject());
		assertTrue(alarms().isEmpty());

		register(entry("d", 10, false));
		// After three alarms are cancelled, the next one is numbered from 0 again.
		assertEquals(0, shadowOf(alarms().get(0).operation).getRequestCode());
	}

	@Test
	public void badEntriesAndPayloadsScheduleNothing() throws Exception
	{
		// The entry without NOTIFICATION_KEY is skipped without using up a request code, so the
		// kept entry still gets 0.
		register(new JSONObject().put("NOTIFICATION_BODY", "no key"), entry("kept", 5, false));
		assertEquals(1, alarms().size());
		assertEquals(0, shadowOf(alarms().get(0).operation).getRequestCode());

		// A payload with no notifications array schedules nothing, leaving the single earlier
		// alarm.
		call(RECEIVER, "registerNotifications", new JSONObject());
		assertEquals(1, alarms().size());
	}

	@Test
	public void serviceWithUnknownClassPostsNothing()
	{
		// A ClassName that names no loadable class results in no notification for tag "x".
		Intent intent = new Intent(activity, LocalNotificationService.class).putExtra("Tag", "x").putExtra("ClassName", "com.example.Missing");
		Robolectric.buildIntentService(LocalNotificationService.class, intent).handleIntent();
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(shadowOf(manager).getNotification("x", LocalNotificationService.LOCAL_NOTIFICATION_TAG));
	}
}
