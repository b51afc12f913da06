/*
 * Wraps the source string of a notification's large icon, parsed from JSON or carried through a
 * Parcel as a single string. fromJson logs a warning and returns null when the source is missing
 * or empty, so any non-null result it returns has a non-empty source.
 */
package com.pridalio.android.push.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.push.PushLogger;

import org.json.JSONObject;

public class LargeIconInfo implements Parcelable {
    public static final String TAG = LargeIconInfo.class.getSimpleName();

    @Nullable
    public String source;

    /**
     * Accepts null; only fromJson enforces a non-empty source.
     */
    public LargeIconInfo(@Nullable String source) {
        this.source = source;
    }

    @Nullable
    public String getSource() {
        return source;
    }

    @Nullable
    public static LargeIconInfo fromJson(@Nullable JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        // optString gives an empty string for a missing key, which the emptiness check then
        // rejects.
        String source = jsonObject.optString("source");
        if (TextUtils.isEmpty(source)) {
            PushLogger.logWarning(TAG, "largeIcon.source is invalid : " + source);
            return null;
        }

        return new LargeIconInfo(source);
    }

    @Override
    @NonNull
    public String toString() {
        return "LargeIconInfo{" +
                "source='" + source + '\'' +
                '}';
    }

    @Override  // Parcelable Override
    public int describeContents() {
        return 0;
    }

    @Override  // Parcelable Override
    public void writeToParcel(Parcel out, int i) {
        // This single string is the only field the Parcel constructor reads back.
        out.writeString(source);
    }

    public static final Parcelable.Creator<LargeIconInfo> CREATOR = new Parcelable.Creator<LargeIconInfo>() {
        @Override
        public LargeIconInfo createFromParcel(Parcel in) {
            return new LargeIconInfo(in);
        }

        @Override
        public LargeIconInfo[] newArray(int size) {
            return new LargeIconInfo[size];
        }
    };

    public LargeIconInfo(Parcel in) {
        source = in.readString();
    }
}
