/*
 * Posts one notification on a fixed channel, and on Android O and later creates or refreshes that
 * channel before each post. A static counter supplies both the notification id and the
 * PendingIntent request code, so each call produces a separate notification instead of replacing
 * the last. The counter is shared by every call in the process and starts again at zero when the
 * process restarts.
 */
package com.obdevex.whisper.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.obdevex.whisper.R;

public final class NotificationHelper {
    /**
     * Read before its increment both as the request code and as the notification id, so the two
     * always match for one post.
     */
    private static int notificationCounter = 0;

    public static void show(@NonNull Context context,
                            @Nullable String title,
                            @Nullable String body,
                            @Nullable Intent intent) {
        String channelId = "whisper_notifications";

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Calling createNotificationChannel again with the same id does not change the importance,
        // sound or lights of an existing channel; only the name and description are updated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "whisper notifications",
                    NotificationManager.IMPORTANCE_HIGH);

            channel.setLightColor(context.getResources().getColor(R.color.colorPrimary));
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null);
            // The channel description becomes the body of whichever message triggered this call.
            channel.setDescription(body);
            channel.setShowBadge(true);

            manager.createNotificationChannel(channel);
        }

        // Priority, lights, vibration and sound set here take effect below Android O; from O on,
        // the channel settings above decide them.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.whisper_logo_white)
                .setContentTitle(title)
                .setContentText(body)
                .setLights(context.getResources().getColor(R.color.colorPrimaryDark), 2000, 1000)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setColor(context.getResources().getColor(R.color.colorPrimary))
                .setVibrate(new long[]{200, 200})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true);
        if (intent != null) {
            // The request code is the notification's id, so FLAG_UPDATE_CURRENT replaces only the
            // extras of this notification, and older ones keep their own.
            builder.setContentIntent(PendingIntent.getActivity(context, notificationCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        // When the manager is null nothing is posted and the counter stays where it was.
        if (manager != null) {
            // Post-increment: with the counter at 0 this posts id 0 and leaves the counter at 1.
            manager.notify(notificationCounter++ % Integer.MAX_VALUE, builder.build());
        }
    }
}
