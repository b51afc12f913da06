/*
 * Static entry point that holds the current PushInstance and a needsRefresh flag. initialize
 * validates the config, stores it in PushPreferences and registers lifecycle tracking. On the
 * first call it also subscribes userIdReceiver to the user-ID-changed local broadcast; on later
 * calls it demotes the previous instance from default. Before initialize, the tag and settings
 * calls answer with notInitialized on the main thread. After it, they copy the current user ID
 * into the instance token and then delegate. A successful settings registration sets needsRefresh,
 * so a later user ID change re-registers the device.
 */
package com.pridalio.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.LocalBroadcast;
import com.pridalio.android.ToastSdk;
import com.pridalio.android.application.ApplicationLifecycle;
import com.pridalio.android.push.audit.AuditLogger;
import com.pridalio.android.push.flow.RegistrationFlow;
import com.pridalio.android.push.internal.PushPreferences;
import com.pridalio.android.push.tag.TagCallback;
import com.pridalio.android.util.StringUtils;
import com.pridalio.android.util.ThreadUtils;

import java.util.Set;

/**
 * Toast Push SDK를 사용하기 위한 클래스
 */
@SuppressWarnings("unused")
public final class ToastPush {

    /**
     * 사용자 아이디 변경 이벤트 발생 시 동작하는 Receiver
     */
    @NonNull
    public static final BroadcastReceiver userIdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String userId = ToastSdk.getUserId();

            // Locks the same monitor as the static synchronized methods, so initialize or
            // updateSettings cannot swap or use the instance halfway through this handler.
            synchronized (ToastPush.class) {
                if (null == getInstance()) {
                    return;
                }

                // Sets the token directly instead of calling updateUserId, so needsRefresh is not
                // cleared before it is checked below.
                getInstance().setToken(userId);
                PushLogger.logVerbose("ToastPush", "User id has been changed : " + userId);


                // Re-registers only after an earlier successful registration, and only for a
                // non-empty user ID; clearing the user ID just updates the token.
                if (ToastPush.isNeedsRefresh() && !TextUtils.isEmpty(userId)) {

                    // When the instance has a pending message, no re-registration is started for
                    // this event.
                    if(getInstance().getPendingMessage() != null) {
                        return;
                    }

                    // Passes null settings into the flow, and the result goes only to this inner
                    // callback, never to an application callback.
                    RegistrationFlow flow = new RegistrationFlow(context, getInstance(), null, new SettingsCallback() {
                        @Override
                        public void onResult(@NonNull PushResult result, @SuppressWarnings("unused") @Nullable DeviceRegistration registration) {
                            if (!result.isSuccess()) {
                                // Failure is only recorded in the audit log; the stored user ID
                                // keeps its old value.
                                AuditLogger.recordIfEnabledSimple(context, "REGISTER",
                                        "Failed  to update token by changed user id event", null, result.getCause());
                            } else {
                                PushPreferences.getInstance(context).setUserId(userId);
                            }
                        }
                    });
                    flow.start();
                }
            }
        }
    };

    /**
     * Replaced on every initialize call; null means the SDK is not initialized yet.
     */
    public static PushInstance instance = null;

    /**
     * True after a successful updateSettings registration; cleared by updateUserId when the user
     * ID differs from the instance token.
     */
    public static boolean needsRefresh;

    /**
     * 설정된 Tag 목록을 가져오는 함수
     *
     * @param callback Tag 항목이 가져와진 뒤 결과를 전달 받을 콜백
     */
    @SuppressWarnings("WeakerAccess")
    @AnyThread
    public static void getTags(final @NonNull TagCallback callback) {
        // Before initialize, the callback still runs, but on the main thread and with a null tag
        // set.
        if (null == instance) {
            ThreadUtils.runOnMainThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            callback.onTagsReceived(PushResult.notInitialized(), null);
                        }
                    });
            return;
        }

        // Brings the instance token up to date before the request; if the ID has changed, this
        // also clears needsRefresh.
        updateUserId(ToastSdk.getUserId());

        instance.getTags(callback);
    }

    @AnyThread
    public static synchronized void initialize(@NonNull String pushType, @NonNull final PushConfig config) {
        // Any missing app key, country code, language or service zone logs a warning and leaves
        // the current state unchanged.
        if (StringUtils.isNullOrEmpty(config.getAppKey())
                || StringUtils.isNullOrEmpty(config.getCountryCode())
                || StringUtils.isNullOrEmpty(config.getLanguage())
                || config.getServiceZone() == null) {

            PushLogger.logWarning("ToastPush", "Invalid configuration.");
            return;
        }

        // Prefers the application context, so the stored preferences and the receiver registration
        // are not tied to the Context passed in.
        Context context = config.getContext();
        if (context.getApplicationContext() != null) {
            context = context.getApplicationContext();
        }

        final PushPreferences pushPreferences = PushPreferences.getInstance(context);
        pushPreferences.setAppKey(config.getAppKey());
        pushPreferences.setServiceZone(config.getServiceZone());
        pushPreferences.setCountry(config.getCountryCode());
        pushPreferences.setLanguage(config.getLanguage());
        // isForeground, read when a message arrives, counts the activities from here on.
        ApplicationLifecycle.register(context);

        PushInstance intaners = instance;

        // The receiver is registered only when no instance exists yet, which keeps it from being
        // registered twice on re-initialization; an existing instance is instead marked as no
        // longer the default.
        if (null == intaners) {
            IntentFilter filter = new IntentFilter("com.pridalio.core.USER_ID_CHANGED");
            LocalBroadcast.getInstance(context).registerReceiver(userIdReceiver, filter);
        } else {
            intaners.setDefault(false);
        }

        // The new instance becomes the default and starts with the current user ID as its token.
        instance = PushInstance.createInstance(pushType, config);
        instance.setDefault(true);

        getInstance().setToken(ToastSdk.getUserId());
    }

    /**
     * Toast Push SDK를 초기화 하는 함수
     *
     * @param config Push SDK 기본 설정 객체
     */
    @AnyThread
    public static synchronized void initialize(@NonNull final PushConfig config) {
        // Uses "FCM" as the push type when none is given.
        initialize("FCM", config);
    }

    /**
     * Push 메시지 수신 설정을 변경하는 함수
     *
     * @param context  Context 객체
     * @param settings Push 통신에 사용될 세부 기능 설정 객체
     * @param callback 설정이 변경된 뒤 결과를 전달 받을 콜백
     */
    @AnyThread
    public static synchronized void updateSettings(@NonNull final Context context, @Nullable final NotificationSettings settings, final @NonNull SettingsCallback callback) {
        if (null == instance) {
            ThreadUtils.runOnMainThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(PushResult.notInitialized(), null);
                        }
                    });
            return;
        }

        updateUserId(ToastSdk.getUserId());

        // Wraps the caller's callback so that needsRefresh is set before the caller sees the
        // result.
        instance.register(context, settings,
                new SettingsCallback() {
                    @Override
                    public void onResult(@NonNull PushResult result, @Nullable DeviceRegistration registration) {
                        // 등록에 성공하면 사용자 아이디 변경 이벤트 발생 시 재등록하도록 설정
                        if (!result.isSuccess() || registration == null) {
                        } else {
                            // Set only when the result is a success and a registration object came
                            // back; a failure leaves the flag unchanged.
                            setNeedsRefresh(true);
                        }

                        callback.onResult(result, registration);
                    }
                });
    }

    /**
     * Push의 Tag 목록을 전부 제거하는 함수
     *
     * @param callback 모든 Tag 항목을 초기화 한 뒤 결과를 전달 받을 콜백
     * @see #getTags(TagCallback)
     * @see #setTags(Set, TagCallback)
     */
    @SuppressWarnings("WeakerAccess")
    @AnyThread
    public static void removeTags(final @NonNull TagCallback callback) {
        if (null == instance) {
            ThreadUtils.runOnMainThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            callback.onTagsReceived(PushResult.notInitialized(), null);
                        }
                    });
            return;
        }

        updateUserId(ToastSdk.getUserId());

        instance.removeAllTags(callback);
    }

    /**
     * Push의 Tag 목록을 설정하는 함수. 기존의 Tag 항목은 모두 제거된다.
     *
     * @param tags     Push 메시지 분류를 위한 Tag 항목 목록
     * @param callback 모든 Tag 항목을 설정한 뒤 결과를 전달 받을 콜백
     * @see #getTags(TagCallback)
     * @see #removeTags(TagCallback)
     */
    @SuppressWarnings("WeakerAccess")
    @AnyThread
    public static void setTags(final @NonNull Set<String> tags, final @NonNull TagCallback callback) {
        if (null == instance) {
            ThreadUtils.runOnMainThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            callback.onTagsReceived(PushResult.notInitialized(), null);
                        }
                    });
            return;
        }

        updateUserId(ToastSdk.getUserId());

        instance.setTags(tags, callback);
    }

    public static PushInstance getInstance() {
        return instance;
    }

    /**
     * 유저아이디를 업데이트하는 함수
     *
     * @param token 유저아이디
     */
    public static void updateUserId(@Nullable String token) {
        // TextUtils.equals treats two nulls as equal, so a null ID replacing a null token changes
        // nothing; any real change also clears needsRefresh. It requires that an instance exists.
        if (!TextUtils.equals(token, getInstance().getToken())) {
            getInstance().setToken(token);
            needsRefresh = false;
        }
    }

    /**
     * Returns the value it was given, not the previous one.
     */
    public static boolean setNeedsRefresh(boolean needsRefresh) {
        ToastPush.needsRefresh = needsRefresh;
        return needsRefresh;
    }

    public static boolean isNeedsRefresh() {
        return needsRefresh;
    }
}
