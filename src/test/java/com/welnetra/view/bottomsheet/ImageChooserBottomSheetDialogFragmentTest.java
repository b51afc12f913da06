/*
 * Drives ImageChooserBottomSheetDialogFragment the way the web page reaches it: MainActivity is
 * started through IntentLauncher, and the WebView's "clientOS" bridge object asks for an image.
 * The sheet's choose button is then tapped. In one case the gallery returns a 13 MB photo and the
 * upload-size alert must appear. In the other the storage permission is denied and the WebView's
 * pending file-chooser callback must receive null. StandIn is reset before each test.
 */
package com.welnetra.view.bottomsheet;

import static host.Looping.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.welnetra.R;
import com.welnetra.application.IntentLauncher;
import com.welnetra.view.dialog.alert.AlertDialogFragment;
import com.welnetra.view.main.MainActivity;
import com.welnetra.view.webkit.js.NativeJsInterface;
import com.welnetra.view.webkit.ui.WebViewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.RandomAccessFile;

import stubs.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ImageChooserBottomSheetDialogFragmentTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    private static MainActivity openMain() throws Exception {
        // openMain only starts an activity. The started Intent is taken back from the
        // application's shadow so MainActivity is built with the same extras.
        IntentLauncher.openMain(RuntimeEnvironment.getApplication(), null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The web fragment is attached asynchronously, and the bridge lookups below need it.
        await(() -> main.currentFragment != null);
        return main;
    }

    private static void chooseFromTheSheet(MainActivity main) throws Exception {
        // The sheet is shown asynchronously and is found by the tag equal to its simple class
        // name.
        await(() -> main.getSupportFragmentManager().findFragmentByTag(ImageChooserBottomSheetDialogFragment.class.getSimpleName()) != null);
        main.getSupportFragmentManager().findFragmentByTag(ImageChooserBottomSheetDialogFragment.class.getSimpleName())
                .getView().findViewById(R.id.choose_image_button_layout).performClick();
    }

    @Test
    public void aPickedImageOverTheUploadLimitShowsTheAlert() throws Exception {
        // Granting read access up front lets the choose button go straight to the picker, where
        // the second test instead goes through a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = openMain();
        // The bridge is the object registered on the fragment's WebView under the name "clientOS".
        NativeJsInterface page = (NativeJsInterface) shadowOf(((WebViewFragment) main.currentFragment).binding.webView)
                .getJavascriptInterface("clientOS");
        page.onPageChanged("{\"path\":\"/search\"}");

        page.attachImage();
        chooseFromTheSheet(main);
        // The picker is started for a result, so the same request is needed to deliver the answer
        // back.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());

        // The picker (a gallery) answers with a 13 MB photo, over any limit the launching check sets.
        File photo = new File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "large.jpg");
        // setLength produces a file of 13 × 1024 × 1024 = 13 631 488 bytes without writing any
        // data.
        try (RandomAccessFile file = new RandomAccessFile(photo, "rw")) {
            file.setLength(13L * 1024 * 1024);
        }
        // The photo is returned as a content URI from FileProvider. The authority string must
        // match the provider declared for the app, or getUriForFile throws.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(main, "com.welnetra.fileprovider", photo)));

        // The size check finishes after the result arrives, so the test waits for the alert under
        // the "DialogFragment" tag.
        await(() -> main.getSupportFragmentManager().findFragmentByTag("DialogFragment") != null);
        AlertDialogFragment alert = (AlertDialogFragment) main.getSupportFragmentManager().findFragmentByTag("DialogFragment");
        // The alert's title travels in its ARG_TITLE argument, which identifies which error was
        // shown.
        assertEquals(main.getString(R.string.error_title_exceed_max_image_size), alert.getArguments().getString("ARG_TITLE"));
    }

    @Test
    public void aDeniedStoragePermissionReleasesThePagesFileChooser() throws Exception {
        MainActivity main = openMain();
        WebView webView = ((WebViewFragment) main.currentFragment).binding.webView;
        // A one-element array lets the lambda record what it received.
        boolean[] released = {false};
        // Opens a file chooser on the WebChromeClient as the WebView would. The callback records
        // true only if it is finished with null.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> released[0] = uris == null, null);

        chooseFromTheSheet(main);
        // The denial is delivered straight to onRequestPermissionsResult. The result only reaches
        // the chooser's cleanup if 103 is the code the activity uses for this request.
        main.onRequestPermissionsResult(103, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The pending callback was finished with null. A WebView expects every chooser callback to
        // be answered before it will open another.
        assertTrue(released[0]);
    }
}
