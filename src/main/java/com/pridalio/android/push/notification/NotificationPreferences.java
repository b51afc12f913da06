package com.pridalio.android.push.notification;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.push.PushLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link SharedPreferences} for default {@link NotificationOptions} settings and the notification channel.
 */
public class NotificationPreferences {

    /**
     * Process-wide instance, created on first getInstance call; the first caller's context opens
     * the preferences file.
     */
    public static NotificationPreferences instance;

    @NonNull
    public SharedPreferences preferences;

    public NotificationPreferences(@NonNull Context context) {
        // App-private file; the channel id, channel name and default options are kept under
        // separate keys in it.
        preferences = context.getSharedPreferences("com.pridalio.Notification.Preferences", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls create one instance; later calls ignore their context
     * argument.
     */
    public static synchronized NotificationPreferences getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new NotificationPreferences(context);
        }

        return instance;
    }

    /**
     * Returns the default notification channel identifier.
     * @return The default notification channel identifier. (null if not saved.)
     */
    @Nullable
    public String getDefaultChannelId() {
        return preferences.getString("default-channel-id", null);
    }

    /**
     * Saves the default notification channel identifier to SharedPreferences.
     * @param id The default notification channel identifier, or null to clear the data.
     */
    public void setDefaultChannelId(@Nullable String id) {
        SharedPreferences.Editor editor = preferences.edit();
        // Putting null removes the key, so a later getDefaultChannelId returns null.
        editor.putString("default-channel-id", id);
        // apply writes to disk asynchronously, but the new value is visible to getters right away.
        editor.apply();
    }

    /**
     * Returns the default notification channel name.
     * @return The default notification channel name. (null if not saved.)
     */
    @Nullable
    public String getDefaultChannelName() {
        return preferences.getString("default-channel-name", null);
    }

    /**
     * Saves the default notification channel name to SharedPreferences.
     * @param name The default notification channel name, or null to clear the data.
     */
    public void setDefaultChannelName(@Nullable String name) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("default-channel-name", name);
        editor.apply();
    }

    /**
     * Returns the default {@link NotificationOptions} object.
     * @return The default {@link NotificationOptions} object. (null if not saved.)
     */
    @Nullable
    public NotificationOptions getDefaultOptions() {
        String json = preferences.getString("default-options", null);
        if (json == null) {
            return null;
        }

        // Stored JSON that no longer parses is logged and reported as null, so callers treat it as
        // unset.
        try {
            return new NotificationOptions(new JSONObject(json));
        } catch (JSONException e) {
            PushLogger.logError("NotificationPreferences", "Failed to get default notification options", e);
            return null;
        }
    }

    /**
     * Saves a {@link NotificationOptions} object in JSON format to SharedPreferences.
     * @param options The {@link NotificationOptions} object, or null to clear the data.
     */
    public void setDefaultOptions(@Nullable NotificationOptions options) {
        SharedPreferences.Editor editor = preferences.edit();
        if (options != null) {
            try {
                JSONObject json = options.toJson();
                editor.putString("default-options", json.toString());
            } catch (JSONException e) {
                PushLogger.logError("NotificationPreferences", "Failed to set default notification options", e);
            }
        } else {
            editor.remove("default-options");
        }
        editor.apply();
    }
}
