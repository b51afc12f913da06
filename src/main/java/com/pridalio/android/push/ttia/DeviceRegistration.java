/*
 * Holds one device's push registration data and turns it into a JSON object whose keys are fixed.
 * Callers start with newBuilder(token), chain the setters, and call build(). The
 * DeviceRegistration constructor then copies each builder value through the Builder's static
 * getters. toJson and toString write the same key set, with the three agreement flags read from
 * the NotificationSettings object. oldToken is the only field the code checks for null before
 * writing it.
 */
package com.pridalio.android.push.ttia;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.push.NotificationSettings;
import com.pridalio.android.push.PushLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 디바이스 등록 정보 클래스
 */
public class DeviceRegistration {
    /**
     * Used as the log tag when toJson fails to build its JSON.
     */
    public static final String TAG = "f";

    /**
     * Stays null unless setOldToken was given a value, and in that case the "oldToken" key is left
     * out of the JSON.
     */
    @Nullable
    public String oldToken;
    @NonNull
    public String token;
    @NonNull
    public String pushType;
    @NonNull
    public String timezoneId;
    @NonNull
    public String uid;
    @NonNull
    public String country;
    @NonNull
    public String language;
    @NonNull
    public String deviceId;
    /**
     * The instance is shared with the builder, not copied, so later changes to that settings
     * object show up in later toJson output.
     */
    @NonNull
    public NotificationSettings config;

    /**
     * Only the token is needed up front, and every other value comes from the Builder setters
     * before build().
     */
    public static Builder newBuilder(String token) {
        return new Builder(token);
    }

    /**
     * Reads through the Builder's static getters, so builder setter calls made after this point do
     * not change the fields of this instance.
     */
    public DeviceRegistration(@NonNull Builder builder) {
        oldToken = Builder.getOldToken(builder);
        token = Builder.getToken(builder);
        config = Builder.getConfig(builder);
        pushType = Builder.getPushType(builder);
        timezoneId = Builder.getTimezoneId(builder);
        uid = Builder.getUid(builder);
        country = Builder.getCountry(builder);
        language = Builder.getLanguage(builder);
        deviceId = Builder.getDeviceId(builder);
    }

    //----------------------------------------------------------------------------------------------
    // Public Instance Methods
    //----------------------------------------------------------------------------------------------

    @NonNull
    public String getToken() {
        return token;
    }

    @NonNull
    public String getPushType() {
        return pushType;
    }

    /**
     * Returns null only when a put throws JSONException, after logging it under TAG, so callers
     * must check for null before using the result.
     */
    @Nullable
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject()
                    .put("token", token)
                    .put("isNotificationAgreement", config.isAllowNotifications())
                    .put("isAdAgreement", config.isAllowAdvertisements())
                    .put("isNightAdAgreement", config.isAllowNightAdvertisements())
                    .put("pushType", pushType)
                    .put("timezoneId", timezoneId)
                    .put("uid", uid)
                    .put("country", country)
                    .put("language", language)
                    .put("deviceId", deviceId);

            // oldToken은 설정된 경우에만 추가한다.
            if (oldToken != null) {
                json.put("oldToken", oldToken);
            }

            return json;

        } catch (JSONException e) {
            PushLogger.logError(TAG, "fail to convert json object", e);
        }

        return null;
    }

    /**
     * Uses the same keys as toJson, so a key added to one should be added to the other. If
     * building the JSON fails, the default Object identity string is returned.
     */
    @Override
    public String toString() {
        String strInfo = super.toString();

        try {
            JSONObject json = new JSONObject()
                    .put("token", token)
                    .put("isNotificationAgreement", config.isAllowNotifications())
                    .put("isAdAgreement", config.isAllowAdvertisements())
                    .put("isNightAdAgreement", config.isAllowNightAdvertisements())
                    .put("pushType", pushType)
                    .put("timezoneId", timezoneId)
                    .put("uid", uid)
                    .put("country", country)
                    .put("language", language)
                    .put("deviceId", deviceId);

            // oldToken은 설정된 경우에만 추가한다.
            if (oldToken != null) {
                json.put("oldToken", oldToken);
            }

            // Pretty-prints with an indent of two spaces per level.
            strInfo = json.toString(2);

        } catch (JSONException ignored) {
        }

        return strInfo;
    }

    //----------------------------------------------------------------------------------------------
    // Builder Class
    //----------------------------------------------------------------------------------------------

    public static class Builder {
        /**
         * Every field except token starts as null and keeps that value until its setter is called.
         */
        @Nullable
        public String oldToken;
        @NonNull
        public String token;
        @Nullable
        public String pushType;
        @Nullable
        public String timezoneId;
        @Nullable
        public String uid;
        @Nullable
        public String country;
        @Nullable
        public String language;
        @Nullable
        public String deviceId;
        @NonNull
        public NotificationSettings config;

        /**
         * The token is the only value set at construction.
         */
        public Builder(@NonNull String token) {
            this.token = token;
        }

        /**
         * These static accessors take the builder as an argument, and the DeviceRegistration
         * constructor uses them to copy each value.
         */
        public static String getOldToken(Builder builder) {
            return builder.oldToken;
        }

        public static String getToken(Builder builder) {
            return builder.token;
        }

        public static NotificationSettings getConfig(Builder builder) {
            return builder.config;
        }

        public static String getPushType(Builder builder) {
            return builder.pushType;
        }

        public static String getTimezoneId(Builder builder) {
            return builder.timezoneId;
        }

        public static String getUid(Builder builder) {
            return builder.uid;
        }

        public static String getCountry(Builder builder) {
            return builder.country;
        }

        public static String getLanguage(Builder builder) {
            return builder.language;
        }

        public static String getDeviceId(Builder builder) {
            return builder.deviceId;
        }

        /**
         * TTIA 서버로 디바이스 사용 설정을 설정한다.
         *
         * @param config notification on/off
         * @return Builder 객체
         */
        public Builder setConfig(@NonNull NotificationSettings config) {
            // Like every setter here, it stores the value without checking it and returns this so
            // calls can be chained.
            this.config = config;
            return this;
        }

        /**
         * 갱신된 토큰이 아닌 경우, null을 설정한다.
         *
         * @param oldToken Refresh된 토큰을 설정
         * @return Builder 객체
         */
        public Builder setOldToken(@Nullable String oldToken) {
            // Passing null clears any old token set earlier, so the built registration leaves the
            // "oldToken" key out.
            this.oldToken = oldToken;
            return this;
        }

        /**
         * 전송 타입을 설정한다.
         *
         * @param pushType 전송 타입
         * @return Builder 객체
         */
        public Builder setPushType(@NonNull String pushType) {
            this.pushType = pushType;
            return this;
        }

        public Builder setTimezoneId(@NonNull String timezoneId) {
            this.timezoneId = timezoneId;
            return this;
        }

        public Builder setUid(@NonNull String uid) {
            this.uid = uid;
            return this;
        }

        public Builder setCountry(@NonNull String country) {
            this.country = country;
            return this;
        }

        public Builder setLanguage(@NonNull String language) {
            this.language = language;
            return this;
        }

        public Builder setDeviceId(@NonNull String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * produce several registrations.
         */
        public DeviceRegistration build() {
            return new DeviceRegistration(this);
        }
    }
}
