package com.pridalio.android.push;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.push.flow.RegistrationFlow;
import com.pridalio.android.push.flow.UserTagFlow;
import com.pridalio.android.push.internal.PushPreferences;
import com.pridalio.android.push.tag.TagCallback;
import com.pridalio.android.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * ToastPush를 사용하기 위한 기본 클래스입니다.
 * 앱키마다 하나의 ToastPushInstance를 관리하며, 단말 등록과 사용자 태그 설정을 처리합니다.
 * <p>
 * 단말 등록은 {@link PushInstance#register(android.content.Context, NotificationSettings,
 * SettingsCallback)}을 통해 수행합니다.
 */
public class PushInstance {
    public static final String TAG = "j";

    /**
     * There is one instance per app key. getInstance and createInstance synchronize on the class
     * when they use this map.
     */
    public final static Map<String, PushInstance> instances = new HashMap<>();

    public final @NonNull Context context;
    public final @NonNull PushConfig config;
    public final @NonNull PushPreferences storage;
    public final @NonNull PushProvider pushProvider;
    public @Nullable String token;
    public @Nullable PushMeta pendingMessage;

    public boolean isDefault;

    /**
     * appKey가 일치하는 ToastPushInstance를 반환합니다.
     *
     * @param appKey 원하는 ToastPushInstance 오브젝트에 연결된 앱키
     * @return 인자로 받은 appKey에 대응되는 ToastPushInstance 오브젝트
     */
    public static synchronized @Nullable PushInstance getInstance(final @NonNull String appKey) {
        return instances.get(appKey);
    }

    /**
     * 앱키를 사용하여 ToastPush 클라이언트에 사용될 ToastPushInstance를 생성합니다.
     * 같은 앱키의 인스턴스가 이미 있으면 새 인스턴스로 교체합니다.
     *
     * @param pushType 초기화할 푸시 종류
     * @param config 앱키, 국가 코드, 언어 등 설정을 유지하기 위한 PushConfig 오브젝트
     * @return 생성된 ToastPushInstance 오브젝트
     * @throws IllegalStateException 푸시 종류나 config의 내부 정보에 문제가 있거나, 기본 인스턴스를 다시 초기화하려는 경우에 발생합니다.
     */
    public static synchronized @NonNull PushInstance createInstance(final @NonNull String pushType,
                                                                    final @NonNull PushConfig config) {
        // Both checks throw before the map is touched, so an invalid call never replaces an
        // existing instance.
        validatePushType(pushType);
        validateConfig(config);

        String appKey = config.getAppKey();

        // An existing non-default instance for the same app key is silently replaced. Only the
        // default instance is protected, and it is reinitialized elsewhere.
        if (instances.containsKey(appKey)) {
            PushLogger.logInfo(TAG, "ToastPushInstance of the same AppKey already exists!");
            PushInstance defaultInstance = instances.get(appKey);
            if (defaultInstance != null && defaultInstance.isDefault()) {
                throw new IllegalStateException("Default ToastPushInstance cannot be reinitialized. Please use "
                                                + "\"ToastPush#initialize\"");
            }
        }

        // The instance is built before it is stored. If the constructor throws, the map keeps its
        // previous entry.
        PushInstance instance = new PushInstance(pushType, config);
        instances.put(appKey, instance);

        return instance;
    }

    public PushInstance(final @NonNull String pushType, final @NonNull PushConfig config) {
        Context context = config.getContext();

        // The application context is kept because the instance lives in a static map and should
        // not hold a shorter-lived context. The given context is used when it has no application
        // context.
        this.context = (context.getApplicationContext() != null)
                ? context.getApplicationContext()
                : context;
        this.storage = PushPreferences.getInstance(this.context);
        this.pushProvider = PushProviderFactory.create(this.context, pushType);
        this.config = config;
    }

    public boolean isDefault() {
        return this.isDefault;
    }

    public void setDefault(boolean value) {
        this.isDefault = value;
    }

    public static void validateConfig(final @NonNull PushConfig config) {
        // The app key, country code and language must all be non-empty. PushConfigBuilder.build()
        // normally supplies the last two, so this mainly catches an empty app key or a config made
        // without build().
        if (StringUtils.isNullOrEmpty(config.getAppKey()) ||
            StringUtils.isNullOrEmpty(config.getCountryCode()) ||
            StringUtils.isNullOrEmpty(config.getLanguage())) {
            PushLogger.logWarning(TAG, "Invalid configuration.");
            throw new IllegalStateException("Invalid configuration.");
        }
    }

    public static void validatePushType(final @NonNull String pushType) {
        // Only the exact, case-sensitive string "FCM" is accepted.
        if (!pushType.equals("FCM")) {
            throw new IllegalStateException("Invalid push type.");
        }
    }

    /**
     * PushInstance에 등록된 설정 정보 오브젝트를 반환합니다.
     *
     * @return 등록된 설정 정보
     */
    public @NonNull PushConfig getConfig() {
        return config;
    }

    /**
     * 저장된 알림 설정 정보를 반환합니다.
     *
     * @return 알림 설정 정보
     */
    public @Nullable NotificationSettings getPushHandler() {
        // This reads the stored agreements for this push type each time; nothing is cached on this
        // object.
        return storage.getAgreements(context, pushProvider.getPushType());
    }

    /**
     * 저장된 푸시 토큰을 반환합니다.
     *
     * @return 푸시 토큰
     */
    public @Nullable String getRegistrationId() {
        // This reads the token from storage. It can differ from getToken(), which returns the
        // field set through setToken.
        return storage.getToken(context, pushProvider.getPushType());
    }

    /**
     * ToastPushInstance에서 사용하는 푸시 타입을 반환합니다.
     *
     * @return PushType
     */
    public @NonNull String getPushType() {
        return pushProvider.getPushType();
    }

    /**
     * ToastPushInstance에서 사용하는 PushProvider를 반환합니다.
     *
     * @return PushProvider
     */
    @NonNull
    public PushProvider getPushProvider() {
        return pushProvider;
    }

    /**
     * 대기 중인 메시지가 있는 경우 대기 중인 메시지를 반환합니다.
     *
     * @return 대기 중인 메시지
     */
    public @Nullable PushMeta getPendingMessage() {
        return pendingMessage;
    }

    /**
     * 푸시 토큰을 반환합니다.
     *
     * @return 푸시 토큰
     */
    public @Nullable String getToken() {
        return token;
    }

    public void setToken(final @Nullable String token) {
        this.token = token;
    }

    /**
     * 등록된 사용자의 태그를 가져옵니다.
     *
     * @param callback 태그 결과를 전달받습니다.
     */
    public void getTags(final @NonNull TagCallback callback) {
        UserTagFlow userTagFlow = new UserTagFlow(context, this, "GET", null, callback);
        userTagFlow.execute();
    }

    public void register(final @NonNull Context context,
                         final @Nullable NotificationSettings notificationSettings,
                         final @NonNull SettingsCallback callback) {
        // The flow gets the caller's context, not the application context held by this instance.
        new RegistrationFlow(context, this, notificationSettings, callback).start();
    }

    /**
     * 등록된 사용자의 태그를 제거합니다.
     *
     * @param callback 처리 결과를 전달받습니다.
     */
    public void removeAllTags(final @NonNull TagCallback callback) {
        UserTagFlow userTagFlow = new UserTagFlow(context, this, "REMOVE_ALL", null, callback);
        userTagFlow.execute();
    }

    /**
     * 사용자 태그를 설정합니다.
     *
     * @param userTags 설정할 사용자 태그
     * @param callback 처리 결과를 전달받습니다.
     */
    public void setTags(final @NonNull Set<String> userTags, final @NonNull TagCallback callback) {
        UserTagFlow userTagFlow = new UserTagFlow(context, this, "SET", userTags, callback);
        userTagFlow.execute();
    }
}
