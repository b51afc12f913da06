package com.pridalio.android.toastappbase.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Analytics
 */
public interface Analytics {

    /**
     * init analytics
     */
    void init();

    /**
     * Event Tracking
     *
     * @param category 이벤트 카테고리
     * @param action 이벤트 액션
     * @param label 이벤트 레이블
     * @param value 이벤트 밸류
     * @param enumValueA 이벤트 상세 정보
     * @param enumValueB 이벤트 상세 정보
     */
    void traceEvent(@NonNull String category, @NonNull String action, String label, String value, int enumValueA, int enumValueB);

    /**
     * Screen Hit Tracking
     *
     * @param category 화면 카테고리
     * @param screenName 화면 이름
     */
    void traceScreenHit(@NonNull String category, @Nullable String screenName);

    /**
     * Screen init Time Tracking
     *
     * @param category 화면 카테고리
     * @param screenName 화면 이름
     * @param duration 소요시간 (단위 : 1/1000초)
     */
    void traceScreenInitTime(@NonNull String category, String screenName, long duration);
}
