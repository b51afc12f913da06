/*
 * Holds a notification group key and description parsed from rich message JSON. Its Parcelable
 * form writes the key and then the description. fromJson rejects an object whose key is missing or
 * empty by logging a warning and returning null.
 */
package com.pridalio.android.push.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.push.PushLogger;

import org.json.JSONObject;

public class GroupInfo implements Parcelable {
    public static final String TAG = GroupInfo.class.getSimpleName();

    @Nullable public String key;
    @Nullable public String description;

    /**
     * Both arguments are stored as given; only fromJson checks that the key is non-empty.
     */
    public GroupInfo(@NonNull String key, @NonNull String description) {
        this.key = key;
        this.description = description;
    }

    @Nullable
    public String getKey() {
        return key;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public static GroupInfo fromJson(@Nullable JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        // optString gives an empty string for a missing key, so a group without "key" ends up as a
        // null result rather than an empty key.
        String key = jsonObject.optString("key");
        if (TextUtils.isEmpty(key)) {
            PushLogger.logWarning(TAG, "group.key is invalid : " + key);
            return null;
        }

        // A missing description comes back from optString as an empty string.
        String description = jsonObject.optString("description");
        if (description == null) {
            description = "";
        }

        return new GroupInfo(key, description);
    }

    @Override
    @NonNull
    public String toString() {
        return "GroupInfo{" +
                "key='" + key + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    @Override  // Parcelable Override
    public int describeContents() {
        return 0;
    }

    @Override  // Parcelable Override
    public void writeToParcel(Parcel out, int i) {
        // The write order of key then description must match the Parcel constructor's reads.
        out.writeString(key);
        out.writeString(description);
    }

    public static final Parcelable.Creator<GroupInfo> CREATOR = new Parcelable.Creator<GroupInfo>() {
        @Override
        public GroupInfo createFromParcel(Parcel in) {
            return new GroupInfo(in);
        }

        @Override
        public GroupInfo[] newArray(int size) {
            return new GroupInfo[size];
        }
    };

    public GroupInfo(Parcel in) {
        key = in.readString();
        description = in.readString();
    }
}
