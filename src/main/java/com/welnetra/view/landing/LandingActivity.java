/*
 * Receives a deep-link intent, routes its URI to another screen and finishes at once, with no
 * layout of its own. routeUri accepts two kinds of URI. A URI with the app's custom scheme is
 * dispatched by host through handleLandingUri and then reported as read through enqueuePushRead. A
 * link whose host matches the campaign domain resource is opened in the main screen. For any
 * target other than the main screen, launchMainIfRoot first opens the splash screen when this
 * activity is the root of its task.
 */
package com.welnetra.view.landing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.welnetra.R;
import com.welnetra.application.IntentLauncher;
import com.welnetra.application.notification.PushReadWorker;
import com.welnetra.view.base.BaseActivity;
import com.pridalio.android.toastappbase.log.BaseLog;

public class LandingActivity extends BaseActivity<ViewBinding> {

    @Override
    public void initView(@Nullable final Bundle savedInstanceState) {
        // Any exception from routing is logged, and finish runs afterwards in every case, so this
        // activity never stays on screen.
        try {
            handleIntentUri();
        } catch (Exception e) {
            BaseLog.w("Handle landing url error : ", e);
        }

        finish();
    }

    /**
     * Host matching ignores case. A null or unrecognised host matches no branch and is only
     * logged.
     */
    public final void handleLandingUri(@NonNull final Uri uri) {
        final String host = uri.getHost();

        if ("systemsetting".equalsIgnoreCase(host)) {
            launchMainIfRoot();
            IntentLauncher.openAppSettings(this);
        } else if ("webview".equalsIgnoreCase(host)) {
            handleWebUri(uri);
        } else if ("opensourcelicense".equalsIgnoreCase(host)) {
            launchMainIfRoot();
            IntentLauncher.openOpenSourceLicenses(this);
        } else if ("cookiesetting".equalsIgnoreCase(host)) {
            launchMainIfRoot();
            IntentLauncher.openMainWithCookieSettings(this);
        } else {
            BaseLog.w("Unknown host: " + uri.toString());
        }
    }

    public final void handleIntentUri() {
        if (getIntent() != null && getIntent().getData() != null) {
            routeUri(getIntent().getData());
        } else {
            BaseLog.w("Uri is empty");
        }
    }

    public final void routeUri(@Nullable final Uri uri) {
        // The check compares by reference to Uri.EMPTY. Any other empty URI falls through to the
        // scheme check and is logged as unknown.
        if (uri == null || uri == Uri.EMPTY) {
            BaseLog.w("Uri is empty");
            return;
        }

        BaseLog.d("Received landing URI : " + uri.toString());

        // A missing scheme becomes an empty string, which matches neither the custom scheme nor,
        // without a matching host, the campaign branch.
        final String scheme = uri.getScheme() != null ? uri.getScheme().trim() : "";
        if ("fashiongoapp".equalsIgnoreCase(scheme)) {
            handleLandingUri(uri);
            // Runs after routing for every URI with this scheme, even when the host was not
            // recognised.
            enqueuePushRead(uri);
        } else if (getString(R.string.campaign_url_domain).equalsIgnoreCase(uri.getHost()) &&
                !TextUtils.isEmpty(uri.getPath())) {
            // A campaign link needs both a matching host and a non-empty path. The whole link, not
            // a query parameter, is handed to the main screen.
            IntentLauncher.openMain(this, uri.toString());
        } else {
            BaseLog.w("Unknown scheme: " + uri.toString());
        }
    }

    public final void handleWebUri(@NonNull final Uri uri) {
        // The target comes from the url query parameter, which getQueryParameter returns already
        // decoded. If it is missing or empty, nothing opens.
        final String targetUrl = uri.getQueryParameter("url");

        if (TextUtils.isEmpty(targetUrl)) {
            BaseLog.w("Target url is empty: " + uri.toString());
            return;
        }

        final String landingType = uri.getQueryParameter("landingtype");
        // For example, landingtype=modal&navigationbar=true opens a modal web view with its
        // navigation bar. system hands the URL to whatever app handles ACTION_VIEW. Any other or
        // missing type loads the URL in the main screen, which needs no splash beneath it.
        if ("modal".equalsIgnoreCase(landingType)) {
            launchMainIfRoot();
            IntentLauncher.openModalWebView(this, targetUrl, uri.getBooleanQueryParameter("navigationbar", false));
        } else if ("system".equalsIgnoreCase(landingType)) {
            launchMainIfRoot();
            IntentLauncher.startActivitySafely(this,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl)));
        } else {
            IntentLauncher.openMain(this, targetUrl);
        }
    }

    public final void launchMainIfRoot() {
        // isTaskRoot is true when no other activity of this task lies below this one, for instance
        // when the link itself started the task.
        if (isTaskRoot()) {
            IntentLauncher.openSplash(this);
        }
    }

    public final void enqueuePushRead(@NonNull final Uri uri) {
        final String encodedMessageId = uri.getQueryParameter("messageid");

        // A missing or non-numeric id, such as "12a", skips the work silently. An id of "42"
        // enqueues a one-time PushReadWorker with ARG_MESSAGE_ID set to 42.
        if (TextUtils.isEmpty(encodedMessageId)) {
            return;
        }

        long messageId;
        try {
            messageId = Long.parseLong(encodedMessageId);
        } catch (NumberFormatException e) {
            return;
        }

        final Data input = new Data.Builder()
                .putLong("ARG_MESSAGE_ID", messageId)
                .build();

        final WorkRequest pushReadWorkRequest = new OneTimeWorkRequest.Builder(PushReadWorker.class)
                .setInputData(input)
                .build();
        WorkManager.getInstance(this).enqueue(pushReadWorkRequest);
    }

    @Nullable
    @Override
    public ViewBinding createBinding() {
        // No layout is inflated, because initView finishes the activity before anything is shown.
        return null;
    }
}
