package com.pridalio.android.push;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.ServiceZone;
import com.pridalio.android.telephony.TelephonyUtil;
import com.pridalio.android.util.LocaleUtil;

/**
 * ToastPush 설정 정보 클래스
 */
public class PushConfig {
    /**
     * All fields are copied unchanged from the builder. Only build() fills in an empty country
     * code or language, so calling the constructor directly with a builder leaves them as they
     * were set.
     */
    public final @NonNull Context context;
    public final @NonNull String appKey;
    public final @NonNull ServiceZone serviceZone;
    public final @NonNull String countryCode;
    public final @NonNull String language;

    /**
     * PushConfig Builder 오브젝트를 생성하여 반환합니다.
     *
     * @param context 컨텍스트
     * @param appKey 앱키
     * @return Builder 오브젝트
     */
    public static @NonNull PushConfigBuilder builder(final @NonNull Context context,
                                                     final @NonNull String appKey) {
        return new PushConfigBuilder(context, appKey);
    }

    /**
     * 설정된 앱키를 반환합니다.
     *
     * @return 앱키
     */
    public @NonNull String getAppKey() {
        return appKey;
    }

    /**
     * 설정된 컨텍스트를 반환합니다.
     *
     * @return 컨텍스트
     */
    public @NonNull Context getContext() {
        return context;
    }

    /**
     * 설정된 국가 코드를 반환합니다.
     *
     * @return 국가 코드
     */
    public @NonNull String getCountryCode() {
        return countryCode;
    }

    /**
     * 설정된 언어 코드를 반환합니다.
     *
     * @return 언어 코드
     */
    public @NonNull String getLanguage() {
        return language;
    }

    /**
     * 설정된 개발 존을 반환합니다.
     *
     * @return 개발 존
     */
    public @NonNull ServiceZone getServiceZone() {
        return serviceZone;
    }

    public PushConfig(final @NonNull PushConfigBuilder builder) {
        // The static read helpers take values straight from the builder's public fields. Later
        // changes to the builder do not affect this object.
        context = PushConfigBuilder.readContext(builder);
        appKey = PushConfigBuilder.readAppKey(builder);
        serviceZone = PushConfigBuilder.readServiceZone(builder);
        countryCode = PushConfigBuilder.readCountryCode(builder);
        language = PushConfigBuilder.readLanguage(builder);
    }

    /**
     * PushConfig 설정을 위한 Builder 클래스
     */
    public static class PushConfigBuilder {
        public Context context;
        public String appKey;
        public String countryCode;
        public String language;
        public ServiceZone serviceZone;

        public PushConfigBuilder(final @NonNull Context context,
                                 final @NonNull String appKey) {
            this.context = context;
            this.appKey = appKey;
            // The service zone is REAL unless withServiceZone replaces it. The country code and
            // language start as null, which build() treats as "detect".
            this.serviceZone = ServiceZone.REAL;
        }

        /**
         * Builder 오브젝트의 설정 정보를 사용하여, PushConfig 오브젝트를 반환합니다.
         *
         * @return PushConfig 오브젝트
         */
        public PushConfig build() {
            // Auto detect current country code and language when these values are empty.
            if (TextUtils.isEmpty(countryCode)) {
                // The SIM country is tried first, then the default locale country. Detection
                // happens only when the caller gave null or an empty string.
                countryCode = TelephonyUtil.getSimCountryIso(context);

                if (TextUtils.isEmpty(countryCode)) {
                    countryCode = LocaleUtil.getDefaultCountryCode();
                }
            }

            if (TextUtils.isEmpty(language)) {
                language = LocaleUtil.getDefaultLanguage();
            }

            // The detected values are written back into this builder's fields, so a second build()
            // reuses them instead of detecting again.
            return new PushConfig(this);
        }

        /**
         * Push Server에 등록할 국가 코드를 지정합니다.
         * 국가 코드를 지정하지 않으면, 국가 코드는 사용자의 USIM 또는 기기 정보를 읽어 얻은 값을 사용합니다.
         *
         * @param countryCode ISO-3166-1 alpha 2 형식의 국가 코드 (ISO-3166-1)
         * @return Builder
         */
        public @NonNull PushConfigBuilder withCountryCode(final @Nullable String countryCode) {
            // A null or empty value here makes build() detect the country code. The value is not
            // checked for format.
            this.countryCode = countryCode;
            return this;
        }

        /**
         * Push Server에 등록할 언어 정보를 지정합니다.
         * 언어 정보를 지정하지 않으면, 사용자 기기에 설정된 언어 정보를 사용합니다.
         *
         * @param language ISO-639 형식의 문자열 (ISO-639)
         * @return Builder
         */
        public @NonNull PushConfigBuilder withLanguage(final @Nullable String language) {
            this.language = language;
            return this;
        }

        /**
         * 연동할 개발 단계(Service Zone)를 지정합니다.
         *
         * @param zone 개발 단계(Service Zone)
         * @return Builder
         */
        public @NonNull PushConfigBuilder withServiceZone(final @NonNull ServiceZone zone) {
            // A null zone passes through to PushConfig unchecked.
            this.serviceZone = zone;
            return this;
        }

        public static Context readContext(final @NonNull PushConfigBuilder builder) {
            return builder.context;
        }

        public static String readAppKey(final @NonNull PushConfigBuilder builder) {
            return builder.appKey;
        }

        public static ServiceZone readServiceZone(final @NonNull PushConfigBuilder builder) {
            return builder.serviceZone;
        }

        public static String readCountryCode(final @NonNull PushConfigBuilder builder) {
            return builder.countryCode;
        }

        public static String readLanguage(final @NonNull PushConfigBuilder builder) {
            return builder.language;
        }
    }
}
