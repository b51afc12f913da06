package com.welnetra.view.modal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.welnetra.application.IntentLauncher;
import com.welnetra.view.main.MainActivity;
import com.welnetra.view.webkit.js.NativeJsInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModalWebViewActivityTest {

    @Test
    public void tabSelectionOpensTheTabInMainAndClosesTheModal() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        IntentLauncher.openModalWebView(RuntimeEnvironment.getApplication(), "http://localhost:18080/web/", true);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ModalWebViewActivity modal = Robolectric.buildActivity(ModalWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = modal.findViewById(com.welnetra.R.id.web_view);
        NativeJsInterface page = (NativeJsInterface) shadowOf(webView).getJavascriptInterface("clientOS");

        Intent main = null;
        for (int i = 0; i < 100 && main == null; i++) {
            page.selectTab("{\"type\":\"bag\",\"navigatePage\":true}");
            shadowOf(Looper.getMainLooper()).idle();
            main = shadowOf(modal).getNextStartedActivity();
            if (main == null) Thread.sleep(100);
        }
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getStringExtra("ARG_URL").endsWith("/cart"));
        assertTrue(modal.isFinishing());
    }
}
