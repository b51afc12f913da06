/*
 * Exercises the share entry points with ACTION_SEND image intents. A JPEG written to app storage
 * and shared through a FileProvider URI must resolve to ShareSearchActivity, which forwards to
 * MainActivity and finishes; the page then has to run a style-match search on a base64 JPEG data
 * URL. A send with no stream makes ShareSaveActivity show an alert titled with the general error
 * string, and the alert's positive button closes the activity.
 */
package com.welnetra.view.share;

import static host.Looping.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.welnetra.R;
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
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

import stubs.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ShareBaseActivityTest {
    private Application app;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication(); // this test's app (Robolectric makes one a test)
    }

    @Before
    public void setUp() {
        StandIn.reset();
    }

    /** ACTION_SEND as a gallery app sends it, resolved by the system to the app's share entry. */
    private static Intent send(Uri image) {
        // setPackage limits resolution to this app, so the query below only sees the app's own
        // activities.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (image != null) send.putExtra(Intent.EXTRA_STREAM, image);
        return send;
    }

    @Test
    public void aSharedImageReachesThePageAsAStyleMatchSearch() throws Exception {
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "shared.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40x30 bitmap compressed at quality 90 gives a real JPEG file for the provider to
            // serve.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The authority has to match a FileProvider configured for the app, or getUriForFile
        // fails.
        Intent send = send(FileProvider.getUriForFile(app, "com.welnetra.fileprovider", file));
        boolean listed = false;
        for (android.content.pm.ResolveInfo info : app.getPackageManager().queryIntentActivities(send, 0)) {
            listed |= ShareSearchActivity.class.getName().equals(info.activityInfo.name);
        }
        assertTrue(listed);

        ShareSearchActivity share = Robolectric.buildActivity(ShareSearchActivity.class, send).setup().get();
        // The intent ShareSearchActivity queued during setup is taken here and used to build
        // MainActivity.
        Intent toMain = shadowOf(share).getNextStartedActivity();
        assertTrue(share.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        await(() -> main.currentFragment != null);
        ShadowWebView web = shadowOf(((WebViewFragment) main.currentFragment).binding.webView);
        NativeJsInterface page = (NativeJsInterface) web.getJavascriptInterface("clientOS");
        // The search waits for the page; the page reports its path as it loads and navigates.
        await(() -> {
            // onPageChanged is repeated on every await pass until any script has been evaluated;
            // if none appears within the 200 passes, the check below throws on the null script.
            page.onPageChanged("{\"path\":\"/home\"}");
            return web.getLastEvaluatedJavascript() != null;
        });
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript()
                .startsWith("javascript:window.welnetraReference.searchImageByStyleMatchPlus('data:image/jpeg;base64,"));
    }

    @Test
    public void aShareWithoutAnImageShowsTheAlertAndCloses() throws Exception {
        ShareSaveActivity share = Robolectric.buildActivity(ShareSaveActivity.class, send(null)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The alert is looked up by the fragment tag "DialogFragment", and its title is read from
        // the ARG_TITLE argument it was created with.
        AlertDialogFragment alert = (AlertDialogFragment) share.getSupportFragmentManager().findFragmentByTag("DialogFragment");
        assertEquals(share.getString(R.string.error_title_general), alert.getArguments().getString("ARG_TITLE"));

        alert.getView().findViewById(R.id.positive_button).performClick();
        // Idling after the click runs anything the click posted before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(share.isFinishing());
    }
}
