/*
 * Posts a single notification when an alarm set by ModuleLocalNotification delivers its intent.
 * IntentService runs onHandleIntent on a worker thread, which reads the Title, Message, Tag,
 * IconIdentifier and ClassName extras, builds a notification that opens the named activity when
 * tapped, and posts it.
 */
package com.lantato.localnotification;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.lantato.commonmodule.LogWrapper;

public class LocalNotificationService extends IntentService {

    /**
     * Every notification uses this one id, and the tag tells them apart: posting again with the
     * same tag replaces the earlier notification, while different tags show side by side.
     */
    public static final int LOCAL_NOTIFICATION_TAG = 11231;

    public LocalNotificationService() {
        super("LocalNotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        registerNotification(intent);
    }

    private void registerNotification(Intent intent) {

        try {

            if(intent == null) {
                LogWrapper.e("ModuleLocalNotification", "Problem In LocalNotificationService::registerNotification ---- intent is Null");
                return;
            }

            String titleString =  intent.getStringExtra("Title");
            String messageString =  intent.getStringExtra("Message");
            String tagValue =  intent.getStringExtra("Tag");
            // An intent without this extra gets icon resource 0.
            int  iconIdentifier =  intent.getIntExtra("IconIdentifier", 0);
            String activityClassName =  intent.getStringExtra("ClassName");

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The class named in the extras is the activity opened on tap; if it cannot be found,
            // the catch below logs the problem and nothing is posted.
            final Intent activityIntent = new Intent(this, Class.forName(activityClassName));
            // Request code 0 with FLAG_UPDATE_CURRENT means every tap intent from this service
            // shares one PendingIntent, and each new notification updates it.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);


            Notification notification = new NotificationCompat.Builder(this)
                    .setContentTitle(titleString)
                    .setContentText(messageString)
                    .setSmallIcon(iconIdentifier)
                    .setContentIntent(pendingIntent)
                    .setSound(defaultSoundUri)
                    .build();

            // Auto-cancel removes the notification from the shade once the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;


            notificationManager.notify(tagValue, LOCAL_NOTIFICATION_TAG, notification);
        } catch (ClassNotFoundException e) {
            LogWrapper.e("ModuleLocalNotification", "Unable to find Class Name " + intent.getStringExtra("ClassName"));
            return;
        }
    }
}
