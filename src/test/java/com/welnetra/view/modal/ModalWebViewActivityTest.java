/*
 * Runs a modal web screen under Robolectric. A signed-in access token is stored first, then
 * IntentLauncher.openModalWebView is called and the intent it starts is used to build
 * ModalWebViewActivity. The test waits until the view model's state holds tab menus, then calls
 * selectTab on the web view's "clientOS" JavaScript interface directly, as page script would. It
 * then checks that a MainActivity intent for a cart URL was started and that the modal is
 * finishing.
 */
package com.welnetra.view.modal;

import static host.Looping.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.welnetra.R;
import com.welnetra.application.IntentLauncher;
import com.welnetra.application.preferences.EncryptedAppPreferences;
import com.welnetra.view.main.MainActivity;
import com.welnetra.view.webkit.js.NativeJsInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import stubs.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ModalWebViewActivityTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void tabSelectionOpensTheTabInMainAndClosesTheModal() throws Exception {
        // A signed-in buyer (the web site's sign-in stored the token earlier) opens a modal link.
        EncryptedAppPreferences.getInstance().setAccessToken(StandIn.signIn("guid-1", 7));
        IntentLauncher.openModalWebView(RuntimeEnvironment.getApplication(), "http://localhost:18080/web/", true);
        // Under Robolectric, startActivity launches nothing, so the intent is read back from the
        // application's shadow and the activity is built from exactly what the app produced.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ModalWebViewActivity modal = Robolectric.buildActivity(ModalWebViewActivity.class, intent).setup().get();
        // The tab menus arrive as the screen starts (CDN stand-in).
        await(() -> !modal.viewModel.getViewState().getValue().getTabMenus().isEmpty());

        WebView webView = modal.findViewById(R.id.web_view);
        ((NativeJsInterface) shadowOf(webView).getJavascriptInterface("clientOS"))
                .selectTab("{\"type\":\"bag\",\"navigatePage\":true}");
        // await idles the main looper until the modal has recorded a started activity, so the
        // checks below do not race the hand-off.
        await(() -> shadowOf(modal).peekNextStartedActivity() != null);
        Intent main = shadowOf(modal).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getStringExtra("ARG_URL").endsWith("/cart"));
        assertTrue(modal.isFinishing());
    }
}
