/*
 * Sets the app icon badge number through ShortcutBadger, logging any Exception it throws instead
 * of passing it to the caller.
 */
package com.welnetra.common.utils;

import android.content.Context;

import com.pridalio.android.toastappbase.log.BaseLog;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeUtils {
	public static void setBadgeCount(Context context, int count) {
		try {
			ShortcutBadger.applyCount(context, count);

		} catch (Exception e) {
			BaseLog.d("updateBadgeCount : ", e);
		}
	}
}
