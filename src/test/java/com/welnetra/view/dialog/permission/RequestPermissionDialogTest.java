/*
 * Checks the camera-permission rationale path. With a prior camera denial on record, choosing the
 * camera from the image chooser sheet shows RequestPermissionDialog instead of a system request.
 * Its positive button must open this app's details page in the system settings. MainActivity is
 * reached through IntentLauncher and the page bridge, as in the bottom-sheet tests.
 */
package com.welnetra.view.dialog.permission;

import static host.Looping.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.welnetra.R;
import com.welnetra.application.IntentLauncher;
import com.welnetra.view.bottomsheet.ImageChooserBottomSheetDialogFragment;
import com.welnetra.view.main.MainActivity;
import com.welnetra.view.webkit.js.NativeJsInterface;
import com.welnetra.view.webkit.ui.WebViewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import stubs.StandIn;

@RunWith(RobolectricTestRunner.class)
public class RequestPermissionDialogTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void afterADenialTheCameraRationaleOpensTheAppSettings() throws Exception {
        // The buyer denied the camera once before.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // openMain only starts an activity. Its Intent is taken from the application's shadow and
        // built with setup so MainActivity runs its whole lifecycle.
        IntentLauncher.openMain(RuntimeEnvironment.getApplication(), null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The bridge lookup below needs the web fragment attached.
        await(() -> main.currentFragment != null);
        ((NativeJsInterface) shadowOf(((WebViewFragment) main.currentFragment).binding.webView)
                .getJavascriptInterface("clientOS")).attachImage();
        // The sheet is shown asynchronously, tagged with its simple class name.
        await(() -> main.getSupportFragmentManager().findFragmentByTag(ImageChooserBottomSheetDialogFragment.class.getSimpleName()) != null);
        // The camera button, not the choose button, leads to the camera permission check.
        main.getSupportFragmentManager().findFragmentByTag(ImageChooserBottomSheetDialogFragment.class.getSimpleName())
                .getView().findViewById(R.id.camera_button_layout).performClick();
        // Runs the pending transaction that adds the rationale dialog before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog is added under the shared "DialogFragment" tag.
        RequestPermissionDialog dialog = (RequestPermissionDialog) main.getSupportFragmentManager().findFragmentByTag("DialogFragment");
        // Compares the dialog's title view with the camera title string, which separates it from
        // other permission rationales.
        assertEquals(main.getString(R.string.title_request_camera_permission),
                ((TextView) dialog.getView().findViewById(android.R.id.title)).getText().toString());
        dialog.getView().findViewById(R.id.positive_button).performClick();

        // The settings screen is started from the activity, so it is read from the activity's
        // shadow.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The package: URI selects this app's own details page.
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }
}
