package com.pridalio.android.push.notification;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.push.PushLogger;
import com.pridalio.android.util.StringUtils;

/**
 * Utility that provides a method to read default notification options
 * from AndroidManifest.xml.
 */
public class NotificationMetaData {

    public static final String TAG = "g";

    @NonNull
    public final Context appContext;

    @Nullable
    public Bundle metaData;

    /**
     * metaData stays null when the package lookup fails, and every getter then returns its default
     * value.
     */
    public NotificationMetaData(@NonNull Context context) {
        appContext = context.getApplicationContext();

        ApplicationInfo appInfo;
        try {
            PackageManager pm = appContext.getPackageManager();
            appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo == null) {
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }

        // This is null when the manifest declares no meta-data at all.
        metaData = appInfo.metaData;
    }

    @NonNull
    public static NotificationMetaData from(@NonNull Context context) {
        return new NotificationMetaData(context);
    }

    /**
     * Checks if at least one default notification option setting exists.
     * @return {@code true} if a setting was discovered, or {@code false} otherwise.
     */
    public boolean hasAnyDefaultSetting() {
        if (metaData == null) {
            return false;
        }

        // Lights count only when on, off and color are all present. Priority or channel name alone
        // never enable defaults, while badge or foreground keys alone do.
        return metaData.containsKey("com.pridalio.sdk.push.notification.default_small_icon")
                || metaData.containsKey("com.pridalio.sdk.push.notification.default_background_color")
                || metaData.containsKey("com.pridalio.sdk.push.notification.default_vibrate_pattern")
                || metaData.containsKey("com.pridalio.sdk.push.notification.default_sound")
                || (metaData.containsKey("com.pridalio.sdk.push.notification.default_light_on_ms")
                && metaData.containsKey("com.pridalio.sdk.push.notification.default_light_off_ms")
                && metaData.containsKey("com.pridalio.sdk.push.notification.default_light_color"))
                || (metaData.containsKey("com.pridalio.sdk.push.notification.badge_enabled"))
                || (metaData.containsKey("com.pridalio.sdk.push.notification.foreground_enabled"));
    }

    /**
     * Returns the default channel name if it is available.
     * @return The default channel name, or {@code null} if it's not found.
     */
    @Nullable
    public String getDefaultChannelName() {
        return getString("com.pridalio.sdk.push.notification.default_channel_name");
    }

    /**
     * Returns the default notification options for a push message.
     * @return The default notification options object, or {@code null} if no option was found.
     */
    @Nullable
    public NotificationOptions buildDefaultOptions() {
        if (!hasAnyDefaultSetting()) {
            return null;
        }

        NotificationOptions.OptionsBuilder builder = new NotificationOptions.OptionsBuilder();

        // MIN_VALUE marks an absent key, so a priority equal to Integer.MIN_VALUE is ignored.
        int priority = getInt("com.pridalio.sdk.push.notification.default_priority", Integer.MIN_VALUE);
        if (priority != Integer.MIN_VALUE) {
            builder.setPriority(priority);
        }

        int smallIcon = getSmallIconResId("com.pridalio.sdk.push.notification.default_small_icon");
        // Resource ids are positive; 0 means unset or not an int.
        if (smallIcon > 0) {
            builder.setSmallIcon(smallIcon);
        }

        // Colors are ARGB ints and can be negative, so MIN_VALUE marks absence rather than -1. The
        // color 0x80000000 equals MIN_VALUE and is therefore dropped.
        int color = getColor("com.pridalio.sdk.push.notification.default_background_color");
        if (color != Integer.MIN_VALUE) {
            builder.setColor(color);
        }

        int lightOnMs = getInt("com.pridalio.sdk.push.notification.default_light_on_ms", -1);
        int lightOffMs = getInt("com.pridalio.sdk.push.notification.default_light_off_ms", -1);
        // Zero durations are accepted. Lights are set only when both durations and the color are
        // present.
        if (lightOnMs > -1 && lightOffMs > -1) {
            int lightColor = getColor("com.pridalio.sdk.push.notification.default_light_color");
            if (lightColor != Integer.MIN_VALUE) {
                builder.setLights(lightColor, lightOnMs, lightOffMs);
            }
        }

        long[] vibratePattern = getVibratePattern("com.pridalio.sdk.push.notification.default_vibrate_pattern");
        if (vibratePattern != null) {
            builder.setVibratePattern(vibratePattern);
        }

        int soundResId = getSoundResId("com.pridalio.sdk.push.notification.default_sound");
        if (soundResId > 0) {
            builder.setSoundResource(appContext, soundResId);
        }

        // When the keys are absent, the badge defaults to enabled and foreground display to
        // disabled.
        builder.setBadgeEnabled(getBoolean("com.pridalio.sdk.push.notification.badge_enabled", true));

        builder.setForegroundEnabled(getBoolean("com.pridalio.sdk.push.notification.foreground_enabled", false));

        return builder.build();
    }

    /**
     * Returns the resource identifier of default small icon. e.g. R.drawable.xxx
     * @param key metaData key.
     * @return Resource identifier of default small icon.
     */
    public final int getSmallIconResId(@NonNull String key) {
        if (metaData == null) {
            return 0;
        }

        // Read as an int resource id; a value stored as a string yields 0.
        return getInt(key, 0);
    }

    /**
     * Returns the color to be set as the accent color for the notification.
     * @param key metaData key.
     * @return Color to be set as the accent color for the notification. (MIN_VALUE if not found)
     */
    public final int getColor(@NonNull String key) {
        if (metaData == null) {
            return Integer.MIN_VALUE;
        }

        // A value of another type, such as a string, also returns MIN_VALUE.
        return metaData.getInt(key, Integer.MIN_VALUE);
    }

    /**
     * Returns the resource identifier of default sound(raw/). e.g. R.raw.xxx
     * @param key metaData key.
     * @return Resource identifier of default sound.
     */
    public final int getSoundResId(@NonNull String key) {
        if (metaData == null) {
            return 0;
        }

        // The sound is given by resource name, not id, and is looked up in res/raw.
        String name = metaData.getString(key, null);
        if (StringUtils.isNullOrEmpty(name)) {
            return 0;
        }

        return com.pridalio.android.push.notification.util.NotificationHelper.getResourceId(
                appContext, name, "raw");
    }

    /**
     * Returns the Vibrate Pattern to be set for the notification.
     * @param key metaData key.
     * @return Vibrate Pattern, or {@code null} if the vibration pattern is not found.
     */
    @Nullable
    public final long[] getVibratePattern(@NonNull String key) {
        if (metaData == null) {
            return null;
        }

        // Two forms are accepted: an integer-array resource id, or a comma-separated string. For
        // example, "0, 300, 200, 300" becomes {0, 300, 200, 300}.
        int resId = getInt(key, 0);
        if (resId > 0) {
            try {
                int[] patterns = appContext.getResources().getIntArray(resId);
                return toLongArray(patterns);
            } catch (Resources.NotFoundException e) {
                PushLogger.logError(TAG, "Failed to get array by resourceId", e);
                return null;
            }
        }

        String name = getString(key);
        if (StringUtils.isNullOrEmpty(name)) {
            return null;
        }

        String[] patterns = name.split(",");
        return parseLongArray(patterns);
    }

    /**
     * Converts int-type array to long-type array.
     * @param intArray int-type array.
     * @return long-type array.
     */
    @Nullable
    public final long[] toLongArray(@Nullable int[] intArray) {
        // An empty array returns null, so an empty pattern is treated as absent.
        if (intArray == null || intArray.length == 0) {
            return null;
        }

        long[] array = new long[intArray.length];
        for (int i = 0; i < intArray.length; i++) {
            array[i] = intArray[i];
        }

        return array;
    }

    /**
     * Converts String-type array to long-type array.
     * @param stringArray String-type pattern array.
     * @return long-type array.
     */
    @Nullable
    public final long[] parseLongArray(@Nullable String[] stringArray) {
        // split drops trailing empty strings, so a value of "," gives length 0 and returns null.
        if (stringArray == null || stringArray.length == 0) {
            return null;
        }

        long[] array = new long[stringArray.length];
        for (int i = 0; i < stringArray.length; i++) {
            // trim allows spaces after commas in the manifest value.
            array[i] = Long.valueOf(stringArray[i].trim());
        }

        return array;
    }

    /**
     * Gets the value of the given key as an int of metaData.
     * @param key metaData key.
     * @param defaultValue Get default value if the key is not included.
     * @return The value corresponding to the key, or {@code defaultValue} if the key does not exist.
     */
    public final int getInt(@NonNull String key, int defaultValue) {
        if (metaData == null) {
            return defaultValue;
        }

        return metaData.getInt(key, defaultValue);
    }

    /**
     * Gets the value of the given key as an boolean of metaData.
     * @param key metaData key.
     * @param defaultValue Get default value if the key is not included.
     * @return The value corresponding to the key, or {@code defaultValue} if the key does not exist.
     */
    public final boolean getBoolean(@NonNull String key, boolean defaultValue) {
        if (metaData == null) {
            return defaultValue;
        }

        // Integer values are checked first: 0 reads as false and any other int as true. Boolean
        // values fall through to getBoolean.
        int val = getInt(key, Integer.MIN_VALUE);
        if (val != Integer.MIN_VALUE) {
            return val != 0;
        }

        return metaData.getBoolean(key, defaultValue);
    }

    /**
     * Gets the value of the given key as an String of metaData.
     * @param key metaData key.
     * @return The value corresponding to the key, or {@code null} if the key does not exist.
     */
    @Nullable
    public final String getString(@NonNull String key) {
        if (metaData == null) {
            return null;
        }

        // A value of another type returns null.
        return metaData.getString(key, null);
    }
}
