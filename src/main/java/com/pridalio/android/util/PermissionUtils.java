package com.pridalio.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import androidx.annotation.NonNull;

/**
 * 퍼미션 관련 유틸리티를 제공한다
 */
public class PermissionUtils {

    /**
     * 전달 받은 컨텍스트에서 퍼미션이 허용 되었는지 확인한다
     *
     * @param context    확인 할 컨텍스트
     * @param permission 확인 할 퍼미션
     * @return 퍼미션이 허용되었으면 {@code true}, 아니면 {@code false}가 반환된다
     */
    public static boolean hasPermission(@NonNull final Context context, @NonNull final String permission) {
        // Checks against this process's own pid and uid, so the result reflects this app's grants,
        // not those of another caller.
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
