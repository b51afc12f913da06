/*
 * Writes SDK messages to logcat with a "[TOAST] " prefix and drops any below minLevel. Each level
 * method passes a fixed priority to println: verbose 2, debug 3, info 4, warn 5, error 6, which
 * match android.util.Log's VERBOSE through ERROR constants.
 */
package com.pridalio.android;

import android.util.Log;

public class ToastLogger
{
    /**
     * The default 5 lets only warn and error through; setting it to 2 lets every level through.
     */
    public static int minLevel = 5;

    public static void debug(String tag, String message)
    {
        debug(tag, message, null);
    }

    public static void debug(String tag, String message, Throwable throwable)
    {
        println(3, tag, message, throwable);
    }

    public static void error(String tag, String message)
    {
        error(tag, message, null);
    }

    public static void error(String tag, String message, Throwable throwable)
    {
        println(6, tag, message, throwable);
    }

    public static void info(String tag, String message)
    {
        info(tag, message, null);
    }

    public static void info(String tag, String message, Throwable throwable)
    {
        println(4, tag, message, throwable);
    }

    public static void println(int level, String tag, String message, Throwable throwable)
    {
        if (!isLoggable(level))
        {
            return;
        }

        // Example: message "x" with a throwable logs "[TOAST] x", a newline, then the stack trace;
        // a null message logs only the prefix.
        String logMessage = "[TOAST] ";

        if (message != null)
        {
            logMessage += message;
        }

        if (throwable != null)
        {
            logMessage += "\n" + Log.getStackTraceString(throwable);
        }

        Log.println(level, tag, logMessage);
    }

    public static boolean isLoggable(int level)
    {
        // For example, info (4) against the default 5 is false, so the message is dropped.
        return level >= minLevel;
    }

    public static void verbose(String tag, String message)
    {
        verbose(tag, message, null);
    }

    public static void verbose(String tag, String message, Throwable throwable)
    {
        println(2, tag, message, throwable);
    }

    public static void warn(String tag, String message)
    {
        warn(tag, message, null);
    }

    public static void warn(String tag, String message, Throwable throwable)
    {
        println(5, tag, message, throwable);
    }
}
