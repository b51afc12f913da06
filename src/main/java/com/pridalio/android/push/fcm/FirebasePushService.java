/*
 * Push provider backed by Firebase instance IDs. requestToken asks FirebaseInstanceId for the
 * current token and receives completion on a shared single-thread executor. It then posts through
 * ThreadUtils.runOnMainThread to report a PushResult and the token to the caller. The constructor
 * sets up the analytics transfer and reports the "push-fcm" module through SdkAudit.reportOnce.
 * getPushType names this provider "FCM", which is also the key under which tokens are stored.
 */
package com.pridalio.android.push.fcm;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.pridalio.android.SdkAudit;
import com.pridalio.android.push.PushLogger;
import com.pridalio.android.push.PushResult;
import com.pridalio.android.push.PushProvider;
import com.pridalio.android.push.TokenCallback;
import com.pridalio.android.push.analytics.AnalyticsTracker;
import com.pridalio.android.util.ThreadUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebasePushService extends PushProvider {

    public static final String TAG = "FirebasePushService";
    /**
     * Static, so every instance shares one thread, and completion listeners from several requests
     * run one after another.
     */
    public static final Executor executor = Executors.newSingleThreadExecutor();

    public FirebasePushService(@NonNull Context context) {
        super(context);

        AnalyticsTracker.createTransfer(context);

        SdkAudit.reportOnce(context, "push-fcm");
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void requestToken(@NonNull final Context context, @NonNull final TokenCallback callback) {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(executor, new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull final Task<InstanceIdResult> task) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed task reports code 101 with a null token. The message gets "
                        // caused by <exception message>" appended when an exception is available.
                        if (!task.isSuccessful()) {
                            Exception exception = task.getException();
                            String message = "Fail to get a token";
                            if (exception != null) {
                                message += String.format(" caused by %s", exception.getMessage());
                            }
                            PushLogger.logError(getTag(), message, exception);
                            callback.onToken(
                                    new PushResult(101, message, task.getException()),
                                    null
                            );
                            return;
                        }

                        InstanceIdResult instanceIdResult = task.getResult();
                        PushResult result;
                        String token = null;
                        // A successful task with a null result is still reported as failure 101.
                        // Only a non-null result yields success, with whatever token it carries;
                        // RegistrationFlow then rejects a null or empty one.
                        if (instanceIdResult != null) {
                            result = PushResult.success();
                            token = instanceIdResult.getToken();
                        } else {
                            String message = "Fail to get a token (InstanceIdResult is null)";
                            result = new PushResult(101, message, task.getException());
                        }

                        callback.onToken(result, token);
                    }
                });
            }
        });
    }

    @Override
    public String getPushType() {
        return "FCM";
    }
}
