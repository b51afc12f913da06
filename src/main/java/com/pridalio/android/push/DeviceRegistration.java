/*
 * Parses a server registration response JSON into immutable device fields plus a
 * NotificationSettings agreement, and renders them back as indented JSON for logging. Agreement
 * flags are layered: base notification consent first, then a non-Korean language default that
 * grants both ad flags, then explicit ad flags from the response that override that default.
 */
package com.pridalio.android.push;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.push.util.DateUtil;
import com.pridalio.android.push.util.JsonUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 서버에 등록된 단말 정보
 */
public class DeviceRegistration {

    public final @NonNull String pushType;
    public final @NonNull String token;
    public final @NonNull String userId;
    public final @NonNull String country;
    public final @NonNull String language;
    public final @NonNull String timeZone;
    public final @NonNull NotificationSettings agreement;
    public @Nullable Date activatedDate;

    /**
     * Every getString key must be present, or a JSONException propagates and no object is created.
     * The response uses "uid" and "timezoneId", while toString writes "userId" and "timeZone".
     */
    public DeviceRegistration(final @NonNull JSONObject response) throws JSONException {
        pushType = response.getString("pushType");
        token = response.getString("token");
        userId = response.getString("uid");
        country = response.getString("country");
        language = response.getString("language");
        timeZone = response.getString("timezoneId");
        activatedDate = DateUtil.parseDate(response.getString("activatedDateTime"));

        // optBoolean yields false when the key is absent or not a boolean, so a missing flag means
        // no notification consent.
        final boolean isNotificationAgreement =
                response.optBoolean("isNotificationAgreement");

        NotificationSettings.Builder builder =
                NotificationSettings.builder(isNotificationAgreement);

        // 언어가 한국어가 아니면 광고성 정보 수신을 기본으로 동의
        if (!this.language.equals("ko")) {
            // This runs before the has() checks so explicit response values win; e.g. language
            // "en" with isAdAgreement false ends with ads off but night ads on.
            builder.setAllowAdvertisements(true)
                    .setAllowNightAdvertisements(true);
        }

        // 응답에 광고성 정보 수신 동의 여부가 있으면 반영
        if (response.has("isAdAgreement")) {
            builder.setAllowAdvertisements(
                    response.getBoolean("isAdAgreement"));
        }

        // 응답에 야간 광고성 정보 수신 동의 여부가 있으면 반영
        if (response.has("isNightAdAgreement")) {
            builder.setAllowNightAdvertisements(
                    response.getBoolean("isNightAdAgreement"));
        }

        agreement = builder.build();
    }

    /**
     * 등록된 단말의 알림 설정 정보를 반환합니다.
     *
     * @return 알림 설정 정보
     */
    @NonNull
    public NotificationSettings getAgreement() {
        return agreement;
    }

    /**
     * 등록된 단말의 토큰을 반환합니다.
     *
     * @return 토큰
     */
    @NonNull
    public String getToken() {
        return token;
    }

    /**
     * 등록된 단말의 UID를 반환합니다.
     *
     * @return UID
     */
    @NonNull
    public String getUserId() {
        return userId;
    }

    @Override
    @NonNull
    public String toString() {
        try {
            // The agreement goes through JsonUtil.parseJsonOrString so it can nest as JSON; any
            // JSONException falls back to Object.toString.
            return new JSONObject().put("pushType", pushType)
                                   .put("token", token)
                                   .put("userId", userId)
                                   .put("country", country)
                                   .put("language", language)
                                   .put("timeZone", timeZone)
                                   .put("agreement", JsonUtil.parseJsonOrString(agreement))
                                   .put("activatedDateTime", activatedDate)
                                   .toString(2);
        } catch (JSONException e) {
            return super.toString();
        }
    }
}
