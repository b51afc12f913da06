/*
 * Checks and requests the camera and storage runtime permissions for an activity.
 * requestPermission either asks the system directly with a fixed request code per permission, or,
 * when Android reports that a rationale should be shown, shows a dialog instead. The dialog's
 * positive button opens the system app-details settings page so the user can grant the permission
 * there.
 */
package com.welnetra.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.ObjectsCompat;

import com.welnetra.R;
import com.welnetra.application.IntentLauncher;
import com.welnetra.view.dialog.permission.RequestPermissionDialog;
import com.welnetra.view.dialog.permission.RequestPermissionDialogParams;

/**
 * {@link Activity} 클래스용 권한 제어 클래스
 */
public class PermissionHelper {

	public static boolean hasCameraPermission(Context context) {
		return hasPermission(context, Manifest.permission.CAMERA);
	}

	public static boolean hasStoragePermission(Context context) {
		return hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	public static boolean hasPermission(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static void requestCameraPermission(Activity activity) {
		// 102 (camera) and 103 (storage) come back in the activity's onRequestPermissionsResult
		// and must be matched there.
		requestPermission(activity, Manifest.permission.CAMERA, 102);
	}

	public static void requestStoragePermission(Activity activity) {
		requestPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, 103);
	}

	public static void requestPermission(Activity activity, String permission, int code) {
		// When a rationale is due no system request is made; the user is sent to settings instead
		// of being asked again.
		if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
			showPermissionRationale(activity, permission);
		} else {
			ActivityCompat.requestPermissions(activity, new String[] { permission }, code);
		}
	}

	public static void showPermissionRationale(final Activity activity, String permission) {
		// An AppCompatActivity is needed for its support fragment manager, so other or destroyed
		// activities get no dialog.
		if (!(activity instanceof AppCompatActivity) || activity.isDestroyed()) return;

		@StringRes int messageResId = 0;
		@StringRes int titleResId = 0;
		if (ObjectsCompat.equals(permission, Manifest.permission.CAMERA)) {
			titleResId = R.string.title_request_camera_permission;
			messageResId = R.string.message_request_camera_permission;
		} else if (ObjectsCompat.equals(permission, Manifest.permission.READ_EXTERNAL_STORAGE)) {
			titleResId = R.string.title_request_storage_permission;
			messageResId = R.string.message_request_storage_permission;
		}
		// Permissions other than camera and storage leave both ids at 0 and show nothing.
		if (messageResId == 0) return;

		RequestPermissionDialog permissionDialog = RequestPermissionDialog.newInstance(
				RequestPermissionDialogParams.builder()
						.title(activity.getString(titleResId))
						.message(activity.getString(messageResId))
						.positiveButtonText(activity.getString(R.string.label_setting))
						.negativeButtonText(activity.getString(R.string.label_cancel))
						.build()
		);
		permissionDialog.setPositiveListener(() -> {
			// The settings URI names package com.welnetra directly rather than taking the running
			// context's package name.
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.welnetra"));
			IntentLauncher.startActivitySafely(activity, intent);
		});
		permissionDialog.show(((AppCompatActivity)activity).getSupportFragmentManager(), "DialogFragment");
	}
}
