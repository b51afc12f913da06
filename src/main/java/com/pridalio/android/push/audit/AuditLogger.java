/*
 * Builds a key/value map from optional push context and sends it through LogReporter under the
 * "toast-push" category, with a log level and a status message. The context can include push type,
 * token, user id, a stack trace and extra fields. record is the only method that assembles and
 * sends the map. The others are layers of defaults: they supply the ERROR level, null push fields,
 * request and response fields, or an oldToken entry. The recordIfEnabled family returns without
 * sending when ToastSdk.isEnabled() is false, while record and its plain wrappers send regardless
 * of that flag.
 */
package com.pridalio.android.push.audit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.ToastSdk;
import com.pridalio.android.LogReporter;
import com.pridalio.android.logger.InternalLogLevel;

import java.util.HashMap;
import java.util.Map;

public final class AuditLogger {

    /**
     * Optional values are added only when present, so absent fields have no key at all rather than
     * a null value.
     */
    public static void record(
            @NonNull Context context,
            @NonNull InternalLogLevel level,
            @NonNull String action,
            @NonNull String statusMessage,
            @Nullable String pushType,
            @Nullable String userId,
            @Nullable String token,
            @Nullable Map<String, Object> extra,
            @Nullable Throwable throwable) {
        HashMap<String, Object> map = new HashMap<>();

        // An empty push type is dropped like a null one, while token and userId are dropped only
        // when null, so an empty token is still sent as "".
        if (!TextUtils.isEmpty(pushType)) {
            map.put("pushType", pushType);
        }

        if (token != null) {
            map.put("token", token);
        }

        if (extra != null) {
            map.putAll(extra);
        }

        if (throwable != null) {
            String stackTrace = Log.getStackTraceString(throwable);
            // If the stack trace string comes back empty, the throwable's toString is used so the
            // entry still names the exception.
            map.put("throwable", TextUtils.isEmpty(stackTrace) ? throwable.toString() : stackTrace);
        }

        map.put("action", action);

        if (userId != null) {
            map.put("userID", userId);
        }

        // Because extra is merged again after action and userID, its keys replace those too: with
        // action "REGISTER" and extra {"action": "X"}, the sent map holds "X".
        if (extra != null) {
            map.putAll(extra);
        }

        LogReporter.getInstance(context).sendLog("toast-push", level, statusMessage, map);
    }

    /**
     * Same as record with the level fixed at ERROR.
     */
    public static void recordDefault(
            @NonNull Context context,
            @NonNull String action,
            @NonNull String statusMessage,
            @Nullable String pushType,
            @Nullable String userId,
            @Nullable String token,
            @Nullable Map<String, Object> extra,
            @Nullable Throwable throwable) {
        record(context, InternalLogLevel.ERROR, action, statusMessage, pushType, userId, token, extra, throwable);
    }

    /**
     * ERROR entry without push type, user id or token, for events not tied to a registration.
     */
    public static void recordSimple(
            @NonNull Context context,
            @NonNull String action,
            @NonNull String statusMessage,
            @Nullable Map<String, Object> extra,
            @Nullable Throwable throwable) {
        recordDefault(context, action, statusMessage, null, null, null, extra, throwable);
    }

    /**
     * Gate on the SDK-wide enabled flag; nothing is built or sent when it is off.
     */
    public static void recordIfEnabled(
            @NonNull Context context,
            @NonNull InternalLogLevel level,
            @NonNull String action,
            @NonNull String statusMessage,
            @Nullable String pushType,
            @Nullable String userId,
            @Nullable String token,
            @Nullable Map<String, Object> extra,
            @Nullable Throwable throwable) {
        if (!ToastSdk.isEnabled()) return;
        record(context, level, action, statusMessage, pushType, userId, token, extra, throwable);
    }

    public static void recordIfEnabledDefault(
            @NonNull Context context,
            @NonNull String action,
            @NonNull String statusMessage,
            @Nullable String pushType,
            @Nullable String userId,
            @Nullable String token,
            @Nullable Map<String, Object> extra,
            @Nullable Throwable throwable) {
        recordIfEnabled(context, InternalLogLevel.ERROR, action, statusMessage, pushType, userId, token, extra, throwable);
    }

    public static void recordIfEnabledSimple(
            @NonNull Context context,
            @NonNull String action,
            @NonNull String statusMessage,
            @Nullable Map<String, Object> extra,
            @Nullable Throwable throwable) {
        recordIfEnabledDefault(context, action, statusMessage, null, null, null, extra, throwable);
    }

    /**
     * Describes a failed server call: the request URL and body are always included, and the
     * response body only when one arrived. The entry is always ERROR and goes through the enabled
     * check.
     */
    public static void recordRequest(
            @NonNull Context context,
            @NonNull String action,
            @NonNull String statusMessage,
            @Nullable String pushType,
            @Nullable String userId,
            @Nullable String token,
            @NonNull String requestUrl,
            @NonNull String requestBody,
            @Nullable String responseBody,
            @Nullable Throwable throwable) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("requestUrl", requestUrl);
        map.put("requestBody", requestBody);
        if (responseBody != null) {
            map.put("responseBody", responseBody);
        }

        recordIfEnabled(context, InternalLogLevel.ERROR, action, statusMessage, pushType, userId, token, map, throwable);
    }

    public static void recordRequestSimple(
            @NonNull Context context,
            @NonNull String action,
            @NonNull String statusMessage,
            @NonNull String requestUrl,
            @NonNull String requestBody,
            @Nullable String responseBody,
            @Nullable Throwable throwable) {
        recordRequest(context, action, statusMessage, null, null, null, requestUrl, requestBody, responseBody, throwable);
    }

    /**
     * Logs a token replacement at INFO with the previous value under "oldToken". No throwable is
     * attached, and the enabled check applies.
     */
    public static void recordTokenChange(
            @NonNull Context context,
            @NonNull String action,
            @NonNull String statusMessage,
            @Nullable String pushType,
            @Nullable String userId,
            @Nullable String token,
            @NonNull String oldToken) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("oldToken", oldToken);

        recordIfEnabled(context, InternalLogLevel.INFO, action, statusMessage, pushType, userId, token, map, null);
    }
}
