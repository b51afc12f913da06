/*
 * Checks that the licence screen shows the text from the launching data. The expected string is
 * read from stubs/data/launching.json at custom.androidClient.openSourceLicense, and
 * SplashActivity is started so the launching check runs. The licence activity's text view must
 * then match that string, and its close button must finish the activity.
 */
package com.welnetra.view.opensource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonParser;
import com.welnetra.application.preferences.NonCryptoAppPreferences;
import com.welnetra.view.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;

@RunWith(RobolectricTestRunner.class)
public class OpenSourceLicenseActivityTest {

    @Test
    public void showsTheLicenceTextTheLaunchingCheckSaved() throws Exception {
        String served;
        try (FileReader json = new FileReader("stubs/data/launching.json")) {
            served = new JsonParser().parse(json).getAsJsonObject().getAsJsonObject("custom")
                    .getAsJsonObject("androidClient").get("openSourceLicense").getAsString();
        }
        // The launching check runs as the app starts.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Polls at most 200 times, about 20 s of 100 ms sleeps, idling the main looper until the
        // saved licence is non-empty; if it never appears, the loop simply ends and the assertion
        // below fails.
        for (int i = 0; i < 200 && TextUtils.isEmpty(NonCryptoAppPreferences.getInstance().getOpenSourceLicense()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        OpenSourceLicenseActivity activity = Robolectric.buildActivity(OpenSourceLicenseActivity.class).setup().get();
        assertEquals(served, activity.binding.openSourceLicenseText.getText().toString());

        activity.binding.toolbarLayout.closeButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
