/*
 * Derives process foreground and background events from per-activity callbacks by counting started
 * and resumed activities in one shared singleton. Foreground fires on the first start and first
 * resume; background is deferred 700 ms after the resumed count drops to zero, and a resume inside
 * that window cancels it, so switching between activities or returning quickly produces no events.
 * The stop event needs both the delayed pause dispatch and a started count of zero, whichever
 * comes last.
 */
package com.pridalio.android.toastappbase.util.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public final class ProcessLifecycleOwnerCompat {

    public static final ProcessLifecycleOwnerCompat INSTANCE =
            new ProcessLifecycleOwnerCompat();

    /**
     * Unregistering first keeps repeated calls from registering the callbacks twice, which would
     * double every count.
     */
    public static ProcessLifecycleOwnerCompat get(Application application) {
        application.unregisterActivityLifecycleCallbacks(INSTANCE.activityCallbacks);
        application.registerActivityLifecycleCallbacks(INSTANCE.activityCallbacks);
        return INSTANCE;
    }

    public int startedCount = 0;
    public int resumedCount = 0;
    /**
     * isFirstResume is false while the process counts as foreground and turns true only when the
     * delayed pause is dispatched; isFirstStart likewise resets only when the stop event fires.
     */
    public boolean isFirstResume = true;
    public boolean isFirstStart = true;

    /**
     * No duplicate check: adding a listener twice makes it receive every event twice.
     */
    public void addLifecycleListener(OnProcessLifecycleListener listener) {
        listeners.add(listener);
    }

    public void removeLifecycleListener(OnProcessLifecycleListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public final Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity activity) {
            ProcessLifecycleOwnerCompat.this.activityStarted(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ProcessLifecycleOwnerCompat.this.activityResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            ProcessLifecycleOwnerCompat.this.activityPaused(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            ProcessLifecycleOwnerCompat.this.activityStopped(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}

    };

    public final List<OnProcessLifecycleListener> listeners = new ArrayList<>();

    private static final int FOREGROUND_CONSTRAINT_TIME = 700; // 700ms

    /**
     * Created during class initialization with the Looper of the current thread, so the class must
     * first be used on a thread that has one; message code 0 is the only one sent.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0) {
                if (message.obj instanceof Activity) {
                    Activity activity = (Activity) message.obj;
                    dispatchPause(activity);
                    dispatchStop(activity);
                    // Clears the activity reference so the recycled Message does not keep the
                    // activity alive.
                    message.obj = null;
                    return true;
                }
            }
            return false;
        }
    });

    public final void activityStarted(Activity activity) {
        startedCount += 1;

        if (startedCount == 1 && isFirstStart) { // App foreground
            for (OnProcessLifecycleListener listener : listeners) {
                listener.onForeground(activity, ActivityState.ON_START);
            }
            isFirstStart = false;
        }
    }

    public final void activityResumed(Activity activity) {
        resumedCount += 1;

        if (resumedCount == 1) { // App foreground
            if (isFirstResume) { // App start
                for (OnProcessLifecycleListener listener : listeners) {
                    listener.onForeground(activity, ActivityState.ON_RESUME);
                }
                isFirstResume = false;
            } else { // App resume
                // Back within the 700 ms window: cancelling the pending message suppresses the
                // background events, and no foreground event is sent again.
                handler.removeMessages(0);
            }
        }
    }

    public final void activityPaused(Activity activity) {
        resumedCount -= 1;

        if (resumedCount == 0) {
            Message message = Message.obtain();
            message.what = 0;
            message.obj = activity;
            handler.sendMessageDelayed(message, FOREGROUND_CONSTRAINT_TIME); // App background
        }
    }

    public final void activityStopped(Activity activity) {
        startedCount -= 1;

        // Fires ON_STOP here only when the delayed pause already ran; otherwise the handler's own
        // dispatchStop sends it once the window expires.
        dispatchStop(activity);
    }

    public final void dispatchPause(Activity activity) {
        if (resumedCount == 0) { // App active check
            isFirstResume = true;

            for (OnProcessLifecycleListener listener : listeners) {
                listener.onBackground(activity, ActivityState.ON_PAUSE);
            }
        }
    }

    public final void dispatchStop(Activity activity) {
        if (startedCount == 0 && isFirstResume) {
            for (OnProcessLifecycleListener listener : listeners) {
                listener.onBackground(activity, ActivityState.ON_STOP);
            }
            isFirstStart = true;
        }
    }

}
