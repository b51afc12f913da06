/*
 * Registers this device's push token with the push API server and reports one result to a
 * SettingsCallback through the main thread. start chooses the route. With a known uid from
 * provider.getToken and explicit notification settings, it goes straight to requestNewToken.
 * Otherwise registerSavedToken first queries the server for the saved registration to recover the
 * uid and agreement settings; "not registered" (code 105) still continues. requestNewToken gets a
 * fresh token from the push provider, fills any missing uid and settings, and registers. It then
 * saves the raw token and queries the new registration to hand back. currentToken, savedToken and
 * fallback are filled in along this chain.
 */
package com.pridalio.android.push.flow;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.logger.InternalLogLevel;
import com.pridalio.android.push.ConfigCallback;
import com.pridalio.android.push.DeviceRegistration;
import com.pridalio.android.push.NotificationSettings;
import com.pridalio.android.push.PushConfig;
import com.pridalio.android.push.PushInstance;
import com.pridalio.android.push.PushResult;
import com.pridalio.android.push.SettingsCallback;
import com.pridalio.android.push.TokenCallback;
import com.pridalio.android.push.ToastPushException;
import com.pridalio.android.push.audit.AuditLogger;
import com.pridalio.android.push.internal.PushPreferences;
import com.pridalio.android.push.ttia.Callback;
import com.pridalio.android.push.ttia.PushApiClient;
import com.pridalio.android.push.ttia.PushTokenInfo;
import com.pridalio.android.push.util.DeviceIdProvider;
import com.pridalio.android.util.StringUtils;
import com.pridalio.android.util.ThreadUtils;
import com.pridalio.android.util.TimeZoneUtils;

import java.util.HashMap;
import java.util.Map;

public final class RegistrationFlow {

    @NonNull
    public final Context context;
    @NonNull
    public final PushInstance provider;
    /**
     * Notification settings sent with the registration. When null, they come first from the
     * server's stored agreement, then from the provider's push handler, then from
     * NotificationSettings.getDefault().
     */
    @Nullable
    public NotificationSettings fallback;
    @NonNull
    public final SettingsCallback callback;

    /**
     * When non-null, it is appended to the token as "#tenant=<value>" before registration.
     */
    @Nullable
    public String tenant;
    /**
     * Holds the uid sent through setUid, not a push token. It starts as provider.getToken(), then
     * falls back to the server registration's user id, and finally to the device id.
     */
    @Nullable
    public String currentToken;
    /**
     * Registration id kept by the provider. It is used to look up the existing registration and is
     * sent as oldToken when the new token differs.
     */
    @Nullable
    public String savedToken;

    public RegistrationFlow(@NonNull Context context,
                            @NonNull PushInstance provider,
                            @Nullable NotificationSettings fallback,
                            @NonNull SettingsCallback callback) {
        this.context = context;
        this.provider = provider;
        this.fallback = fallback;
        this.callback = callback;
    }

    @AnyThread
    public void start() {
        currentToken = provider.getToken();
        savedToken = provider.getRegistrationId();

        // Both a uid and settings must already be known to skip the server lookup; missing either
        // one sends the flow through registerSavedToken.
        if (!StringUtils.isNullOrEmpty(currentToken) && fallback != null) {
            requestNewToken();
        } else {
            registerSavedToken();
        }
    }

    public final void registerSavedToken() {
        registerToken(savedToken, new ConfigCallback() {
            @Override
            public void onResult(@NonNull PushResult result, @Nullable DeviceRegistration registration) {
                // Failures other than 105 end the flow at once. Code 105 means there is nothing to
                // recover (no saved id, or server code 40401), so a fresh registration still
                // follows.
                if (result.isFailure() && result.getCode() != 105) {
                    dispatchResult(result, null);
                    return;
                }

                // 토큰이 등록되어 있지 않은 경우에도 다음 플로우를 계속 실행한다.
                if (registration != null) {
                    // Values the caller already supplied take precedence over the server copy;
                    // only empty ones are filled.
                    if (StringUtils.isNullOrEmpty(currentToken)) {
                        String uid = registration.getUserId();
                        currentToken = uid;
                    }

                    if (fallback == null) {
                        NotificationSettings agreement = registration.getAgreement();
                        fallback = agreement;
                    }
                }

                requestNewToken();
            }
        });
    }

    /**
     * Every end of the flow, success or failure, goes through here, so the callback is posted to
     * the main thread exactly once per path.
     */
    public final void dispatchResult(@NonNull final PushResult result, @Nullable final DeviceRegistration registration) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result, registration);
            }
        });
    }

    /**
     * Looks up a registration by token and reports through the ConfigCallback. A null or empty
     * token answers 105 immediately, on the calling thread, without a network call.
     */
    public final void registerToken(@Nullable String token, @NonNull final ConfigCallback callback) {
        if (TextUtils.isEmpty(token)) {
            String message = "Token has never been registered.";
            callback.onResult(new PushResult(105, message), null);
            return;
        }

        final String pushType = provider.getPushType();
        final PushConfig config = provider.getConfig();

        PushTokenInfo tokenInfo = new PushTokenInfo(token, pushType);

        new PushApiClient(context, config.getServiceZone())
                .query(config.getAppKey(), tokenInfo, new Callback<DeviceRegistration>() {
                    @Override
                    public void onError(ToastPushException exception) {
                        int code;
                        // Server code 40401 is mapped to 105 so callers can treat it as "not
                        // registered yet". Any other error, for example 50000, becomes 104.
                        if (exception.getCode() == 40401) {
                            code = 105;
                        } else {
                            code = 104;
                        }
                        PushResult pushResult = new PushResult(code, exception.getMessage(), exception);
                        callback.onResult(pushResult, null);
                    }

                    @Override
                    public void onSuccess(DeviceRegistration registration) {
                        callback.onResult(PushResult.success(), registration);
                    }
                });
    }

    /**
     * currentToken is passed as the user id argument, so the audit entry's userID is the uid.
     * recordTokenChange logs at INFO and checks the enabled flag.
     */
    public final void logTokenChange(@NonNull String action, @Nullable String token, @NonNull String oldToken, @NonNull String statusMessage) {
        AuditLogger.recordTokenChange(
                context,
                action,
                statusMessage,
                provider.getPushType(),
                currentToken,
                token,
                oldToken
        );
    }

    /**
     * Goes through record directly, so this ERROR entry is sent even when the SDK-wide enabled
     * flag is off.
     */
    public final void logDetail(@NonNull String action, @Nullable String token, @NonNull String statusMessage, @NonNull String detailMessage) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("detailMessage", detailMessage);

        AuditLogger.record(
                context,
                InternalLogLevel.ERROR,
                action,
                statusMessage,
                provider.getPushType(),
                currentToken,
                token,
                extra,
                null
        );
    }

    public final void requestNewToken() {
        provider.getPushProvider().requestToken(context, new TokenCallback() {
            @Override
            public void onToken(@NonNull PushResult pushResult, @Nullable String pushToken) {
                // Provider failures are passed to the callback with their original code; here they
                // are 101 from FirebasePushService.
                if (pushResult.isFailure()) {
                    logDetail("GET_TOKEN", pushToken, "Failed to get a token with a push provider", pushResult.getMessage());
                    dispatchResult(pushResult, null);
                    return;
                }

                // A reported success with a null or empty token is still a failure, turned into
                // code 101.
                if (StringUtils.isNullOrEmpty(pushToken)) {
                    logDetail("GET_TOKEN", pushToken, "Failed to get a token with a push provider", pushResult.getMessage());
                    dispatchResult(new PushResult(101, "Token is null or empty"), null);
                    return;
                }

                final String deviceId = DeviceIdProvider.getOrCreateDeviceId(context);
                String token = pushToken;
                // For example, token "abc" with tenant "t1" becomes "abc#tenant=t1". The suffixed
                // form is what gets registered and compared with savedToken, while the unsuffixed
                // pushToken is what gets stored locally.
                if (tenant != null) {
                    token += "#tenant=" + tenant;
                }

                // With no uid from the caller or from the server, the device id serves as the uid.
                if (StringUtils.isNullOrEmpty(currentToken)) {
                    currentToken = deviceId;
                }

                // Order of precedence: settings already set, then the provider's push handler,
                // then the defaults.
                if (fallback == null) {
                    NotificationSettings handler = provider.getPushHandler();
                    fallback = handler != null
                            ? handler
                            : NotificationSettings.getDefault();
                }

                final PushConfig config = provider.getConfig();
                final String pushType = provider.getPushProvider().getPushType();

                com.pridalio.android.push.ttia.DeviceRegistration.Builder builder =
                    com.pridalio.android.push.ttia.DeviceRegistration.newBuilder(token)
                        .setConfig(fallback)
                        .setCountry(config.getCountryCode())
                        .setLanguage(config.getLanguage())
                        .setDeviceId(deviceId)
                        .setPushType(pushType)
                        .setTimezoneId(TimeZoneUtils.getTimeZoneId())
                        .setUid(currentToken);

                // A token change is reported only when an earlier registration id exists and
                // differs. For example, saved "A" and new "B" log an INFO refresh and send
                // oldToken "A".
                if (!StringUtils.isNullOrEmpty(savedToken) && !token.equals(savedToken)) {
                    logTokenChange("REGISTER", token, savedToken, "Refresh a token");
                    builder.setOldToken(savedToken);
                }

                new PushApiClient(context, config.getServiceZone())
                        .register(config.getAppKey(), builder.build(), new Callback<String>() {
                            @Override
                            public void onError(ToastPushException exception) {
                                // Any registration error becomes 104 and ends the flow; nothing is
                                // retried here.
                                PushResult pushResult = new PushResult(
                                        104, exception.getMessage(), exception
                                );
                                dispatchResult(pushResult, null);
                            }

                            @Override
                            public void onSuccess(String registrationId) {
                                PushPreferences preferences = PushPreferences.getInstance(context);
                                // The raw token is stored under the push type;
                                // FirebaseMessageReceiver later reads it back as the old token.
                                preferences.setToken(context, pushType, pushToken);
                                // The returned id is queried so the callback receives the server's
                                // copy of the registration. An empty id therefore reaches the
                                // callback as failure 105 even though registration succeeded.
                                registerToken(registrationId, new ConfigCallback() {
                                    @Override
                                    public void onResult(@NonNull PushResult result, @Nullable DeviceRegistration registration) {
                                        dispatchResult(result, registration);
                                    }
                                });
                            }
                        });
            }
        });
    }
}
