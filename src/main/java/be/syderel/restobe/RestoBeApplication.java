/*
 * Registers the app's notification channel in onCreate on every process start, on Android 8.0 and
 * later only.
 */
package be.syderel.restobe;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import be.syderel.restobe.utils.Constants;

public class RestoBeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Notifications posted on Android 8.0 and later show only on an existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id comes from Constants, so notifications can name the same channel; the
            // channel shows the app_name string and has high importance.
            NotificationChannel channel = new NotificationChannel(Constants.Notifications.CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
