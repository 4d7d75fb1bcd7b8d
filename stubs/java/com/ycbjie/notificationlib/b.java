// Stand-in for the notificationLib helper (obfuscated name b) on androidx NotificationCompat: i = custom content view,
// j = content intent, e = build the notification, d = the NotificationManager (with the app's channel on API 26+).
package com.ycbjie.notificationlib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

public class b {

    private static final String CHANNEL_ID = "default";
    private final Context context;
    private RemoteViews contentView;
    private PendingIntent intent;

    public b(Context context) {
        this.context = context;
    }

    /** setContent(remoteViews). */
    public b i(RemoteViews remoteViews) {
        contentView = remoteViews;
        return this;
    }

    /** setContentIntent(intent). */
    public b j(PendingIntent pendingIntent) {
        intent = pendingIntent;
        return this;
    }

    /** getNotification(title, content, smallIcon): an auto-cancelling notification with default sound. */
    public Notification e(String title, String content, int icon) {
        d(); // makes sure the channel exists
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(icon)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        if (contentView != null) builder.setContent(contentView);
        if (intent != null) builder.setContentIntent(intent);
        return builder.build();
    }

    /** getManager(). */
    public NotificationManager d() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications",
                    NotificationManager.IMPORTANCE_HIGH));
        }
        return manager;
    }
}
