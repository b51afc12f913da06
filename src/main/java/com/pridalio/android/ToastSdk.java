/*
 * Static entry point that delegates to the ToastCore singleton. initialize runs ToastCore's setup
 * at most once per process, guarded by the class lock and the initialized flag, and later calls
 * only log a warning.
 */
package com.pridalio.android;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.util.Preconditions;

public class ToastSdk
{
    public static boolean initialized;
    public static boolean enabled;

    @NonNull
    public static Context getContext()
    {
        return ToastCore.getInstance().getContext();
    }

    @Nullable
    public static String getUserId()
    {
        return ToastCore.getInstance().getUserId();
    }

    @Deprecated
    public static synchronized void initialize(@NonNull Context context)
    {
        if (initialized)
        {
            ToastLogger.warn("ToastSdk", "It has already been initialized.");

            return;
        }

        // Checked after the initialized test, so a null context on a repeat call only warns.
        Preconditions.checkNotNull(context, "context cannot be null.");

        ToastCore.getInstance().initialize(context);
        // Set only after ToastCore.initialize returns, so if that call throws, the flag stays
        // false and a later call tries again.
        initialized = true;
    }

    public static boolean isEnabled()
    {

        return enabled;
    }

    public static synchronized boolean isInitialized()
    {

        return initialized;
    }

    public static void setUserId(String key)
    {
        ToastCore.getInstance().setUserId(key);
    }

    @NonNull
    public static String getVersion()
    {

        // Matches the version string LogReporter passes to LogUploader.
        return "0.24.4";
    }
}
