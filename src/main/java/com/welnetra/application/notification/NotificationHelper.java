/*
 * Shows a domain push message as a system notification that opens LandingActivity, with the click
 * URL as intent data when present, and mirrors the unread count onto the launcher badge.
 * showNotification first ensures a channel, then builds and posts the notification under the
 * caller's id, then sets the badge. The channel id and name are both the app_name string.
 */
package com.welnetra.application.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.welnetra.R;
import com.welnetra.common.utils.BadgeUtils;
import com.welnetra.common.utils.VersionUtils;
import com.welnetra.domain.model.push.PushMessage;
import com.welnetra.view.landing.LandingActivity;

public class NotificationHelper {

    public final Context context;
    public final NotificationManagerCompat notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
        notificationManager = NotificationManagerCompat.from(context);
    }

    /**
     * On Oreo and later, notifications need a channel, so one with high importance is created on
     * every call. Creating a channel whose id already exists does not add a second channel. On
     * older versions the given id is returned unchanged.
     */
    public String ensureChannel(String currentChannelId) {
        if (VersionUtils.isOreoOrLater()) {
            NotificationChannel channelObject =
                    new NotificationChannel(
                            context.getString(R.string.app_name),
                            context.getString(R.string.app_name),
                            NotificationManager.IMPORTANCE_HIGH
                    );
            notificationManager.createNotificationChannel(channelObject);
            return channelObject.getId();
        } else {
            return currentChannelId;
        }
    }

    public void showNotification(int requestCode, PushMessage message) {
        Intent intent = new Intent(context, LandingActivity.class);
        // Without a URL the intent has no data, so LandingActivity opens without a link.
        if (message.getClickActionUrl() != null) {
            intent.setData(Uri.parse(message.getClickActionUrl()));
        }
        // PendingIntents match on request code and on the intent including its data. With the
        // fixed code 104, messages with the same URL, or none, share one PendingIntent that
        // FLAG_UPDATE_CURRENT updates in place. FLAG_IMMUTABLE is required for apps targeting
        // Android 12 or later.
        PendingIntent pushIntent = PendingIntent.getActivity(context, 104, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The app name is also the fallback id, so the id string is the same before and after
        // Oreo.
        String channelId = ensureChannel(context.getString(R.string.app_name));
        NotificationCompat.Builder builder
                = new NotificationCompat.Builder(context, channelId);
        // BigTextStyle lets a long body expand past the single collapsed line. setAutoCancel
        // removes the notification when it is tapped.
        builder.setContentTitle(message.getTitle())
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setContentText(message.getBody())
                .setContentIntent(pushIntent)
                .setTicker(message.getTitle())
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message.getBody())
                        .setBigContentTitle(message.getTitle()));

        // A negative count falls back to 1. For example, -1 shows 1, while 0 stays 0 and 5 stays
        // 5.
        int badgeCount = message.getUnreadCount() >= 0 ? message.getUnreadCount() : 1;
        builder.setNumber(badgeCount);
        // Posting with a requestCode already in use replaces the notification that has that id.
        notificationManager.notify(requestCode, builder.build());

        // The launcher badge is set after posting, using the same count given to setNumber.
        BadgeUtils.setBadgeCount(context, badgeCount);
    }
}
