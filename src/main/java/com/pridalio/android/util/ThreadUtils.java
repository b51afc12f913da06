package com.pridalio.android.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 쓰레드를 다루는데 사용되는 유틸리티를 제공한다
 */
public class ThreadUtils {

    /**
     * UI 쓰레드 핸들러이다
     */
    @Nullable
    public static Handler mainHandler;

    /**
     * 현재 호출한 쓰레드가 메인 쓰레드 여부를 확인한다
     *
     * @return 메인 쓰레드면 {@code true}, 아니면 {@code false}를 반환한다
     */
    public static boolean isMainThread() {
        // A thread without a Looper gets null here, so this returns false for it.
        return Looper.getMainLooper().equals(Looper.myLooper());
    }

    /**
     * 메인 쓰레드에서 실행한다 (메인 쓰레드가 아닌 경우에만 핸들러를 통해 실행)
     *
     * @param runnable 메인 쓰레드에서 실행할 Runnable
     */
    public static void runOnMainThread(@NonNull final Runnable runnable) {
        if (isMainThread()) {
            // On the main thread the runnable runs synchronously before this method returns.
            runnable.run();
        } else {
            if (mainHandler == null) {
                // The handler is created lazily and without locking, so two threads may each
                // create one. Both post to the same main Looper.
                mainHandler = new Handler(Looper.getMainLooper());
            }
            // Off the main thread the runnable is queued and this returns immediately.
            mainHandler.post(runnable);
        }
    }
}
