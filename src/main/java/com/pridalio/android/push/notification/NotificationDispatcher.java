package com.pridalio.android.push.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.pridalio.android.push.message.ToastPushMessage;
import com.pridalio.android.push.notification.util.NotificationHelper;

/**
 * The notification dispatcher responsible for displaying notifications.
 */
public class NotificationDispatcher {

    /**
     * Created lazily by getInstance and kept for the process; holds only the application context.
     */
    public static NotificationDispatcher instance;

    @NonNull
    public final Context context;

    @NonNull
    public final NotificationPreferences preferences;

    @NonNull
    public final NotificationManagerCompat notificationManager;

    @NonNull
    public final NotificationChannelManager channelHelper;

    public NotificationDispatcher(@NonNull Context context) {
        // The application context is stored so this long-lived object never holds an Activity or
        // Service.
        this.context = context.getApplicationContext();
        this.preferences = NotificationPreferences.getInstance(this.context);
        this.notificationManager = NotificationManagerCompat.from(this.context);
        this.channelHelper = NotificationChannelManager.getInstance(this.context);

        // Manifest defaults overwrite the stored defaults on each construction when any default
        // key exists, so options set at runtime are replaced at the next process start.
        NotificationMetaData metaData = NotificationMetaData.from(this.context);
        if (metaData.hasAnyDefaultSetting()) {
            setDefaultOptions(metaData.buildDefaultOptions());
        }
    }

    public static NotificationDispatcher getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new NotificationDispatcher(context);
        }

        return instance;
    }

    /**
     * Returns the base notification options for a push message.
     * @return Default notification options.
     */
    @Nullable
    public NotificationOptions getDefaultOptions() {
        return preferences.getDefaultOptions();
    }

    /**
     * Sets the base notification options for a push message.
     * @param options New default notification options.
     */
    public void setDefaultOptions(@Nullable NotificationOptions options) {
        preferences.setDefaultOptions(options);
    }

    /**
     * Dispatches a push message to build and show a notification.
     * @param channelId The notification channel identifier.
     * @param message Push message which delivered from Push Server.
     * @param contentIntent {@link PendingIntent} to be sent when the notification is clicked by the user.
     */
    public void dispatch(
            @NonNull String channelId,
            @NonNull ToastPushMessage message,
            @Nullable PendingIntent contentIntent) {

        // The placeholder id is resolved here. On API 26+ the channel is fetched or created so it
        // exists before posting. Older versions have no channels, so only the id is looked up.
        if ("toast-default-channel".equals(channelId)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channelId = channelHelper.getOrCreateChannel().getId();
            } else {
                channelId = channelHelper.getDefaultChannelId();
            }
        }

        String finalChannelId = channelId;
        // Defaults are read at dispatch time, so a change made through setDefaultOptions applies
        // to the next message.
        new NotificationPoster(
                NotificationHelper.randomRequestCode(),
                finalChannelId,
                message,
                createContentIntent(message, contentIntent)).send(
                context,
                getDefaultOptions(),
                new NotificationPoster.NotificationCallback() {
                    @Override
                    public void onNotificationReady(int notificationId, @NonNull Notification builtNotification) {
                        // Qualified, because an unqualified notify inside the anonymous class
                        // would resolve to the inherited Object.notify and not compile.
                        NotificationDispatcher.this.notify(notificationId, builtNotification);
                    }
                });
    }

    /**
     * Displays a notification to SystemUI.
     * @param notificationId The notification identifier.
     * @param notification The built notification.
     */
    public void notify(int notificationId, @NonNull Notification notification) {
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Create a content intent.
     * @param message Push message which received from push server.
     * @param contentIntent {@link PendingIntent} to be sent when the notification is clicked by the user.
     * @return {@link PendingIntent} to start the {@link ToastNotificationService}.
     */
    @NonNull
    public PendingIntent createContentIntent(
            @NonNull ToastPushMessage message,
            @Nullable PendingIntent contentIntent) {
        // A click goes first to ToastNotificationService, which receives the message and the
        // caller's contentIntent as extras.
        Intent intent = new Intent(context, ToastNotificationService.class);
        intent.putExtra("com.pridalio.android.push.notification.message", message);
        intent.putExtra("com.pridalio.android.push.notification.contentIntent", contentIntent);

        // A random request code per notification keeps these PendingIntents distinct. Intents with
        // the same component and no data compare equal, and FLAG_UPDATE_CURRENT would then
        // overwrite an earlier notification's extras.
        return PendingIntent.getService(
                context, NotificationHelper.randomRequestCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
