/*
 * Opens the image menu for a product image on the main web page, taps Save, and checks both
 * outcomes. A loadable image is handed back to the page as a base64 JPEG data URL through
 * evaluated JavaScript, and an image that fails to load shows the general error alert.
 * saveFromTheImageMenu holds the shared steps and stores the started activity in main, so the
 * error test can look up the dialog afterwards.
 */
package com.welnetra.view.bottomsheet;

import static host.Looping.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
import org.robolectric.shadows.ShadowWebView;


import stubs.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ImageMenuBottomSheetDialogFragmentTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    /**
     * Null until saveFromTheImageMenu runs, which sets it before any test reads it.
     */
    private MainActivity main;

    private ShadowWebView saveFromTheImageMenu(String image) throws Exception {
        // openMain only starts an activity. Its Intent is taken from the application's shadow and
        // built with setup so MainActivity runs its whole lifecycle.
        IntentLauncher.openMain(RuntimeEnvironment.getApplication(), null);
        main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        await(() -> main.currentFragment != null);
        WebViewFragment fragment = (WebViewFragment) main.currentFragment;
        ShadowWebView web = shadowOf(fragment.binding.webView);
        ((NativeJsInterface) web.getJavascriptInterface("clientOS")).onPageChanged("{\"path\":\"/home\"}");

        // A long press on a product image. Robolectric's WebView keeps no long-click listener (it hands it to the
        // absent web engine), so the press enters where the fragment's listener goes for an IMAGE_TYPE hit.
        fragment.showImageMenu(image);
        // Runs the pending fragment transaction so the menu is attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is a child of the web fragment, not of the activity, and is tagged with its
        // simple class name.
        ImageMenuBottomSheetDialogFragment menu = (ImageMenuBottomSheetDialogFragment) fragment.getChildFragmentManager()
                .findFragmentByTag(ImageMenuBottomSheetDialogFragment.class.getSimpleName());
        menu.getView().findViewById(R.id.save_button).performClick();
        return web;
    }

    @Test
    public void saveSendsTheLongPressedImageToThePage() throws Exception {
        ShadowWebView web = saveFromTheImageMenu("http://localhost:18080/cdn/assets/img/product.jpg");

        // The save finishes asynchronously after loading the image, so the test waits for the
        // script.
        await(() -> web.getLastEvaluatedJavascript() != null);
        // The script is also the assertion message, so a failure shows what was actually
        // evaluated.
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript()
                .startsWith("javascript:window.welnetraReference.createImageBookmark('data:image/jpeg;base64,"));
    }

    @Test
    public void anImageThatFailsToLoadShowsTheErrorDialog() throws Exception {
        // missing.jpg does not load, so the save ends in the error path.
        saveFromTheImageMenu("http://localhost:18080/cdn/assets/img/missing.jpg");

        await(() -> main.getSupportFragmentManager().findFragmentByTag("DialogFragment") != null);
        AlertDialogFragment alert = (AlertDialogFragment) main.getSupportFragmentManager().findFragmentByTag("DialogFragment");
        // The general error title, not the save result, is the outcome when the image cannot load.
        assertEquals(main.getString(R.string.error_title_general), alert.getArguments().getString("ARG_TITLE"));
    }
}
