/*
 * WebView subclass that applies one fixed set of settings in both constructors, so instances
 * created in code or inflated from a layout behave the same. Its four autofill overrides call the
 * framework version and log any exception as a warning instead of letting it propagate.
 */
package com.welnetra.view.webkit.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.ViewStructure;
import android.view.autofill.AutofillValue;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.welnetra.common.utils.VersionUtils;
import com.pridalio.android.toastappbase.log.BaseLog;

@SuppressWarnings({"WeakerAccess", "unused"})
public class FGWebView extends WebView {

    public FGWebView(Context context) {
        super(context);
        setupSettings();
    }

    public FGWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Together with the wide viewport set below, pages lay out at the width their viewport
        // meta tag asks for and are zoomed out to fit the screen.
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setUseWideViewPort(true);
        // Zoom is fully off: there is no pinch support, and neither built-in nor on-screen
        // controls appear.
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);

        // Lets script call window.open without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The mixed content mode is set only when VersionUtils reports support for it.
        if (VersionUtils.supportsMixedContentMode()) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Where the feature exists, force dark is turned off so pages keep their own colors even
        // under a dark system theme.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(webSettings, WebSettingsCompat.FORCE_DARK_OFF);
        }
    }

    @Override
    public void onProvideAutofillStructure(ViewStructure structure, int flags) {
        try {
            super.onProvideAutofillStructure(structure, flags);
        } catch (Exception e) {
            BaseLog.w(e);
        }
    }

    @Override
    public void onProvideAutofillVirtualStructure(ViewStructure structure, int flags) {
        try {
            super.onProvideAutofillVirtualStructure(structure, flags);
        } catch (Exception e) {
            BaseLog.w(e);
        }
    }

    @Override
    public void autofill(SparseArray<AutofillValue> values) {
        try{
            super.autofill(values);
        } catch (Exception e) {
            BaseLog.w(e);
        }

    }

    @Override
    public void autofill(AutofillValue value) {
        try{
            super.autofill(value);
        } catch (Exception e) {
            BaseLog.w(e);
        }
    }
}
