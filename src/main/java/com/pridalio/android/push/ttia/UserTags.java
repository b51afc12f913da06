/*
 * Pairs a user id with an optional set of tag ids. It makes a JSON body that holds only the tag
 * ids, and a display string that holds both values.
 */
package com.pridalio.android.push.ttia;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.pridalio.android.push.PushLogger;

/**
 * UserTag Collections
 */
public class UserTags {
    /**
     * Used as the log tag when toJson fails.
     */
    public static final String TAG = "g";

    @NonNull
    public final String userId;
    @Nullable
    public final Set<String> tagIds;

    public UserTags(@NonNull String userId, @Nullable Set<String> tagIds) {
        this.userId = userId;
        this.tagIds = tagIds;
    }

    //----------------------------------------------------------------------------------------------
    // Public Instance Methods
    //----------------------------------------------------------------------------------------------

    @NonNull
    public String getUserId() {
        return userId;
    }

    @Nullable
    public Set<String> getTagIds() {
        return tagIds;
    }

    @Nullable
    public JSONObject toJson() {
        // A null set gives a null result, while an empty set gives {"tagIds":[]}, so callers can
        // tell "no tags given" apart from "no tags".
        if (tagIds == null) {
            return null;
        }

        try {
            // userId is not part of this body, and the set's iteration order decides the array
            // order.
            return new JSONObject()
                    .put("tagIds", new JSONArray(tagIds));

        } catch (JSONException e) {
            PushLogger.logError(TAG, "fail to convert json object", e);
        }

        return null;
    }

    @NonNull
    @Override
    public String toString() {
        // Falls back to the default Object identity string if the JSON cannot be built.
        String strInfo = super.toString();

        try {
            strInfo = new JSONObject()
                    .put("userId", userId)
                    .put("tagIds", tagIds)
                    .toString(2);

        } catch (JSONException ignored) {
        }

        return strInfo;
    }
}
