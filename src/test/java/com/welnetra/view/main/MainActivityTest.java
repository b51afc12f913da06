package com.welnetra.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.welnetra.view.splash.SplashActivity;
import com.welnetra.view.webkit.ui.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity startMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertNotNull(intent);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        await(() -> main.currentFragment != null && main.currentFragment.binding != null);
        return main;
    }

    @Test
    public void opens() throws Exception {
        MainActivity main = startMain();
        WebView webView = ((WebViewFragment) main.currentFragment).binding.webView;
        ShadowWebView shadow = shadowOf(webView);
        System.out.println("URL " + shadow.getLastLoadedUrl() + " headers " + shadow.getLastAdditionalHttpHeaders());
        System.out.println("iface " + shadow.getJavascriptInterface("clientOS"));
        await(() -> main.binding.bottomNavigation.getChildCount() > 0);
        System.out.println("tabs " + main.binding.bottomNavigation.getChildCount());
    }
}
