/*
 * Firebase messaging service for the push SDK. Each incoming message is converted to a
 * ToastPushMessage and handed to MessageDispatcher together with the sender id. Each new FCM token
 * triggers re-registration: onNewToken reads the app key, service zone and user id from
 * PushPreferences and stops if any is missing. Otherwise it reuses or rebuilds the PushInstance
 * for that app key from the stored country and language. It then runs a RegistrationFlow without
 * notification settings and records the outcome, including the previously stored token, as an INFO
 * audit entry.
 */
package com.pridalio.android.push.fcm;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pridalio.android.ServiceZone;
import com.pridalio.android.ToastSdk;
import com.pridalio.android.logger.InternalLogLevel;
import com.pridalio.android.push.DeviceRegistration;
import com.pridalio.android.push.MessageDispatcher;
import com.pridalio.android.push.PushConfig;
import com.pridalio.android.push.PushInstance;
import com.pridalio.android.push.PushLogger;
import com.pridalio.android.push.PushResult;
import com.pridalio.android.push.SettingsCallback;
import com.pridalio.android.push.audit.AuditLogger;
import com.pridalio.android.push.flow.RegistrationFlow;
import com.pridalio.android.push.internal.PushPreferences;
import com.pridalio.android.push.message.ToastPushMessage;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessageReceiver extends FirebaseMessagingService {

    public static final String TAG = FirebaseMessageReceiver.class.getSimpleName();

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        FcmMessageConverter converter = new FcmMessageConverter(remoteMessage);
        ToastPushMessage message = converter.toToastPushMessage(this);
        MessageDispatcher.dispatchMessage(this, message, remoteMessage.getFrom());
    }

    @Override
    public final void onNewToken(String fcmToken) {
        PushPreferences preferences = PushPreferences.getInstance(this);
        String appKey = preferences.getAppKey();
        ServiceZone serviceZone = preferences.getServiceZone();
        String userId = preferences.getUserId();

        // A token can arrive before initialization has stored these values; in that case nothing
        // is registered and the token is not saved here.
        if (TextUtils.isEmpty(appKey) || serviceZone == null || TextUtils.isEmpty(userId)) {
            PushLogger.logVerbose(TAG, "It's the first time that you get a token. Or You must initialize the ToastPush by calling ToastPush.initialize(...).");
            return;
        }

        PushInstance provider = PushInstance.getInstance(appKey);
        // When no instance exists for this app key, one is rebuilt from the persisted settings so
        // registration can proceed inside this service.
        if (provider == null) {
            String country = preferences.getCountry();
            String language = preferences.getLanguage();

            PushConfig config = new PushConfig.PushConfigBuilder(this, appKey)
                    .withServiceZone(serviceZone)
                    .withCountryCode(country)
                    .withLanguage(language)
                    .build();

            provider = PushInstance.createInstance("FCM", config);
            // The instance's token slot is filled with the SDK user id; RegistrationFlow.start
            // reads it back through getToken and sends it as the uid.
            provider.setToken(ToastSdk.getUserId());
        }

        // Read before the flow starts, because a successful registration overwrites this stored
        // value through PushPreferences.setToken.
        final String oldToken = preferences.getToken(this, "FCM");
        final FirebaseMessageReceiver receiver = this;

        // A null fallback makes start take the registerSavedToken path first, so the server's
        // existing uid and agreement settings are reused before the new token is registered.
        RegistrationFlow flow = new RegistrationFlow(this, provider, null, new SettingsCallback() {
            @Override
            public void onResult(@NonNull PushResult pushResult, @Nullable DeviceRegistration registration) {
                Map<String, Object> extra = new HashMap<>();
                extra.put("oldToken", oldToken);
                // Uses record directly, so this INFO entry is sent even when the SDK-wide enabled
                // flag is off.
                AuditLogger.record(
                        (Context) receiver,
                        InternalLogLevel.INFO,
                        "REGISTER",
                        "Update FCM token : " + pushResult.getMessage(),
                        "FCM",
                        registration != null ? registration.getUserId() : null,
                        registration != null ? registration.getToken() : null,
                        extra,
                        pushResult.getCause());
            }
        });
        flow.start();
    }
}
