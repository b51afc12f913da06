package com.welnetra.data.repository;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.welnetra.data.ResourceIds;

public enum ToastPushTag {
  GUEST(ResourceIds.pushTagGuest),
  LOGIN(ResourceIds.pushTagLogin),
  LOGOUT(ResourceIds.pushTagLogout),
  ;

  /**
   * A string resource id. The localized text is what gets sent as a tag, not the enum name.
   */
  @StringRes
  private final int tagId;

  ToastPushTag(@StringRes int tagId) {
    this.tagId = tagId;
  }

  /**
   * Matches the enum name case-insensitively. Empty or unknown keys return "", which addTag
   * treats as a reason to skip.
   */
  public static String getLocalizedTagByName(Context context, String key) {
    if (TextUtils.isEmpty(key)) {
      return "";
    }


    for (ToastPushTag tag : values()) {
      if (tag.name().equalsIgnoreCase(key)) {
        return tag.getLocalizedName(context);
      }
    }

    return "";
  }

  public String getLocalizedName(Context context) {
    return context.getString(tagId);
  }
}
