/*
 * Keeps the push SDK's settings in SecurePreferences: one shared store for app key, country,
 * device id, language, service zone and user id, plus one store per push type for its token and
 * notification agreements. A single process-wide instance is created on the first getInstance
 * call. Its constructor copies the token, country, language and agreements for type FCM from older
 * SharedPreferences files when no FCM token is stored yet. Per-type stores are created lazily and
 * cached by type name, so calls with the same type read and write the same store.
 */
package com.pridalio.android.push.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.ServiceZone;
import com.pridalio.android.push.NotificationSettings;
import com.pridalio.android.push.PushLogger;
import com.pridalio.android.util.SecurePreferences;
import com.pridalio.android.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushPreferences {
    private static final String TAG = "a";

    /**
     * Created once and kept for the process; the Context from the first getInstance call is the
     * one its stores are built with.
     */
    private static PushPreferences instance;

    /**
     * Synchronized so that two threads racing on the first call cannot build two instances.
     */
    public static synchronized PushPreferences getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new PushPreferences(context);
        }
        return instance;
    }

    private SecurePreferences prefs;

    /**
     * Per-type stores keyed by type, filled on demand by getPreferences.
     */
    private Map<String, SecurePreferences> prefsByName;

    private PushPreferences(@NonNull Context context) {
        this.prefs = new SecurePreferences(context, getPreferencesName());
        this.prefsByName = new HashMap<String, SecurePreferences>();

        // Runs after both fields are set, because migration reads the token through
        // getPreferences, which needs prefsByName.
        migrateLegacyPreferences(context, "FCM");
    }

    /**
     * Creates the store for a type on first use, named by buildPreferencesName, and returns the
     * cached one afterwards.
     */
    private SecurePreferences getPreferences(@NonNull Context context, @NonNull String type) {
        if (!prefsByName.containsKey(type)) {
            prefsByName.put(type, new SecurePreferences(context, buildPreferencesName(type)));
        }
        return prefsByName.get(type);
    }

    private String getPreferencesName() {
        return "com.pridalio.PushCore.Preferences";
    }

    /**
     * For example, type "FCM" gives "com.pridalio.PushCore.Preferences.FCM".
     */
    private String buildPreferencesName(@NonNull String type) {
        return getPreferencesName() + "." + type;
    }

    /**
     * agreement 관련 preference 를 가져옵니다.
     */
    @Nullable
    public NotificationSettings getAgreements(@NonNull Context context, @NonNull String type) {
        // Agreements are stored as a JSON string with three boolean keys; an absent or empty value
        // means none were saved and gives null.
        String agreement = getPreferences(context, type).getString("agreement", null);
        if (TextUtils.isEmpty(agreement)) {
            return null;
        }

        NotificationSettings result;
        try {
            JSONObject json = new JSONObject(agreement);
            // getBoolean throws JSONException for a missing or non-boolean key, so a partly
            // written value yields null rather than defaults.
            boolean isAllowNotifications = json.getBoolean("allow-notifications");
            boolean isAllowAdvertisements = json.getBoolean("allow-advertisements");
            boolean isAllowNightAdvertisements = json.getBoolean("allow-night-advertisements");

            result = NotificationSettings.builder(isAllowNotifications)
                    .setAllowAdvertisements(isAllowAdvertisements)
                    .setAllowNightAdvertisements(isAllowNightAdvertisements)
                    .build();
        } catch (JSONException ex) {
            PushLogger.logError(TAG, "fail to get agreements from preferences", ex);
            return null;
        }

        return result;
    }

    /**
     * app key 관련 preference 를 가져옵니다.
     */
    @Nullable
    public String getAppKey() {
        return prefs.getString("app-key", null);
    }

    /**
     * country 관련 preference 를 가져옵니다.
     */
    @Nullable
    public String getCountry() {
        return prefs.getString("country", null);
    }

    /**
     * device id 관련 preference 를 가져옵니다.
     */
    @Nullable
    public String getDid() {
        return prefs.getString("did", null);
    }

    /**
     * language 관련 preference 를 가져옵니다.
     */
    @Nullable
    public String getLanguage() {
        return prefs.getString("language", null);
    }

    /**
     * service zone 관련 preference 를 가져옵니다.
     */
    @Nullable
    public ServiceZone getServiceZone() {
        String serviceZone = prefs.getString("service-zone", null);
        // An empty stored name gives null; a non-empty name is resolved by
        // ServiceZone.fromNameOrDefault, with REAL passed as the fallback.
        if (TextUtils.isEmpty(serviceZone)) {
            return null;
        }
        return ServiceZone.fromNameOrDefault(serviceZone, ServiceZone.REAL);
    }

    /**
     * token 관련 preference 를 가져옵니다.
     */
    @Nullable
    public String getToken(@NonNull Context context, @NonNull String type) {
        return getPreferences(context, type).getString("token", null);
    }

    /**
     * user id 관련 preference 를 가져옵니다.
     */
    @Nullable
    public String getUserId() {
        return prefs.getString("user-id", null);
    }


    /**
     * agreement 관련 preference 를 저장합니다.
     */
    public void setAgreements(
            @NonNull Context context,
            @NonNull String type,
            @NonNull NotificationSettings agreements) {
        boolean isAllowNotifications = agreements.isAllowNotifications();
        boolean isAllowAdvertisements = agreements.isAllowAdvertisements();
        boolean isAllowNightAdvertisements = agreements.isAllowNightAdvertisements();

        JSONObject agreement;
        try {
            agreement = new JSONObject()
                    .put("allow-notifications", isAllowNotifications)
                    .put("allow-advertisements", isAllowAdvertisements)
                    .put("allow-night-advertisements", isAllowNightAdvertisements);
        } catch (JSONException ex) {
            PushLogger.logError(TAG, "fail to put agreements to preferences", ex);
            return;
        }
        // Writes only after the JSON has been built; if building failed, the earlier stored value
        // is left untouched.
        getPreferences(context, type).putString("agreement", agreement.toString());
    }

    /**
     * app key 관련 preference 를 저장합니다.
     */
    public void setAppKey(@NonNull String appKey) {
        prefs.putString("app-key", appKey);
    }

    /**
     * country 관련 preference 를 저장합니다.
     */
    public void setCountry(@NonNull String country) {
        prefs.putString("country", country);
    }

    /**
     * device id 관련 preference 를 저장합니다.
     */
    public void setDid(@NonNull String did) {
        prefs.putString("did", did);
    }

    /**
     * language 관련 preference 를 저장합니다.
     */
    public void setLanguage(@NonNull String language) {
        prefs.putString("language", language);
    }

    /**
     * service zone 관련 preference 를 저장합니다.
     */
    public void setServiceZone(@NonNull ServiceZone serviceZone) {
        prefs.putString("service-zone", serviceZone.getName());
    }

    /**
     * token 관련 preference 를 저장합니다.
     */
    public void setToken(@NonNull Context context, @NonNull String type, @Nullable String token) {
        // This local prefs shadows the shared-store field, so token writes touch only the type's
        // own store.
        SecurePreferences prefs = getPreferences(context, type);
        // A null token removes the key instead of storing null, so getToken then returns null.
        if (token == null) {
            prefs.remove("token");
        } else {
            prefs.putString("token", token);
        }
    }

    /**
     * user id 관련 preference 를 저장합니다.
     */
    public void setUserId(@Nullable String userId) {
        // Null removes the stored user id rather than writing a null value.
        if (userId == null) {
            prefs.remove("user-id");
        } else {
            prefs.putString("user-id", userId);
        }
    }

    /**
     * Copies settings from older plain SharedPreferences into the secure stores, and does nothing
     * if the type already has a token. It reads appKey and uid from the file toast.pushsdk and
     * opens a per-user file named from them; without both values, or without a token in that file,
     * nothing is copied.
     */
    private void migrateLegacyPreferences(@NonNull Context context, @NonNull String type) {
        String currentToken = getToken(context, type);
        if (!StringUtils.isNullOrEmpty(currentToken)) {
            return;
        }

        SharedPreferences prefs = context.getSharedPreferences("toast.pushsdk", Context.MODE_PRIVATE);
        final String appKey = prefs.getString("appKey", null);
        final String uid = prefs.getString("uid", null);
        if (StringUtils.isNullOrEmpty(appKey) || StringUtils.isNullOrEmpty(uid)) {
            return;
        }

        // Example: appKey "k", uid "u" and type FCM give "toast.pushsdk.k.u@GCM"; any other type
        // keeps its own name after the @.
        String sharedPrefsName =
                "toast.pushsdk." +
                        appKey + "." +
                        uid + "@" +
                        ("FCM".equals(type) ? "GCM" : type);
        // From here prefs is the per-user file, which is the one cleared at the end with apply;
        // the toast.pushsdk file itself is not cleared.
        prefs = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        // read token
        String token = prefs.getString("token", null);
        if (StringUtils.isNullOrEmpty(token)) {
            return;
        }
        // write token
        setToken(context, type, token);
        // read country
        String country = prefs.getString("country", null);
        // Country and language are copied only when present; when absent, the current values are
        // kept.
        if (country != null) {
            // write country
            setCountry(country);
        }
        // read language
        String language = prefs.getString("language", null);
        if (language != null) {
            // write language
            setLanguage(language);
        }
        // read agreements
        boolean isAdAgreement = prefs.getBoolean("isAdAgreement", false);
        // Each agreement flag defaults to false when absent, and all three are saved even then,
        // because a token was found.
        boolean isNightAdAgreement = prefs.getBoolean("isNightAdAgreement", false);
        boolean isNotificationAgreement = prefs.getBoolean("isNotificationAgreement", false);
        // write agreements
        setAgreements(context, type, NotificationSettings.builder(isNotificationAgreement)
                .setAllowAdvertisements(isAdAgreement)
                .setAllowNightAdvertisements(isNightAdAgreement)
                .build());
        // clear legacy prefs
        prefs.edit().clear().apply();
    }
}
