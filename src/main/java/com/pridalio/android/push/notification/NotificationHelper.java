package com.pridalio.android.push.notification;

import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.push.message.ToastPushMessage;

/**
 * Helper class for notification.
 */
public final class NotificationHelper {

    /**
     * Gets the default notification options.
     *
     * @param context the application context.
     * @return the default notification options, or null.
     */
    @Nullable
    public static NotificationOptions getDefaultOptions(@NonNull Context context) {
        // The result may be null, as the annotation allows.
        return NotificationDispatcher.getInstance(context).getDefaultOptions();
    }

    /**
     * Displays the notification on the status bar with the given message.
     *
     * @param context the context.
     * @param message the push message.
     */
    public static void showDefaultNotification(@NonNull Context context,
                                               @NonNull ToastPushMessage message) {
        // "toast-default-channel" is an alias. NotificationChannelManager refuses to create or
        // delete a channel with this id, and findChannel resolves it to the stored default id.
        PendingIntent contentIntent = com.pridalio.android.push.notification.util.NotificationHelper.createLaunchPendingIntent(context);
        NotificationDispatcher.getInstance(context).dispatch("toast-default-channel", message, contentIntent);
    }
}
