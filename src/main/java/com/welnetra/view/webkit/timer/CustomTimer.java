/*
 * Runs a restartable one-shot timeout. start replaces any running CountDownTimer with a fresh one
 * lasting durationMillis, and the listener's onTimeout is called when it finishes.
 */
package com.welnetra.view.webkit.timer;

import android.os.CountDownTimer;

import com.pridalio.android.toastappbase.log.BaseLog;

public class CustomTimer {

    public interface TimeoutListener {
        void onTimeout();
    }

    public final long durationMillis;
    public final TimeoutListener listener;
    /**
     * Null until the first start, so cancel does nothing before then.
     */
    public TimeoutCountDownTimer timer;

    public CustomTimer(long durationMillis, TimeoutListener listener) {
        this.durationMillis = durationMillis;
        this.listener = listener;
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            BaseLog.d("timer canceled");
        }
    }

    public final TimeoutCountDownTimer createTimer() {
        return new TimeoutCountDownTimer(durationMillis, listener);
    }

    public void start() {
        // Cancelling first stops a restart from leaving the old timer running. For example, with
        // 30000 ms, calling start at 0 s and again at 5 s fires one timeout, at 35 s.
        cancel();
        timer = createTimer();
        timer.start();
        BaseLog.d("timer started");
    }

    public static class TimeoutCountDownTimer extends CountDownTimer {
        public final TimeoutListener listener;

        public TimeoutCountDownTimer(long millisInFuture, TimeoutListener listener) {
            // Ticks every 10 s, but onTick is empty, so only onFinish has an effect.
            super(millisInFuture, 10000);
            this.listener = listener;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            listener.onTimeout();
            BaseLog.d("on custom timer timeout");
        }
    }
}
