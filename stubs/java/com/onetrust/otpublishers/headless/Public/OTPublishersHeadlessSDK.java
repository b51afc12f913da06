package com.onetrust.otpublishers.headless.Public;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

/**
 * Stand-in for the consent SDK's headless entry point (the library is served at no version). It
 * keeps no consent data and shows no UI of its own: startSDK answers success through its callback
 * on the main thread, as the library does once its data is loaded, no banner is due, and the script
 * for web views does nothing.
 */
public class OTPublishersHeadlessSDK {

    public OTPublishersHeadlessSDK(Context context) {
    }

    /** No UI is shown, so no event ever reaches the listener. */
    public void addEventListener(OTEventListener listener) {
    }

    /** The params argument is OTSdkParams in the library; the app passes null. */
    public void startSDK(String storageLocation, String domainIdentifier, String languageCode, Object params,
                         final OTCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onSuccess(new OTResponse("OTSuccess", 200, "Consent data ready", "")));
    }

    public boolean shouldShowBanner() {
        return false;
    }

    public void showPreferenceCenterUI(AppCompatActivity activity) {
    }

    public void setupUI(AppCompatActivity activity, int uiType) {
    }

    public String getOTConsentJSForWebView() {
        return "void 0;";
    }
}
