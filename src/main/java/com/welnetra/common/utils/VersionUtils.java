package com.welnetra.common.utils;

import android.os.Build;

/**
 * Android version checks against the running SDK level.
 */
public class VersionUtils {

	public static boolean isLollipopOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	public static boolean isMarshmallowOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	public static boolean isOreoOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}

	public static boolean isPieOrHigher() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
	}

	// In-app review runs from Lollipop on.
	public static boolean supportsInAppReview() {
		return isLollipopOrLater();
	}

	// setMixedContentMode exists from Lollipop on.
	public static boolean supportsMixedContentMode() {
		return isLollipopOrLater();
	}

	// From Marshmallow on, WebView reports errors through the WebResourceRequest overload.
	public static boolean reportsRequestErrors() {
		return isMarshmallowOrLater();
	}
}
