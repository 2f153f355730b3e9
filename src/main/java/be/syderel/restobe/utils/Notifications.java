/*
 * Posts high-priority notifications that open an activity when tapped. Each public overload sets
 * NEW_TASK and CLEAR_TASK on the intent, wraps it in a PendingIntent, builds the notification with
 * getDefaultNotificationBuilder and posts it. The shortest overload sends the tap to MainActivity.
 * The two overloads without a button use id 0 for both the request code and the notification, so
 * each call replaces the last one of that kind; the button overload uses the caller's id for both.
 */
package be.syderel.restobe.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import be.syderel.restobe.R;
import be.syderel.restobe.ui.activities.MainActivity;

public class Notifications {

    public static void showNotification(Context context, String title, String text) {
        showNotification(context, title, text, new Intent(context, MainActivity.class));
    }

    public static void showNotification(Context context, String title, String text, Intent intent) {
        // setFlags replaces any flags the caller set. NEW_TASK is needed because the context may
        // not be an activity, and CLEAR_TASK makes the target the only activity in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists only from API 23. FLAG_UPDATE_CURRENT puts this intent's extras
        // into a pending intent that an earlier notification made for the same activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationCompat.Builder notificationBuilder = getDefaultNotificationBuilder(context, pendingIntent, title, text);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // With id 0, a call replaces any notification still showing from an earlier call to either
        // overload without a button.
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Same as above, plus one action button that fires the same intent as tapping the
     * notification. The caller's id lets several notifications coexist, each with its own
     * pending intent (the id is its request code).
     */
    public static void showNotification(Context context, String title, String text, Intent intent, String buttonText, int notificationId) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationCompat.Builder notificationBuilder = getDefaultNotificationBuilder(context, pendingIntent, title, text);
        // Icon resource 0 leaves the action button without an icon.
        notificationBuilder.addAction(new NotificationCompat.Action(0, buttonText, pendingIntent));
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * DEFAULT_ALL and PRIORITY_HIGH govern sound, vibration and heads-up display only before
     * Android 8; from then on the channel's own settings decide them. BigTextStyle shows the whole
     * text when the notification is expanded, and setAutoCancel removes it once it is tapped.
     */
    private static NotificationCompat.Builder getDefaultNotificationBuilder(Context context, PendingIntent pendingIntent, String title, String text) {
        return new NotificationCompat.Builder(context, Constants.Notifications.CHANNEL_ID)
                .setDefaults(Notification.DEFAULT_ALL)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.notification_icon_large))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(text)).setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
    }
}
