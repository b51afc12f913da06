/*
 * Keeps at most one listener per PushListener.Type in a process-wide registry and forwards click,
 * action and receive events to them on the main thread. Registration and lookup are synchronized
 * on the registry. Each dispatch looks up its listener once, does nothing when none is set, and
 * casts it to the interface matching its type inside the posted Runnable.
 */
package com.pridalio.android.push.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.push.message.ToastPushMessage;
import com.pridalio.android.util.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 타입별 리스너를 보관하고 메인 스레드에서 콜백합니다.
 */
public class PushListenerRegistry {
    private Map<PushListener.Type, PushListener> listeners = new HashMap<PushListener.Type, PushListener>();

    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * lazily without explicit locking.
     */
    private static class Holder {
        static final PushListenerRegistry INSTANCE = new PushListenerRegistry();
    }

    public static PushListenerRegistry getInstance() {
        return Holder.INSTANCE;
    }

    private PushListenerRegistry() {
    }

    /**
     * A later call replaces the listener for that type, and passing null stops dispatch for it.
     * The listener is not checked against the interface its type implies.
     */
    public synchronized void setListener(@NonNull PushListener.Type type, @Nullable PushListener listener) {
        this.listeners.put(type, listener);
    }

    @Nullable
    public synchronized PushListener getListener(@NonNull PushListener.Type type) {
        return this.listeners.get(type);
    }

    public void dispatchClick(@NonNull final ToastPushMessage message) {
        // The listener is read once before posting, so a replacement made afterwards does not
        // change which listener this event reaches. A listener stored under CLICK_NOTIFICATION
        // that is not a ClickListener fails with ClassCastException when the Runnable runs.
        final PushListener listener = getListener(PushListener.Type.CLICK_NOTIFICATION);
        if (listener != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ((ClickListener) listener).onClick(message);
                }
            });
        }
    }

    public void dispatchAction(@NonNull final PushAction action) {
        // Same pattern for RECEIVE_ACTION: the listener must be an ActionListener for the cast to
        // succeed.
        final PushListener listener = getListener(PushListener.Type.RECEIVE_ACTION);
        if (listener != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ((ActionListener) listener).onAction(action);
                }
            });
        }
    }

    public void dispatchMessage(@NonNull final ToastPushMessage message, final boolean isOpenedApp) {
        // Same pattern for RECEIVE_MESSAGE, which passes isOpenedApp through unchanged to the
        // ReceiveMessageListener.
        final PushListener listener = getListener(PushListener.Type.RECEIVE_MESSAGE);
        if (listener != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ((ReceiveMessageListener) listener).onReceive(message, isOpenedApp);
                }
            });
        }
    }
}
