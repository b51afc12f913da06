/*
 * Gathers the optional parts of a rich push notification: a group, a large icon, media and a list
 * of buttons. fromJson passes each present key to the matching part's fromJson, so a part that is
 * missing or fails its own checks ends up null. writeToParcel writes the group, large icon and
 * media as nested Parcelables and then the buttons as a typed list. The Parcel constructor reads
 * them back in that exact order, using each class's loader and ButtonInfo.CREATOR.
 */
package com.pridalio.android.push.message;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RichMessage implements Parcelable {

    @Nullable public GroupInfo group;  // optional
    @Nullable public LargeIconInfo largeIcon;  // optional
    @Nullable public MediaInfo media;  // optional
    @Nullable public List<ButtonInfo> buttons;  // optional

    public RichMessage(@Nullable GroupInfo group, @Nullable LargeIconInfo largeIcon, @Nullable MediaInfo media, @Nullable List<ButtonInfo> buttons) {
        this.group = group;
        this.largeIcon = largeIcon;
        this.media = media;
        this.buttons = buttons;
    }

    @Nullable
    public List<ButtonInfo> getButtons() {
        return buttons;
    }

    @Nullable
    public GroupInfo getGroup() {
        return group;
    }

    @Nullable
    public LargeIconInfo getLargeIcon() {
        return largeIcon;
    }

    @Nullable
    public MediaInfo getMedia() {
        return media;
    }

    @Nullable
    public static RichMessage fromJson(@Nullable JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        GroupInfo group;
        LargeIconInfo largeIcon;
        MediaInfo media;
        List<ButtonInfo> buttons;

        // has() checks only that the key is present. A "group" whose value is not an object makes
        // optJSONObject return null, and GroupInfo.fromJson then returns null too; the same holds
        // for largeIcon and media.
        group = jsonObject.has("group") ?
                GroupInfo.fromJson(jsonObject.optJSONObject("group")) : null;
        largeIcon = jsonObject.has("largeIcon") ?
                LargeIconInfo.fromJson(jsonObject.optJSONObject("largeIcon")) : null;
        media = jsonObject.has("media") ?
                MediaInfo.fromJson(jsonObject.optJSONObject("media")) : null;

        // A present "buttons" key always yields a list, possibly empty, while an absent key leaves
        // buttons null. For example, an array holding a REPLY button named Reply and a button of
        // type FOO gives a one-item list, because the second entry fails ButtonInfo.fromJson and
        // is skipped. A value that is not an array gives an empty list.
        if (jsonObject.has("buttons")) {
            JSONArray jsonArray = jsonObject.optJSONArray("buttons");
            buttons = new ArrayList<>();

            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                ButtonInfo button = ButtonInfo.fromJson(jsonArray.optJSONObject(i));
                if (button != null) {
                    buttons.add(button);
                }
            }
       } else {
            buttons = null;
       }

        return new RichMessage(group, largeIcon, media, buttons);
    }

    @Override
    @NonNull
    public String toString() {
        return "RichMessage{" +
                "group=" + group +
                ", largeIcon=" + largeIcon +
                ", media=" + media +
                ", buttons=" + buttons +
                '}';
    }

    @Override  // Parcelable Override
    public int describeContents() {
        return 0;
    }

    @Override  // Parcelable Override
    public void writeToParcel(Parcel out, int i) {
        out.writeParcelable(this.group, i);
        out.writeParcelable(this.largeIcon, i);
        out.writeParcelable(this.media, i);
        // Buttons are written after the three nested parts, matching the order in which the Parcel
        // constructor reads them.
        out.writeTypedList(buttons);
    }

    public static final Parcelable.Creator<RichMessage> CREATOR = new Parcelable.Creator<RichMessage>() {
        @Override
        public RichMessage createFromParcel(Parcel in) {
            return new RichMessage(in);
        }

        @Override
        public RichMessage[] newArray(int size) {
            return new RichMessage[size];
        }
    };

    public RichMessage(Parcel in) {
        group = in.readParcelable(GroupInfo.class.getClassLoader());
        largeIcon = in.readParcelable(LargeIconInfo.class.getClassLoader());
        media = in.readParcelable(MediaInfo.class.getClassLoader());
        // readTypedList fills an existing list, so an empty one is created first.
        buttons = new ArrayList<>();
        in.readTypedList(buttons, ButtonInfo.CREATOR);
    }
}
