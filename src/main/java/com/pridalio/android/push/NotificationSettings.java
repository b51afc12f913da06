package com.pridalio.android.push;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationSettings {

    /**
     * These fields are final. To change them, build a new object through Builder.
     */
    public final boolean allowNotifications;
    public final boolean allowAdvertisements;
    public final boolean allowNightAdvertisements;

    /**
     * Copies the builder's values, so later changes to the builder do not affect this object.
     */
    private NotificationSettings(@NonNull Builder builder) {
        allowNotifications  = builder.allowNotifications;
        allowAdvertisements = builder.allowAdvertisements;
        allowNightAdvertisements = builder.allowNightAdvertisements;
    }

    /**
     * NotificationSetting 객체를 생성하는데 사용되는 Builder 객체 생성.
     *
     * @return Builder 객체
     */
    @NonNull
    public static Builder builder(boolean allowNotifications) {
        return new Builder(allowNotifications);
    }

    /**
     * Default NotificationSetting 객체를 반환.
     *
     * @return NotificationSetting 객체
     */
    @NonNull
    public static NotificationSettings getDefault() {
        // The default allows notifications, but not advertisements or night advertisements.
        return new Builder(true).build();
    }

    /**
     * Get Ads 수신 여부
     */
    public boolean isAllowAdvertisements() {
        return allowAdvertisements;
    }

    /**
     * 야간 광고 수신 여부
     */
    public boolean isAllowNightAdvertisements() {
        return allowNightAdvertisements;
    }

    /**
     * 메시지 수신 여부
     */
    public boolean isAllowNotifications() {
        return allowNotifications;
    }

    @NonNull
    @Override
    public String toString() {
        try {
            final JSONObject instance = new JSONObject();
            instance.put("allowNotifications", allowNotifications);
            instance.put("allowAdvertisements", allowAdvertisements);
            instance.put("allowNightAdvertisements", allowNightAdvertisements);

            // Printed with a two-space indent.
            return instance.toString(2);
        } catch (JSONException ex) {
            // Nothing to do. It never occurred.
            return super.toString();
        }
    }

    public static class Builder {
        private boolean allowAdvertisements;
        private boolean allowNotifications;
        private boolean allowNightAdvertisements;

        /**
         * Only the notification flag must be chosen up front. Advertisements and night
         * advertisements start disabled.
         */
        public Builder(boolean allowNotifications) {
            this.allowNotifications = allowNotifications;
            this.allowAdvertisements = false;
            this.allowNightAdvertisements = false;
        }

        @NonNull
        public NotificationSettings build() {
            return new NotificationSettings(this);
        }

        /**
         * 광고 메시지 수신 설정
         *
         * @param allow 광고 수신 허용 여부
         * @return Builder 객체
         */
        @NonNull
        public Builder setAllowAdvertisements(boolean allow) {
            allowAdvertisements = allow;
            return this;
        }

        /**
         * 야간 광고 수신 설정
         *
         * @param allow 야간 광고 수신 허용 여부
         * @return Builder 객체
         */
        @NonNull
        public Builder setAllowNightAdvertisements(boolean allow) {
            // This is stored independently of setAllowAdvertisements. build does not check the two
            // together.
            allowNightAdvertisements = allow;
            return this;
        }
    }
}
