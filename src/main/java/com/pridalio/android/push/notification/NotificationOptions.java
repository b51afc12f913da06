/*
 * Holds the settings applied to notifications and their channels, namely priority, icon, colours,
 * LED timing, vibration, sound, foreground display and badge, as an immutable value object.
 * Instances come from OptionsBuilder, whose public fields and chained setters collect the values
 * before build copies them, or from a JSONObject written earlier by toJson, which makes the
 * options persistable. Integer fields left at OptionsBuilder.DEFAULT_KEY mean "not set", and
 * consumers such as channel creation and notification building compare against that value to
 * decide whether to apply a setting or use the platform default. equals and hashCode compare every
 * field, with array content and URI equality, so stored and current options can be compared by
 * value.
 */
package com.pridalio.android.push.notification;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.core.app.NotificationCompat;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.pridalio.android.util.ObjectUtils;

/**
 * Contains the properties of {@link android.app.Notification}.
 */
@SuppressWarnings("unused")
public class NotificationOptions {

    /**
     * Fields are final, but vibratePattern refers to an array that the builder or the caller may
     * still hold, so changing that array afterwards changes these options as well.
     */
    public final int priority;
    @DrawableRes public final int smallIcon;
    @ColorInt public final int color;
    @ColorInt public final int lightColor;
    public final int lightOnMs, lightOffMs;
    @Nullable public final long[] vibratePattern;
    @Nullable public final Uri sound;
    public final boolean foregroundEnabled;
    public final boolean badgeEnabled;

    /**
     * Creates default notification options.
     *
     * @return the default notification options.
     */
    @NonNull
    public static NotificationOptions createDefault() {
        // Equivalent to an untouched builder: high priority, badges enabled, foreground display
        // disabled, and every other setting unset.
        return new OptionsBuilder().build();
    }

    /**
     * Gets color of the notification.
     *
     * @return the color.
     */
    @ColorInt
    public int getColor() {
        return color;
    }

    /**
     * Gets color of the LED light.
     *
     * @return the color.
     */
    @ColorInt
    public int getLightColor() {
        return lightColor;
    }

    /**
     * Gets the LED light off duration in milliseconds.
     *
     * @return the duration.
     */
    public int getLightOffMs() {
        return lightOffMs;
    }

    /**
     * Gets the LED light on duration in milliseconds.
     *
     * @return the duration.
     */
    public int getLightOnMs() {
        return lightOnMs;
    }

    /**
     * Gets message priority.
     *
     * @return the priority.
     */
    public int getPriority() {
        return priority;
    }

    /**
     * Gets resource id of the notification icon.
     *
     * @return the resource id.
     */
    @DrawableRes
    public int getSmallIcon() {
        return smallIcon;
    }

    /**
     * Gets sound URI of the notification.
     *
     * @return the sound URI.
     */
    @Nullable
    public Uri getSound() {
        return sound;
    }

    /**
     * Gets vibrate pattern of the notification.
     *
     * @return the vibrate pattern.
     */
    @Nullable
    public long[] getVibratePattern() {
        return vibratePattern;
    }

    /**
     * Query whether badge should display on the app icon.
     *
     * @return true if badge displays.
     */
    public boolean isBadgeEnabled() {
        return badgeEnabled;
    }

    /**
     * Query whether notification appears immediately even in the foreground state.
     *
     * @return true if the notification appears in the foreground.
     */
    public boolean isForegroundEnabled() {
        return foregroundEnabled;
    }

    @Override
    @NonNull
    public String toString() {
        return "ToastNotificationOptions{"
                + "priority=" + priority
                + ", smallIcon=" + smallIcon
                + ", color=" + color
                + ", lightColor=" + lightColor
                + ", lightOnMs=" + lightOnMs
                + ", lightOffMs=" + lightOffMs
                + ", vibratePattern=" + Arrays.toString(vibratePattern)
                + ", sound=" + sound
                + ", foregroundEnabled=" + foregroundEnabled
                + ", badgeEnabled=" + badgeEnabled
                + '}';
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o)
            return true;
        if (!(o instanceof NotificationOptions))
            return false;

        NotificationOptions that = (NotificationOptions) o;

        // Compares all ten fields; the vibration pattern is compared by content, and the sound URI
        // is compared null-safely through ObjectUtils.equalsSafe.
        return priority == that.priority
                && smallIcon == that.smallIcon
                && color == that.color
                && lightColor == that.lightColor
                && lightOnMs == that.lightOnMs
                && lightOffMs == that.lightOffMs
                && (vibratePattern == null ? that.vibratePattern == null : Arrays.equals(vibratePattern, that.vibratePattern))
                && ObjectUtils.equalsSafe(sound, that.sound)
                && foregroundEnabled == that.foregroundEnabled
                && badgeEnabled == that.badgeEnabled;
    }

    @Override
    public int hashCode() {
        // Folds the fields into a running value multiplied by 31, using the array's content hash
        // and the URI's hash, so two options that are equal under equals produce the same hash.
        int result = priority;
        result = 31 * result + smallIcon;
        result = 31 * result + color;
        result = 31 * result + lightColor;
        result = 31 * result + lightOnMs;
        result = 31 * result + lightOffMs;
        result = 31 * result + (vibratePattern != null ? Arrays.hashCode(vibratePattern) : 0);
        result = 31 * result + (sound != null ? sound.hashCode() : 0) + (foregroundEnabled ? 1 : 0);
        result = 31 * result + (badgeEnabled ? 1 : 0);
        result = 31 * result;
        return result;
    }

    /**
     * Takes each value from the builder's fields as they are at this moment; the pattern array is
     * assigned by reference, not copied.
     */
    public NotificationOptions(OptionsBuilder builder) {
        priority = builder.priority;
        smallIcon = builder.smallIcon;
        color = builder.color;
        lightColor = builder.lightColor;
        lightOnMs = builder.lightOnMs;
        lightOffMs = builder.lightOffMs;
        vibratePattern = builder.vibratePattern;
        sound = builder.sound;
        foregroundEnabled = builder.foregroundEnabled;
        badgeEnabled = builder.badgeEnabled;
    }

    /**
     * Reads the shape written by toJson. A missing int key falls back to DEFAULT_KEY, including
     * priority, which the builder otherwise defaults to high; a missing foregroundEnabled becomes
     * false and a missing badgeEnabled becomes true.
     */
    public NotificationOptions(@NonNull JSONObject json) throws JSONException {
        priority = json.optInt("priority", OptionsBuilder.DEFAULT_KEY);
        smallIcon = json.optInt("smallIcon", OptionsBuilder.DEFAULT_KEY);
        color = json.optInt("color", OptionsBuilder.DEFAULT_KEY);
        lightColor = json.optInt("lightColor", OptionsBuilder.DEFAULT_KEY);
        lightOnMs = json.optInt("lightOnMs", OptionsBuilder.DEFAULT_KEY);
        lightOffMs = json.optInt("lightOffMs", OptionsBuilder.DEFAULT_KEY);
        foregroundEnabled = json.optBoolean("foregroundEnabled", false);
        badgeEnabled = json.optBoolean("badgeEnabled", true);

        // A JSON array is converted element by element into a long[]; a non-numeric element makes
        // getLong throw JSONException, which aborts construction.
        JSONArray vibrateJsonArray = json.optJSONArray("vibratePattern");
        if (vibrateJsonArray != null) {
            int vibratePatternLength = vibrateJsonArray.length();
            long[] vibratePattern = new long[vibratePatternLength];
            for (int i = 0; i < vibratePatternLength; ++i) {
                vibratePattern[i] = vibrateJsonArray.getLong(i);
            }
            this.vibratePattern = vibratePattern;
        } else {
            this.vibratePattern = null;
        }

        // A missing "sound" key yields the null fallback, so the sound stays null instead of
        // becoming an empty URI.
        String soundUri = json.optString("sound", null);
        sound = soundUri != null ? Uri.parse(soundUri) : null;
    }

    @NonNull
    public JSONObject toJson() throws JSONException {
        // Always writes the eight scalar fields, unset ones included as DEFAULT_KEY, so the JSON
        // constructor reads them back unchanged.
        JSONObject json = new JSONObject()
                .put("priority", priority)
                .put("smallIcon", smallIcon)
                .put("color", color)
                .put("lightColor", lightColor)
                .put("lightOnMs", lightOnMs)
                .put("lightOffMs", lightOffMs)
                .put("foregroundEnabled", foregroundEnabled)
                .put("badgeEnabled", badgeEnabled);

        if (vibratePattern != null) {
            // Arrays.toString yields text that JSONArray parses back into numbers, for example
            // {100, 200} becomes "[100, 200]" and then a two-element array, which the JSON
            // constructor turns back into a long[] of the same values.
            json.putOpt("vibratePattern", new JSONArray(Arrays.toString(vibratePattern)));
        }

        // A null sound leaves the key out entirely, which the JSON constructor reads back as null.
        if (sound != null) {
            json.putOpt("sound", sound.toString());
        }

        return json;
    }

    public static class OptionsBuilder {

        /**
         * Integer.MIN_VALUE serves as the "not set" marker for int settings, so every real value,
         * including 0 and negative colour ints, counts as set.
         */
        static final int DEFAULT_KEY = Integer.MIN_VALUE;

        /**
         * Builder defaults: high priority and badges on; vibration pattern and sound stay null
         * until set.
         */
        public int priority = NotificationCompat.PRIORITY_HIGH;
        @DrawableRes public int smallIcon = DEFAULT_KEY;
        @ColorInt public int color = DEFAULT_KEY, lightColor = DEFAULT_KEY;
        public int lightOnMs = DEFAULT_KEY, lightOffMs = DEFAULT_KEY;
        @Nullable public long[] vibratePattern;
        @Nullable public Uri sound;
        public boolean foregroundEnabled = false;
        public boolean badgeEnabled = true;

        public OptionsBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public OptionsBuilder setSmallIcon(@DrawableRes int resId) {
            smallIcon = resId;
            return this;
        }

        public OptionsBuilder setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        /**
         * Sets colour and timing together; consumers check only the colour against DEFAULT_KEY, so
         * on/off times passed with an unset colour are ignored.
         */
        public OptionsBuilder setLights(@ColorInt int color, int onMs, int offMs) {
            lightColor = color;
            lightOnMs = onMs;
            lightOffMs = offMs;
            return this;
        }

        /**
         * Sets sound resource for the notification.<br>
         * The resource must exist in the <code>/res/raw/</code> package.
         *
         * @param context    the context.
         * @param resourceId the sound resource id.
         * @return the builder.
         */
        public OptionsBuilder setSoundResource(@NonNull Context context, @RawRes int resourceId) {
            return setSound(new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                    .authority(context.getPackageName())
                    .appendPath(String.valueOf(resourceId))
                    .build());
        }

        /**
         * Passing null clears a previously set sound, so platform defaults apply again.
         */
        public OptionsBuilder setSound(@Nullable Uri soundUri) {
            sound = soundUri;
            return this;
        }

        public OptionsBuilder setVibratePattern(@Nullable long[] pattern) {
            vibratePattern = pattern;
            return this;
        }

        public OptionsBuilder setForegroundEnabled(boolean enabled) {
            foregroundEnabled = enabled;
            return this;
        }

        public OptionsBuilder setBadgeEnabled(boolean enabled) {
            badgeEnabled = enabled;
            return this;
        }

        @NonNull
        public NotificationOptions build() {
            // Each call creates a new options object from the builder's current fields, so one
            // builder can produce several snapshots.
            return new NotificationOptions(this);
        }
    }
}
