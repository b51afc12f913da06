/*
 * Stores, for each SDK function name, the app version code and version name that were last
 * recorded, in a SecurePreferences file reserved for audit data. Every getter and setter builds
 * its key by putting a fixed prefix before the function name, so one function's code and name live
 * under two separate keys.
 */
package com.pridalio.android;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.util.SecurePreferences;

public class AuditPreferences
{
    @NonNull
    public final SecurePreferences preferences;

    public AuditPreferences(@NonNull Context context)
    {
        preferences = new SecurePreferences(context, "com.pridalio.Audit.Preferences");
    }

    public int getVersionCode(@NonNull String sdkFunction)
    {
        String name = versionCodeKey(sdkFunction);

        // A function with no stored code reads as 0, so the first comparison in SdkAudit sees a
        // different version.
        return preferences.getInt(name, 0);
    }

    public void setVersionCode(@NonNull String sdkFunction, int versionCode)
    {
        String name = versionCodeKey(sdkFunction);
        preferences.putInt(name, versionCode);
    }

    public void setVersionName(@NonNull String sdkFunction, @NonNull String versionName)
    {
        String key = versionNameKey(sdkFunction);
        preferences.putString(key, versionName);
    }

    @Nullable
    public String getVersionName(@NonNull String sdkFunction)
    {
        String key = versionNameKey(sdkFunction);

        // A function with no stored name gives null; SdkAudit's equalsIgnoreCase(null) is false,
        // so a first run also counts as a change.
        return preferences.getString(key, null);
    }

    @NonNull
    public final String versionCodeKey(@NonNull String sdkFunction)
    {

        // For example, "push" becomes "app.version.code.push"; changing either prefix orphans
        // every value already stored.
        return "app.version.code." + sdkFunction;
    }

    @NonNull
    public final String versionNameKey(@NonNull String sdkFunction)
    {

        return "app.version.name." + sdkFunction;
    }
}
