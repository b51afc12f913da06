/*
 * Startup screen with no layout of its own. onCreate injects dependencies, creates the disposable
 * container and asks Firebase Dynamic Links for a link in the launch intent. A received link is
 * wrapped as the url parameter of an app webview link and opened through the landing screen.
 * Separately, initView and onPreStart both count an app open through AppReviewUseCase and then
 * open the main screen and finish, whether the count succeeds or fails. Pending work is disposed
 * in onDestroy.
 */
package com.welnetra.view.splash;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welnetra.application.IntentLauncher;
import com.welnetra.domain.usecase.AppReviewUseCase;
import com.welnetra.view.base.BaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.pridalio.android.toastappbase.log.BaseLog;

import dagger.android.AndroidInjection;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

public class SplashActivity extends BaseActivity<ViewBinding> {

    @Inject
    public AppReviewUseCase appReviewUseCase;

    public CompositeDisposable disposables;

    @Nullable
    @Override
    public ViewBinding createBinding() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        // loadStartupData does nothing while disposables is null, so any call that reaches it
        // before this line is skipped.
        disposables = new CompositeDisposable();

        if (getIntent() != null) {
            FirebaseAnalytics.getInstance(getApplicationContext());
            // Lookup failures are ignored, and startup goes on through loadStartupData.
            FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                    .addOnSuccessListener(this::onDynamicLinkReceived)
                    .addOnFailureListener(ignored -> {
                    });
        }
    }

    private void onDynamicLinkReceived(PendingDynamicLinkData linkData) {
        if (linkData == null) {
            BaseLog.d("pendingDynamicLinkData is Null");
            return;
        }

        Uri deepLink = linkData.getLink();
        if (deepLink != null) {
            try {
                // The whole link is URL-encoded in UTF-8 so its own query survives as a single url
                // parameter; for example, "?a=1&b=2" becomes "%3Fa%3D1%26b%3D2".
                deepLink = Uri.parse("fashiongoapp://webview?url=" + URLEncoder.encode(deepLink.toString(), "UTF-8"));
                IntentLauncher.openLanding(this, deepLink);
            } catch (UnsupportedEncodingException e) {
                // If UTF-8 encoding is unavailable, the link is appended as is.
                deepLink = Uri.parse("fashiongoapp://webview?url=" + deepLink.toString());
                IntentLauncher.openLanding(this, deepLink);
            }
        }
    }

    @Override
    public void onPreStart() {
        loadStartupData();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        loadStartupData();
    }

    public final void loadStartupData() {
        // Both onPreStart and initView call this. It returns early while a dialog is visible or
        // once onDestroy has cleared disposables.
        if (hasVisibleDialog() || disposables == null) {
            return;
        }

        disposables.add(appReviewUseCase.countAppOpen()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::navigateToMain, this::onAppOpenCountError));
    }

    /**
     * A failure to count the app open still moves on to the main screen, so startup never stops
     * here.
     */
    private void onAppOpenCountError(Throwable error) throws Exception {
        navigateToMain();
    }

    public final void navigateToMain() {
        // Opens the main screen with no URL, and finishing removes the splash screen from the back
        // stack.
        IntentLauncher.openMain(this, null);
        finish();
    }

    @Override
    public void onDestroy() {
        // Disposing cancels a pending count so navigateToMain does not run after destruction, and
        // the null blocks later loadStartupData calls.
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        super.onDestroy();
    }

}
