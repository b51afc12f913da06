/*
 * Runs one user tag request against the push API and reports the outcome to a TagCallback on the
 * main thread. execute takes the session token as the user ID, reads the app key and service zone
 * from the session config, and routes the action string to a fetch, set, add, remove or clear
 * step. Each change step, once the server accepts it, ends in getTags, so the callback receives
 * the tags as fetched afterwards rather than the change response. Failures pass through
 * dispatchError, which turns the exception code into a PushResult, and each path leads to one
 * dispatch call.
 */
package com.pridalio.android.push.flow;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.ServiceZone;
import com.pridalio.android.push.PushConfig;
import com.pridalio.android.push.PushInstance;
import com.pridalio.android.push.PushResult;
import com.pridalio.android.push.ToastPushException;
import com.pridalio.android.push.tag.TagCallback;
import com.pridalio.android.push.ttia.Callback;
import com.pridalio.android.push.ttia.PushApiClient;
import com.pridalio.android.push.ttia.UserTags;
import com.pridalio.android.util.StringUtils;
import com.pridalio.android.util.ThreadUtils;

import java.util.HashSet;
import java.util.Set;

public class UserTagFlow {
    @NonNull
    private final Context context;
    @NonNull
    private final PushInstance session;
    /**
     * Compared case-sensitively with GET, SET, ADD, REMOVE and REMOVE_ALL; any other value ends in
     * result 106 without a network call.
     */
    @NonNull
    private final String action;
    /**
     * May be null; for SET, a null or empty set turns the request into a clear of all tags.
     */
    @Nullable
    private final Set<String> tags;
    @NonNull
    private final TagCallback callback;

    public UserTagFlow(
            @NonNull Context context,
            @NonNull PushInstance session,
            @NonNull String action,
            @Nullable Set<String> tags,
            @NonNull TagCallback callback
    ) {
        this.context = context;
        this.session = session;
        this.action = action;
        this.tags = tags;
        this.callback = callback;
    }

    public void execute() {
        // The session token is used as the user ID; if it is null or empty, the flow stops with
        // result 102 before any request.
        String userId = session.getToken();

        if (StringUtils.isNullOrEmpty(userId)) {
            dispatch(new PushResult(102, "User ID is not set."), null);
            return;
        }

        PushConfig config = session.getConfig();
        String appKey = config.getAppKey();
        ServiceZone serviceZone = config.getServiceZone();
        // The same UserTags, carrying the caller's tags (possibly null), is passed to every step,
        // including the follow-up fetch after a change.
        UserTags userTags = new UserTags(userId, tags);

        if (this.action.equals("GET")) {
            getTags(appKey, serviceZone, userTags);

        } else if (this.action.equals("SET")) {
            // SET with a null or empty tag set takes the REMOVE_ALL path instead of calling
            // setUserTags.
            if (this.tags != null && this.tags.size() > 0) {
                setTags(appKey, serviceZone, userTags);
            } else {
                clearTags(appKey, serviceZone, userTags);
            }

        } else if (this.action.equals("ADD")) {
            addTags(appKey, serviceZone, userTags);

        } else if (this.action.equals("REMOVE")) {
            removeTags(appKey, serviceZone, userTags);

        } else if (this.action.equals("REMOVE_ALL")) {
            clearTags(appKey, serviceZone, userTags);

        } else {
            dispatch(new PushResult(106, "Unknown user tag action."), null);
        }
    }

    /**
     * Hands the callback to ThreadUtils.runOnMainThread, so the caller is notified through it
     * whichever thread the API client responds on; the parameters are final so the Runnable can
     * capture them.
     */
    private void dispatch(final @NonNull PushResult result, final @Nullable Set<String> receivedTags) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onTagsReceived(result, receivedTags);
            }
        });
    }

    private void dispatchError(@NonNull ToastPushException error) {
        String message = error.getMessage();
        int resultCode;

        // A server code of 40401 becomes result 102 with a fixed message, the same result code
        // execute uses for a missing user ID.
        if (error.getCode() == 40401) {
            resultCode = 102;
            message = "UserId not found.";
        } else if (error.getCode() == 40401) {
            resultCode = 106;
        } else {
            // Any other code becomes 104 and keeps the exception's own message; the exception is
            // attached to the result in every case.
            resultCode = 104;
        }

        dispatch(new PushResult(resultCode, message, error), null);
    }

    /**
     * Fetches the user's tags and dispatches them with success; the set, add and remove steps
     * reuse it as their final step.
     */
    private void getTags(
            @NonNull String appKey,
            @NonNull ServiceZone serviceZone,
            @NonNull UserTags userTags
    ) {
        PushApiClient client = new PushApiClient(context, serviceZone);
        client.getUserTags(appKey, userTags, new Callback<Set<String>>() {
            @Override
            public void onSuccess(Set<String> result) {
                dispatch(PushResult.success(), result);
            }

            @Override
            public void onError(@NonNull ToastPushException error) {
                dispatchError(error);
            }
        });
    }

    private void setTags(
            @NonNull final String appKey,
            @NonNull final ServiceZone serviceZone,
            @NonNull final UserTags userTags
    ) {
        PushApiClient client = new PushApiClient(context, serviceZone);
        client.setUserTags(appKey, userTags, new Callback<Set<String>>() {
            @Override
            public void onSuccess(Set<String> result) {
                // The set response is discarded; a fresh fetch supplies the tags the callback
                // sees.
                getTags(appKey, serviceZone, userTags);
            }

            @Override
            public void onError(@NonNull ToastPushException error) {
                dispatchError(error);
            }
        });
    }

    private void addTags(
            @NonNull final String appKey,
            @NonNull final ServiceZone serviceZone,
            @NonNull final UserTags userTags
    ) {
        PushApiClient client = new PushApiClient(context, serviceZone);
        client.addUserTags(appKey, userTags, new Callback<Set<String>>() {
            @Override
            public void onSuccess(Set<String> result) {
                // As with set, the add response is dropped in favour of a new fetch.
                getTags(appKey, serviceZone, userTags);
            }

            @Override
            public void onError(@NonNull ToastPushException error) {
                dispatchError(error);
            }
        });
    }

    private void removeTags(
            @NonNull final String appKey,
            @NonNull final ServiceZone serviceZone,
            @NonNull final UserTags userTags
    ) {
        PushApiClient client = new PushApiClient(context, serviceZone);
        client.removeUserTags(appKey, userTags, new Callback<Set<String>>() {
            @Override
            public void onSuccess(Set<String> result) {
                // The remove response is dropped too, and the callback gets the fetched remainder.
                getTags(appKey, serviceZone, userTags);
            }

            @Override
            public void onError(@NonNull ToastPushException error) {
                dispatchError(error);
            }
        });
    }

    /**
     * Clears by fetching the current tags and removing exactly those. For example, if the server
     * returns {a, b}, removeUserTags is sent {a, b} for the same user, and the callback then gets
     * an empty set.
     */
    private void clearTags(
            @NonNull final String appKey,
            @NonNull final ServiceZone serviceZone,
            @NonNull final UserTags userTags
    ) {
        // Declared final so the nested callback can reuse this client for the removal request.
        final PushApiClient client = new PushApiClient(context, serviceZone);
        client.getUserTags(appKey, userTags, new Callback<Set<String>>() {
            @Override
            public void onSuccess(Set<String> result) {
                // With nothing to remove, the second request is skipped and success is reported
                // with an empty set.
                if (result.size() == 0) {
                    dispatch(PushResult.success(), new HashSet<String>());
                } else {
                    UserTags deleteUserTags = new UserTags(userTags.getUserId(), result);
                    client.removeUserTags(appKey, deleteUserTags, new Callback<Set<String>>() {
                        @Override
                        public void onSuccess(Set<String> result) {
                            // Reports an empty set without fetching again, unlike the other change
                            // steps.
                            dispatch(PushResult.success(), new HashSet<String>());
                        }

                        @Override
                        public void onError(@NonNull ToastPushException error) {
                            dispatchError(error);
                        }
                    });
                }
            }

            @Override
            public void onError(@NonNull ToastPushException error) {
                dispatchError(error);
            }
        });
    }
}
