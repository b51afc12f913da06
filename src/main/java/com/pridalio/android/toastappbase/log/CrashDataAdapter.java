package com.pridalio.android.toastappbase.log;

import java.util.Map;

/**
 * log-n-crash 크래시 로그의 UserField 정보를 생성해주기 위한 인터페이스 입니다.
 */
public interface CrashDataAdapter {

    /**
     * 로그에 포함될 부가 정보를 반환한다.
     * @return Crash의 UserField 항목의 어떤 필드에 어떤 값을 채울 지를 결정하는 Map
     */
    public Map<String, Object> getUserFields();
}
