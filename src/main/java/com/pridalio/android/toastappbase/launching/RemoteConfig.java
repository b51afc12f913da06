package com.pridalio.android.toastappbase.launching;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Completable;

import java.util.Map;

public interface RemoteConfig {

    /**
     * 설정된 URL로 HTTP요청을 발송하여 원격 설정 값을 받아온다.
     *
     * @return emitter를 반환한다. 요청을 실행하기 위해서는 <code>.subscribe()</code>을 호출해야한다.
     */
    Completable fetch();

    /**
     * 기본값을 설정한다. {@link RemoteConfig#fetch()}로 부터 받은 값이 없을 때 이 값이 사용된다.
     */
    void setDefaults(Map<String, Object> defaultOptions);

    /**
     * 기본값과 response값들을 제거한다.
     */
    void reset();

    /**
     * 앱을 위한 파라메터를 boolean형태로 반환한다.
     */
    boolean getBoolean(String key);

    /**
     * 앱을 위한 파라메터를 double형태로 반환한다.
     */
    double getDouble(String key);

    /**
     * 앱을 위한 파라메터를 long형태로 반환한다.
     */
    long getLong(String key);

    /**
     * 앱을 위한 파라메터를 String형태로 반환한다.
     */
    @NonNull
    String getString(String key);

    /**
     * Implementations may return null when nothing has been fetched or stored. Callers must handle
     * that rather than assume a value.
     */
    @Nullable
    BaseLaunchingInfo getBaseLaunchingInfo();

}
