/*
 * Grants read access on a URI to every app whose activity can take a given ACTION_SEND intent, on
 * Lollipop and later only.
 */
package com.welnetra.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.pridalio.android.toastappbase.log.BaseLog;

import java.util.List;

public class ShareUtils {
	public static void grantSharePermissions(Context context, Intent intent, Uri uri) {

		if (!VersionUtils.isLollipopOrLater()) {
			return;
		}

		// The action is matched ignoring case; any other action, or a null one, leaves permissions
		// untouched.
		if (android.content.Intent.ACTION_SEND.equalsIgnoreCase(intent.getAction())) {
			try {
				List<ResolveInfo> resolveInfoList =  context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

				for (ResolveInfo resolveInfo : resolveInfoList) {
					String packageName = resolveInfo.activityInfo.packageName;
					// The grant goes through the application context; the first failure ends the
					// loop and is only logged.
					context.getApplicationContext().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
				}
			} catch (Exception e) {
				BaseLog.w("handleError() grantUriPermission() > ", e);
			}
		}
	}
}
