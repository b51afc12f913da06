/*
 * Describes a media attachment of a rich push message: its kind (only IMAGE is defined), its
 * source string and whether it may be expanded. fromJson keeps an entry only when mediaType names
 * IMAGE exactly and the source is non-empty; otherwise it logs a warning and returns null. The
 * Parcel form writes the type's enum name, the source and the flag as 1 or 0, and the Parcel
 * constructor reads them back in that order.
 */
package com.pridalio.android.push.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.push.PushLogger;

import org.json.JSONObject;

public class MediaInfo implements Parcelable {
    public static final String TAG = MediaInfo.class.getSimpleName();
    public enum MediaType {
        UNKNOWN,
        IMAGE;

        public static final String TAG = MediaType.class.getSimpleName();

        @NonNull
        public static MediaType parseMediaType(@Nullable String mediaType) {
            if (TextUtils.isEmpty(mediaType)) {
                PushLogger.logWarning(MediaType.TAG, "richMessage.media.mediaType cannot null or empty.");
                return UNKNOWN;
            }

            try {
                return MediaType.valueOf(mediaType);
            } catch (IllegalArgumentException e) {
                PushLogger.logError(MediaType.TAG, "richMessage.media.mediaType=" + mediaType + " is not supported.", e);
                return UNKNOWN;
            }
        }
    }

    @NonNull public MediaType mediaType;
    @Nullable public String source;
    /**
     * Whether the media may be shown expanded; false when the JSON omits it.
     */
    public boolean expandable;

    public MediaInfo(@NonNull MediaType mediaType, @Nullable String source, boolean expandable) {
        this.mediaType = mediaType;
        this.source = source;
        this.expandable = expandable;
    }

    @Nullable
    public String getSource() {
        return source;
    }

    public boolean getExpandable() {
        return expandable;
    }

    @Nullable
    public static MediaInfo fromJson(@Nullable JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        MediaType mediaType = MediaType.parseMediaType(jsonObject.optString("mediaType"));
        if (mediaType == MediaType.UNKNOWN) {
            PushLogger.logWarning(TAG, "media.mediaType is unknown");
            return null;
        }

        String source = jsonObject.optString("source");
        if (TextUtils.isEmpty(source)) {
            PushLogger.logWarning(TAG, "media.source is invalid : " + source);
            return null;
        }

        // optBoolean yields false when "expandable" is missing or is not a boolean-like value, so
        // media is not expandable by default.
        return new MediaInfo(mediaType, source, jsonObject.optBoolean("expandable"));
    }

    @Override
    @NonNull
    public String toString() {
        return "MediaInfo{" +
                "mediaType='" + mediaType.name() + '\'' +
                ", source='" + source + '\'' +
                ", expandable=" + expandable +
                '}';
    }

    @Override  // Parcelable Override
    public int describeContents() {
        return 0;
    }

    @Override  // Parcelable Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(mediaType.name());
        out.writeString(source);
        // The boolean is stored as an int because it is read back with readInt() == 1.
        out.writeInt(expandable ? 1 : 0);
    }

    public static final Parcelable.Creator<MediaInfo> CREATOR = new Parcelable.Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            return new MediaInfo(in);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    public MediaInfo(Parcel in) {
        // valueOf is called directly here, so the written name must be an existing constant;
        // writeToParcel writes mediaType.name(), which meets that requirement.
        mediaType = MediaType.valueOf(in.readString());
        source = in.readString();
        expandable = in.readInt() == 1;
    }
}
