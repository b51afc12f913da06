package com.pridalio.android.push.tag;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.push.PushResult;

import java.util.Set;

/**
 * 태그 콜백
 */
public interface TagCallback {
    /**
     * 태그 요청 결과를 전달합니다.
     *
     * @param pushResult PushResult
     * @param tags         태그 목록
     */
    void onTagsReceived(@NonNull PushResult pushResult, @Nullable Set<String> tags);
}
