/*
 * Holds one action button of a rich push message: its type, label, link and hint. fromJson builds
 * a button from a JSON object and returns null when the type is UNKNOWN or the name is empty, so
 * callers can drop bad entries. The Parcelable side writes the type by its enum name and then the
 * three strings, and the Parcel constructor reads them back in that same order.
 */
package com.pridalio.android.push.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.push.PushLogger;

import org.json.JSONObject;

public class ButtonInfo implements Parcelable {
    public static final String TAG = ButtonInfo.class.getSimpleName();
    public enum ButtonType {
        UNKNOWN,
        REPLY,
        OPEN_APP,
        OPEN_URL,
        DISMISS;

        public static final String TAG = ButtonType.class.getSimpleName();

        @NonNull
        public static ButtonType parseButtonType(@Nullable String buttonType) {
            if (TextUtils.isEmpty(buttonType)) {
                PushLogger.logWarning(ButtonType.TAG, "richMessage.buttons.buttonType MUST NOT be null or empty");
                return UNKNOWN;
            }

            try {
                return ButtonType.valueOf(buttonType);
            } catch (IllegalArgumentException e) {
                PushLogger.logError(ButtonType.TAG, "Invalid richMessage.buttons.buttonType=" + buttonType, e);
                return UNKNOWN;
            }
        }
    }

    @NonNull public ButtonType buttonType;
    @Nullable public String name;
    @Nullable public String link;
    @Nullable public String hint;

    public ButtonInfo(@NonNull ButtonType buttonType, @NonNull String name, @Nullable String link, @Nullable String hint) {
        this.buttonType = buttonType;
        this.name = name;
        this.link = link;
        this.hint = hint;
    }

    @NonNull
    public ButtonType getButtonType() {
        return buttonType;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getLink() {
        return link;
    }

    @Nullable
    public String getHint() {
        return hint;
    }

    @Nullable
    public static ButtonInfo fromJson(@Nullable JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        // optString yields an empty string for a missing key, which parseButtonType turns into
        // UNKNOWN, so the button is rejected.
        ButtonType buttonType = ButtonType.parseButtonType(jsonObject.optString("buttonType"));
        if (buttonType == ButtonType.UNKNOWN) {
            PushLogger.logWarning(TAG, "button.buttonType is unknown");
            return null;
        }

        String name = jsonObject.optString("name");
        if (TextUtils.isEmpty(name)) {
            PushLogger.logWarning(TAG, "button.name is invalid : " + name);
            return null;
        }

        // link and hint come through optString, so a missing key gives an empty string here, not
        // null.
        return new ButtonInfo(
                buttonType,
                name,
                jsonObject.optString("link"),
                jsonObject.optString("hint"));
    }

    @Override
    @NonNull
    public String toString() {
        return "ButtonInfo{" +
                "buttonType=" + buttonType.name() +
                ", name='" + name + '\'' +
                ", link='" + link + '\'' +
                ", hint='" + hint + '\'' +
                '}';
    }

    @Override  // Parcelable Override
    public int describeContents() {
        return 0;
    }

    @Override  // Parcelable Override
    public void writeToParcel(Parcel out, int i) {
        // The order written here must match the reads in the Parcel constructor.
        out.writeString(buttonType.name());
        out.writeString(name);
        out.writeString(link);
        out.writeString(hint);
    }

    public static final Parcelable.Creator<ButtonInfo> CREATOR = new Parcelable.Creator<ButtonInfo>() {
        @Override
        public ButtonInfo createFromParcel(Parcel in) {
            return new ButtonInfo(in);
        }

        @Override
        public ButtonInfo[] newArray(int size) {
            return new ButtonInfo[size];
        }
    };

    public ButtonInfo(Parcel in) {
        // Reading the type through parseButtonType means an unknown name becomes UNKNOWN instead
        // of throwing.
        buttonType = ButtonType.parseButtonType(in.readString());
        name = in.readString();
        link = in.readString();
        hint = in.readString();
    }
}
