/*
 * Turns one ToastPushMessage into a platform Notification for a given id, channel and tap intent,
 * and hands the result to a NotificationCallback instead of posting it. send builds the base
 * notification from NotificationOptions with createBuilder, adds badge count, big text and any
 * raw-resource sound, then applies group, action buttons and images from the message's rich part.
 * When no images are needed the callback runs on the calling thread; otherwise a shared background
 * pool loads the large icon and then the big picture, and the callback runs on that pool thread.
 * Grouping also posts a separate summary notification directly, before the message notification
 * itself is ready.
 */
package com.pridalio.android.push.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.pridalio.android.push.PushLogger;
import com.pridalio.android.push.concurrent.NamedThreadPool;
import com.pridalio.android.push.message.ButtonInfo;
import com.pridalio.android.push.message.GroupInfo;
import com.pridalio.android.push.message.LargeIconInfo;
import com.pridalio.android.push.message.MediaInfo;
import com.pridalio.android.push.message.RichMessage;
import com.pridalio.android.push.message.ToastPushMessage;
import com.pridalio.android.push.notification.action.ActionBuilder;
import com.pridalio.android.push.notification.util.BitmapScaler;
import com.pridalio.android.push.notification.util.ImageSource;
import com.pridalio.android.push.notification.util.NotificationHelper;
import com.pridalio.android.util.StringUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class NotificationPoster {

    /**
     * Receives the finished notification together with the id this poster was created with; the
     * receiver decides whether and how to post it.
     */
    public interface NotificationCallback {
        void onNotificationReady(int id, @NonNull Notification notification);
    }

    public static final String TAG = "d";
    /**
     * One pool for all posters, so image downloads for different notifications share its threads.
     */
    public static final ExecutorService EXECUTOR = new NamedThreadPool("push-notification").getExecutor();

    public final int notificationId;
    @NonNull public final String channelId;
    @NonNull public final ToastPushMessage message;
    @Nullable public final PendingIntent contentIntent;

    public NotificationPoster(int id,
                              @NonNull String channelId,
                              @NonNull ToastPushMessage message,
                              @Nullable PendingIntent contentIntent) {
        this.notificationId = id;
        this.channelId = channelId;
        this.message = message;
        this.contentIntent = contentIntent;
    }

    /**
     * The order of steps matters: applyBigText sets the big-text style first, and loadBigPicture
     * may later replace it with a picture style. The listener is called exactly once on every
     * return path, except when image loading ends in an error this method does not catch.
     */
    @AnyThread
    public void send(@NonNull final Context context,
                     @Nullable NotificationOptions options,
                     @NonNull final NotificationCallback listener) {
        NotificationCompat.Builder builder = createBuilder(context, channelId, options)
                .setContentTitle(message.getTitle())
                .setContentText(message.getBody())
                .setContentIntent(contentIntent);

        // Null options are treated as badges enabled, matching the builder default.
        if (options == null || options.isBadgeEnabled()) {
            setBadgeIconType(message.getBadgeNumber(), NotificationCompat.BADGE_ICON_NONE, builder);
        }
        applyBigText(message.getBody(), builder);
        applyRawSound(context, message.getSound(), builder);

        final RichMessage richMessage = message.getRichMessage();
        // A plain message has no group, buttons or images, so it is finished synchronously.
        if (richMessage == null) {
            listener.onNotificationReady(notificationId, builder.build());
            return;
        }

        GroupInfo groupInfo = richMessage.getGroup();
        applyGroup(context, channelId, groupInfo, builder);

        addActions(context, richMessage.getButtons(), builder);

        final LargeIconInfo largeIcon = richMessage.getLargeIcon();
        final MediaInfo media = richMessage.getMedia();
        // Rich messages without images also finish synchronously, with group and actions already
        // applied.
        if (largeIcon == null && media == null) {
            listener.onNotificationReady(notificationId, builder.build());
            return;
        }

        // Image loading blocks on downloads, so it moves to the pool; the builder is captured and
        // changed only on that thread from here on.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap largeIconBitmap = loadLargeIcon(context, largeIcon, builder);
                loadBigPicture(context, media, largeIconBitmap, builder);
                listener.onNotificationReady(notificationId, builder.build());
            }
        });
    }

    /**
     * Null options fall back to builder defaults. The small icon falls back to the app's default
     * icon when unset, and notifications cancel themselves when tapped and are stamped with the
     * current time.
     */
    public static NotificationCompat.Builder createBuilder(@NonNull Context context,
                                                           @NonNull String channelId,
                                                           @Nullable NotificationOptions options) {
        if (options == null) {
            options = NotificationOptions.createDefault();
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(options.getSmallIcon() != NotificationOptions.OptionsBuilder.DEFAULT_KEY ?
                        options.getSmallIcon()
                        : NotificationHelper.getDefaultSmallIcon(context))
                .setPriority(options.getPriority())
                .setAutoCancel(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setWhen(System.currentTimeMillis());

        // Collects platform defaults for every setting the options leave unset; for example,
        // options that set only a sound give DEFAULT_LIGHTS | DEFAULT_VIBRATE.
        int defaults = 0;

        int color = options.getColor();
        if (color != NotificationOptions.OptionsBuilder.DEFAULT_KEY) {
            // A set colour also turns on colorized display, not just the accent colour.
            builder.setColorized(true).setColor(color);
        }

        int lightColor = options.getLightColor();
        if (lightColor != NotificationOptions.OptionsBuilder.DEFAULT_KEY) {
            builder.setLights(lightColor, options.getLightOnMs(), options.getLightOffMs());
        } else {
            defaults |= NotificationCompat.DEFAULT_LIGHTS;
        }

        long[] vibratePattern = options.getVibratePattern();
        if (vibratePattern != null) {
            builder.setVibrate(vibratePattern);
        } else {
            defaults |= NotificationCompat.DEFAULT_VIBRATE;
        }

        Uri sound = options.getSound();
        if (sound != null) {
            builder.setSound(sound);
        } else {
            defaults |= NotificationCompat.DEFAULT_SOUND;
        }

        // setDefaults replaces the whole flag set, so flags must be gathered in full before this
        // call.
        builder.setDefaults(defaults);

        return builder;
    }

    /**
     * Looks up a raw resource by the message's sound name and, when a positive resource id is
     * found, uses it as the notification sound; an empty name or an unknown resource leaves the
     * existing sound setup alone.
     */
    public static void applyRawSound(@NonNull Context context,
                                     @Nullable String rawName,
                                     @NonNull NotificationCompat.Builder builder) {
        if (StringUtils.isNullOrEmpty(rawName)) {
            return;
        }

        int soundId = NotificationHelper.getResourceId(context, rawName, "raw");
        if (soundId > 0) {
            Uri soundUri = new Uri.Builder()
                    .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                    .authority(context.getPackageName())
                    .appendPath(String.valueOf(soundId))
                    .build();
            builder.setSound(soundUri, AudioManager.STREAM_NOTIFICATION);
            // Builds a temporary notification only to read the current flags, then clears
            // DEFAULT_SOUND so the default-sound flag set by createBuilder cannot take precedence
            // over the custom URI.
            builder.setDefaults(builder.build().defaults & ~NotificationCompat.DEFAULT_SOUND);
        }
    }

    /**
     * Does nothing without a group key or below API 24; otherwise it posts or updates a summary
     * notification for the key and puts the message notification in that group.
     */
    public static void applyGroup(@NonNull Context context,
                                  @NonNull String channelId,
                                  @Nullable GroupInfo groupInfo,
                                  @NonNull NotificationCompat.Builder builder) {
        if (groupInfo == null || StringUtils.isNullOrEmpty(groupInfo.getKey())) {
            return;
        }

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            return;
        }

        String key = groupInfo.getKey();
        String description = groupInfo.getDescription();
        // Masking keeps 28 bits, so the id is non-negative and stable per key; a key whose
        // hashCode is -1 maps to 0x0FFFFFFF, and every message with that key updates the same
        // summary instead of adding another.
        int groupId = key.hashCode() & 0x0FFFFFFF;

        String appName = NotificationHelper.getAppName(context);
        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle()
                .setBigContentTitle(appName)
                .setSummaryText(description);

        Notification group = createBuilder(context, channelId, null)
                .setContentTitle(appName)
                .setContentText(groupInfo.getDescription())
                .setStyle(style)
                .setGroupSummary(true)
                .setGroup(key)
                .build();
        // The summary is posted with default options straight away, independently of the listener
        // that receives the message notification.
        NotificationManagerCompat.from(context).notify(groupId, group);

        builder.setGroup(key);
    }

    /**
     * Null or empty button lists add nothing; otherwise each action built from the buttons, this
     * poster's id and channel, and the message is attached in list order.
     */
    public final void addActions(@NonNull Context context,
                                 @Nullable List<ButtonInfo> buttons,
                                 @NonNull NotificationCompat.Builder builder) {
        if (buttons == null || buttons.size() == 0) {
            return;
        }
        ActionBuilder actionBuilder = new ActionBuilder(buttons);
        for (NotificationCompat.Action action : actionBuilder.buildActions(context, notificationId, channelId, message)) {
            builder.addAction(action);
        }
    }

    /**
     * A null body leaves the style untouched; any other text, empty text included, gets a big-text
     * style that a later big picture may replace.
     */
    public final void applyBigText(@Nullable CharSequence text, @NonNull NotificationCompat.Builder builder) {
        if (text == null) {
            return;
        }
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(text);
        builder.setStyle(style);
    }

    /**
     * Blocks until the image has loaded, so it must run off the main thread; the scaled bitmap is
     * returned so loadBigPicture can reuse it instead of deriving a large icon from the picture.
     */
    @Nullable
    @WorkerThread
    public final Bitmap loadLargeIcon(@NonNull Context context,
                                      @Nullable LargeIconInfo largeIconInfo,
                                      @NonNull NotificationCompat.Builder builder) {
        Bitmap bitmap = null;
        if (largeIconInfo == null || StringUtils.isNullOrEmpty(largeIconInfo.getSource())) {
            return null;
        }

        ImageSource imageSource = new ImageSource(largeIconInfo.getSource());
        try {
            // Any load or scaling error is logged and swallowed, leaving the bitmap null.
            bitmap = BitmapScaler.scaleToDensity(context, imageSource.load(context).get());
        } catch (Exception e) {
            PushLogger.logError(TAG, "failed to load large icon image", e);
        }
        // Runs even after a failure, setting a null large icon, and the null result tells
        // loadBigPicture to use the picture instead.
        builder.setLargeIcon(bitmap);
        return bitmap;
    }

    /**
     * Sets a big-picture style from the media image; a null picture or any error leaves the
     * previous style, usually big text, in place.
     */
    @WorkerThread
    public final void loadBigPicture(@NonNull Context context,
                                     @Nullable MediaInfo media,
                                     @Nullable Bitmap largeIconBitmap,
                                     @NonNull NotificationCompat.Builder builder) {
        if (media == null || StringUtils.isNullOrEmpty(media.getSource())) {
            return;
        }

        ImageSource imageSource = new ImageSource(media.getSource());
        try {
            Bitmap picture = imageSource.load(context).get();
            if (picture == null) {
                return;
            }

            Bitmap largeIcon = largeIconBitmap;
            // Without a large icon, a density-scaled copy of the picture becomes the collapsed
            // large icon.
            if (largeIcon == null) {
                largeIcon = BitmapScaler.scaleToDensity(context, picture);
                builder.setLargeIcon(largeIcon);
            }

            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            style.bigPicture(picture);
            // Expandable media hides the large icon in the expanded view, leaving only the picture
            // there.
            if (media.getExpandable()) {
                style.bigLargeIcon(null);
            } else {
                style.bigLargeIcon(largeIcon);
            }
            builder.setStyle(style);
        } catch (Exception e) {
            PushLogger.logError(TAG, "failed to load media image", e);
        }
    }

    /**
     * Sets the count shown on the badge and the badge icon type together; send always passes
     * BADGE_ICON_NONE as the type.
     */
    public final void setBadgeIconType(int count,
                                       int defaultType,
                                       @NonNull NotificationCompat.Builder builder) {
        builder.setNumber(count);
        builder.setBadgeIconType(defaultType);
    }
}
