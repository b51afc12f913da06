/*
 * Parses the useHtmlStyle flag from a JSON object and carries it through a Parcel as the int 1 or
 * 0. ToastPushMessage reads this flag to decide whether to run the title and body through
 * HtmlUtils.
 */
package com.pridalio.android.push.message;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * 메시지의 제목 및 내용을 HTML로 보일지에 대한 여부를 가지는 클래스입니다.
 */
public class StyleInfo implements Parcelable {
    public boolean useHtmlStyle;  // optional

    public StyleInfo(boolean useHtmlStyle) {
        this.useHtmlStyle = useHtmlStyle;
    }

    public boolean getUseHtmlStyle() {
        return useHtmlStyle;
    }

    @Nullable
    public static StyleInfo fromJson(@Nullable JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        // optBoolean gives false when the key is missing, so an empty object means plain text; the
        // string "true" also counts as true.
        return new StyleInfo(jsonObject.optBoolean("useHtmlStyle"));
    }

    @Override
    @NonNull
    public String toString() {
        return "StyleInfo{" +
                "useHtml='" + useHtmlStyle + '\'' +
                '}';
    }

    @Override  // Parcelable Override
    public int describeContents() {
        return 0;
    }

    @Override  // Parcelable Override
    public void writeToParcel(Parcel out, int i) {
        out.writeInt(this.useHtmlStyle ? 1 : 0);
    }

    public static final Parcelable.Creator<StyleInfo> CREATOR = new Parcelable.Creator<StyleInfo>() {
        @Override
        public StyleInfo createFromParcel(Parcel in) {
            return new StyleInfo(in);
        }

        @Override
        public StyleInfo[] newArray(int size) {
            return new StyleInfo[size];
        }
    };

    public StyleInfo(Parcel in) {
        // Any value other than 1 reads as false, matching the 1 or 0 that writeToParcel writes.
        useHtmlStyle = in.readInt() == 1;
    }
}
