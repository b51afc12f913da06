/*
 * Manages the app's Android notification channels on API 26+ through one shared instance that
 * wraps the system NotificationManager and a NotificationPreferences store. The store keeps the
 * default channel id and name, and both are created lazily on first read. getOrCreateChannel is
 * the main entry point: it finds the stored default channel, creates it if missing, and when its
 * settings no longer match the stored NotificationOptions it deletes it and registers a
 * replacement under a fresh id. createChannel builds a channel from options, and every path that
 * registers a channel goes through createNotificationChannel, which refuses the reserved ids.
 */
package com.pridalio.android.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.Arrays;
import java.util.UUID;

import com.pridalio.android.push.PushLogger;
import com.pridalio.android.push.notification.util.NotificationHelper;
import com.pridalio.android.util.ObjectUtils;
import com.pridalio.android.util.StringUtils;

/**
 * Class to manage notification channels.
 */
public class NotificationChannelManager {

    private static final String TAG = "NotificationChannelManager";
    /**
     * Shared instance set by getInstance; it is public and mutable, so code that assigns it
     * replaces the object every later getInstance call returns.
     */
    public static NotificationChannelManager instance;

    // Notification channel Id prefix.
    static final String TOAST_PREFIX = "TOAST-";

    @NonNull  public final Context context;
    /**
     * Null when the platform returns no notification service; every channel method checks this
     * first, logs a warning and returns false, null or nothing instead of throwing.
     */
    @Nullable public final NotificationManager notificationManager;
    @NonNull  public final NotificationPreferences storage;

    /**
     * Keeps the application context rather than the caller's, so the long-lived shared instance
     * does not hold on to an activity or service context.
     */
    public NotificationChannelManager(@NonNull Context context) {
        this.context = context.getApplicationContext();
        this.storage = NotificationPreferences.getInstance(this.context);
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (this.notificationManager == null) {
            PushLogger.logWarning(TAG, "NotificationChannelManager is not a supported system service.");
        }

        // A default channel name from the app's notification metadata is written to the store on
        // every construction, overwriting any name saved earlier through setChannelName.
        NotificationMetaData metaData = NotificationMetaData.from(this.context);
        if (metaData.getDefaultChannelName() != null) {
            setChannelName(metaData.getDefaultChannelName());
        }
    }

    /**
     * Creates the instance on the first call only; the context passed on later calls is ignored
     * and the same object is returned.
     */
    public static NotificationChannelManager getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new NotificationChannelManager(context);
        }
        return instance;
    }

    /**
     * Builds a channel from options, falling back to the builder defaults when options are null,
     * registers it through createNotificationChannel and returns it. Lights, vibration and public
     * lock-screen visibility are always enabled, and the importance comes from the options'
     * priority.
     */
    @NonNull
    @RequiresApi(Build.VERSION_CODES.O)
    public final NotificationChannel createChannel(@NonNull String channelId,
                                                   @NonNull String channelName,
                                                   @Nullable NotificationOptions options) {
        if (options == null) {
            options = NotificationOptions.createDefault();
        }

        NotificationChannel channel = new NotificationChannel(channelId,
                channelName,
                NotificationHelper.mapImportance(options.getPriority()));

        // Configure notification channel options.
        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        // setShowBadge is called only when the options allow badges and the new channel already
        // reports it can show one; if the options disable badges, the call is skipped and the
        // channel keeps its initial badge setting.
        if (options.isBadgeEnabled() && channel.canShowBadge()) {
            channel.setShowBadge(true);
        }

        int lightColor = options.getLightColor();
        // DEFAULT_KEY marks an unset colour, so the platform's default light colour stays in place
        // unless one was configured.
        if (lightColor != NotificationOptions.OptionsBuilder.DEFAULT_KEY) {
            channel.setLightColor(lightColor);
        }

        long[] vibratePattern = options.getVibratePattern();
        if (vibratePattern != null) {
            channel.setVibrationPattern(vibratePattern);
        }

        Uri sound = options.getSound();
        if (sound != null) {
            // A custom sound is attached with notification-usage audio attributes; with no sound
            // the channel keeps the platform default sound.
            channel.setSound(sound, new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
        }

        // Creates a new channel and returns the channel instance.
        createNotificationChannel(channel);
        // The boolean from createNotificationChannel is not checked, so this channel object is
        // returned even when registration was refused.
        return channel;
    }

    /**
     * Gets the default notification channel Id.
     *
     * @return the default notification channel Id which is usually TOAST-<UUID>.
     */
    @NonNull
    public String getDefaultChannelId() {
        // The first call generates an id such as TOAST- followed by a random UUID and saves it, so
        // later calls return the same id until getOrCreateChannel replaces it.
        String channelId = storage.getDefaultChannelId();
        if (channelId == null) {
            channelId = TOAST_PREFIX + UUID.randomUUID().toString();
            storage.setDefaultChannelId(channelId);
        }
        return channelId;
    }

    /**
     * Sets the channel name.
     *
     * @param channelName the channel name.
     */
    public void setChannelName(@NonNull String channelName) {
        storage.setDefaultChannelName(channelName);
    }

    /**
     * Returns false without touching the system when the service is missing or the id is reserved,
     * and true after the channel has been handed to the system.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public final boolean createNotificationChannel(@NonNull NotificationChannel channel) {
        if (notificationManager == null) {
            PushLogger.logWarning(TAG, "NotificationChannelManager is not a supported system service.");
            return false;
        }

        final String channelId = channel.getId();
        // These two ids are reserved: "miscellaneous" is the platform's fallback channel id, and
        // "toast-default-channel" is the alias that findChannel maps to the stored default id.
        if (channelId.equals("miscellaneous")
                || channelId.equals("toast-default-channel")) {
            PushLogger.logWarning(TAG, "Can not create channel with default channel id.");
            return false;
        }

        // An existing channel with different settings does not stop creation; it only produces a
        // log entry, because the platform keeps most settings of a channel once it exists.
        NotificationChannel existingChannel = findChannel(channelId);
        if (existingChannel != null && !ObjectUtils.equalsSafe(channel, existingChannel)) {
            PushLogger.logInfo(TAG, "\"" + channelId + "\" channel already exists. Some properties may not be "
                    + "changed. e.g. sound, vibrate pattern, light color, ...");
        }

        // Registering an id that already exists updates only its name and description on the
        // platform, which is what getOrCreateChannel relies on when it renames a channel.
        notificationManager.createNotificationChannel(channel);
        PushLogger.logDebug(TAG, "\"" + channelId + "\" channel has been created.");
        return true;
    }

    /**
     * Returns true when the registered channel differs from the options in any setting the
     * platform will not change after creation, meaning the channel must be replaced rather than
     * updated.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public final boolean isChannelOutdated(@NonNull NotificationChannel channel,
                                           @NonNull NotificationOptions options) {
        if (channel.getImportance() != NotificationHelper.mapImportance(options.getPriority())) {
            return true;
        }

        int lightColor = options.getLightColor();
        // An unset light colour (DEFAULT_KEY) is never treated as a difference, whatever colour
        // the channel holds.
        if (lightColor != NotificationOptions.OptionsBuilder.DEFAULT_KEY && channel.getLightColor() != lightColor) {
            return true;
        }

        // Arrays.equals treats two nulls as equal, so options without a pattern match only a
        // channel without one; a channel that holds any pattern then counts as outdated.
        if (!Arrays.equals(channel.getVibrationPattern(), options.getVibratePattern())) {
            return true;
        }

        Uri sound = options.getSound();
        //noinspection RedundantIfStatement
        if (sound != null && !ObjectUtils.equalsSafe(channel.getSound(), sound)) {
            return true;
        }
        return false;
    }

    /**
     * Gets current notification channel.<br>
     * Creates a new notification channel with the default settings, if nothing registered at the first.
     *
     * @return the current or a new notification channel.
     */
    @NonNull
    @RequiresApi(Build.VERSION_CODES.O)
    public NotificationChannel getOrCreateChannel() {
        // Reading the id and the name here saves generated defaults to the store before any
        // channel is looked up.
        final String channelId = getDefaultChannelId();
        final String channelName = getChannelName();
        NotificationOptions options = storage.getDefaultOptions();
        if (options == null) {
            options = NotificationOptions.createDefault();
        }

        // If no channel with the stored id is registered, a new one is created under that same id.
        NotificationChannel channel = findChannel(channelId);
        if (channel == null) {
            return createChannel(channelId, channelName, options);
        }

        // Outdated settings cannot be changed in place, so the old channel is deleted and a new
        // TOAST-<UUID> id is saved first; the next call will then look up the replacement instead
        // of the deleted channel.
        if (isChannelOutdated(channel, options)) {
            deleteChannel(channelId);

            String newChannelId = NotificationChannelManager.TOAST_PREFIX + UUID.randomUUID().toString();
            storage.setDefaultChannelId(newChannelId);
            return createChannel(newChannelId, channelName, options);
        }

        // A name change alone does not need a new channel: the name is set on the existing object
        // and re-registered under the same id.
        if (channel.getName() == null || !channelName.equals(channel.getName().toString())) {
            // Try to update channel name, if it is different with the current one.
            channel.setName(channelName);
            createNotificationChannel(channel);
        }
        return channel;
    }

    /**
     * Gets instance of a notification channel.
     *
     * @param channelId the notification channel Id.
     * @return the notification channel or null if the channel does not exist.
     */
    @Nullable
    @SuppressWarnings("ConstantConditions")
    @RequiresApi(Build.VERSION_CODES.O)
    public NotificationChannel findChannel(@NonNull String channelId) {
        if (notificationManager == null) {
            PushLogger.logWarning(TAG, "NotificationChannelManager is not a supported system service.");
            return null;
        }

        // "toast-default-channel" is an alias that resolves to the stored default id, generating
        // one if none is saved yet.
        if (channelId.equals("toast-default-channel")) {
            channelId = getDefaultChannelId();
        }
        return notificationManager.getNotificationChannel(channelId);
    }

    @NonNull
    public final String getChannelName() {
        // When no name is stored, the application's name becomes the channel name and is saved, so
        // later calls return it without recomputing it.
        String channelName = storage.getDefaultChannelName();
        if (channelName == null) {
            channelName = NotificationHelper.getAppName(context);
            storage.setDefaultChannelName(channelName);
        }
        return channelName;
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public final void deleteChannel(@Nullable String channelId) {
        if (notificationManager == null) {
            PushLogger.logWarning(TAG, "NotificationChannelManager is not a supported system service.");
            return;
        }
        // Null, empty and reserved ids are ignored without a log entry; any other id is passed to
        // the system, whether or not that channel exists.
        if (StringUtils.isNullOrEmpty(channelId)
                || channelId.equals("miscellaneous")
                || channelId.equals("toast-default-channel")) {
            return;
        }

        notificationManager.deleteNotificationChannel(channelId);
        PushLogger.logDebug(TAG, "\"" + channelId + "\" channel has been deleted.");
    }
}
