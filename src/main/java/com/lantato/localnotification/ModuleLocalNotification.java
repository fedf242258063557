/*
 * Schedules local notifications with AlarmManager, and each alarm later starts
 * LocalNotificationService with the notification's text as extras. initialize creates the single
 * static handler, takes the activity, registers the receiver and clears this app's posted
 * notifications. The static registerNotifications and cancelAllLocalNotifications both go through
 * handler, so initialize must run before either of them. Each scheduled alarm gets the next
 * request code from m_uniqueIdentifier, counting up from 0. Cancelling depends on those codes
 * being consecutive, and once it finishes it resets the counter.
 */
package com.lantato.localnotification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.easyndk.classes.AndroidNDKHelper;
import com.lantato.commonmodule.CommonModuleUtils;
import com.lantato.commonmodule.LogWrapper;
import com.lantato.commonmodule.ModuleCommon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleLocalNotification {
    public final static String NOTIFICATION_KEY = "NOTIFICATION_KEY";
    public final static String NOTIFICATION_BODY = "NOTIFICATION_BODY";
    public final static String NOTIFICATION_DELAY = "NOTIFICATION_DELAY";
    public final static String NOTIFICATION_SHOULD_LOOP = "NOTIFICATION_SHOULD_LOOP";

    /**
     * The shared instance that the static entry points use; it is created once by initialize.
     */
    static ModuleLocalNotification handler = null;
    Activity activity = null;
    /**
     * The request code for the next alarm; the codes are 0, 1, 2 and so on, in scheduling order.
     */
    private int m_uniqueIdentifier = 0;


    public static void initialize() {
        if(handler == null) {
            handler = new ModuleLocalNotification();
            handler.init();
        }
    }

    public void init() {
        activity = ModuleCommon._context;
        AndroidNDKHelper.AddNDKReceiver(this,"ndk-receiver-module-LocalNotification");
        final NotificationManager notificationManager = (NotificationManager) ModuleCommon._context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears any notifications this app has already posted, so none are left over when the
        // module starts.
        notificationManager.cancelAll();
    }

    public static void registerNotifications(JSONObject obj) {
        try {

            if(obj == null) {
                LogWrapper.e("ModuleLocalNotification", "Problem In ModuleLocalNotification::registerNotifications ---- Obj is Null");
                return;
            }

            JSONArray notifications =  obj.getJSONArray("notifications");

            if(notifications == null) {
                LogWrapper.e("ModuleLocalNotification", "Problem In ModuleLocalNotification::registerNotifications ---- notifications is Null");
                return;
            }
            // A malformed entry inside scheduleLocalNotificationForData is logged and skipped, but
            // a non-object element makes getJSONObject throw here, which stops the remaining
            // entries.
            for(int i =0; i < notifications.length(); i++) {
                JSONObject notificationMap = notifications.getJSONObject(i);
                handler.scheduleLocalNotificationForData(notificationMap);
            }

        } catch (JSONException e) {
            LogWrapper.e("ModuleLocalNotification", "JSONException In ModuleLocalNotification::registerNotifications");
        }
    }

    /**
     * The argument is ignored. The loop looks up request codes 0, 1, 2 and so on with
     * FLAG_NO_CREATE, which returns null when no matching PendingIntent exists. For example, with
     * codes 0 to 2 scheduled, those three are cancelled and the lookup of 3 ends the loop.
     */
    public static void cancelAllLocalNotifications(JSONObject obj) {

        Intent intent = new Intent(handler.activity, LocalNotificationService.class);
        PendingIntent pendingIntent = PendingIntent.getService(handler.activity, 0, intent, PendingIntent.FLAG_NO_CREATE);


        // Cancel the scheduled alarms by request code until no pending intent is left
        int i=0;
        while(pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) handler.activity.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            // Cancelling the PendingIntent as well as the alarm makes later FLAG_NO_CREATE lookups
            // for this code return null.
            pendingIntent.cancel();

            intent = new Intent(handler.activity, LocalNotificationService.class);
            pendingIntent = PendingIntent.getService(handler.activity, ++i, intent, PendingIntent.FLAG_NO_CREATE);
        }


        // Resetting the counter makes new schedules start again at code 0, which keeps the codes
        // walkable by the loop above.
        handler.m_uniqueIdentifier = 0;
    }


    private void scheduleLocalNotificationForData(JSONObject obj) {

        try {
            if (obj == null) {
                LogWrapper.e("ModuleLocalNotification", "Problem In ModuleLocalNotification::scheduleLocalNotificationForData --- Object is NULL");
                return;
            }
            String notificationKey = obj.getString(NOTIFICATION_KEY);
            String notificationBody = obj.getString(NOTIFICATION_BODY);
            // The delay is in seconds, and the cast drops any fraction: 90.7 becomes 90, which is
            // 90000 ms after the current elapsed realtime.
            long delay = (long) obj.getDouble(NOTIFICATION_DELAY);
            boolean shouldLoop = obj.getBoolean(NOTIFICATION_SHOULD_LOOP);

            Intent intent = new Intent(activity, LocalNotificationService.class);
            // The notification title always comes from the app_name string resource; the JSON
            // supplies only the body and key.
            int titleIdentifier = CommonModuleUtils.getIdentifierFromString("app_name");
            intent.putExtra("Title", activity.getResources().getString(titleIdentifier));
            intent.putExtra("Message", notificationBody);
            intent.putExtra("IconIdentifier", CommonModuleUtils.getIdentifierFromDrawable("icon"));
            intent.putExtra("Tag", notificationKey);
            // The running activity's class is what LocalNotificationService opens when the
            // notification is tapped.
            intent.putExtra("ClassName", ModuleCommon._context.getClass().getName());

            // These intents differ only in their extras, which do not count toward PendingIntent
            // matching. A distinct request code for each alarm is therefore what keeps them from
            // replacing one another. The first alarm uses code 0.
            PendingIntent pendingIntent = PendingIntent.getService(activity, m_uniqueIdentifier++, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

            if (shouldLoop) {
                // Repeats daily. ELAPSED_REALTIME does not wake the device; the alarm is delivered
                // once the device wakes.
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delay * 1000, AlarmManager.INTERVAL_DAY, pendingIntent);
            } else {
                // A one-shot alarm that fires once after the delay.
                alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delay * 1000, pendingIntent);
            }
        } catch( JSONException e) {
            LogWrapper.e("ModuleLocalNotification", "JSONException In ModuleLocalNotification::scheduleLocalNotificationForData");
        }

    }

    

}
