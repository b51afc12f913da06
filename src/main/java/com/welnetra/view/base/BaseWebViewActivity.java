package com.welnetra.view.base;

import static android.webkit.WebViewClient.ERROR_BAD_URL;
import static android.webkit.WebViewClient.ERROR_FILE_NOT_FOUND;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welnetra.R;
import com.welnetra.application.IntentLauncher;
import com.welnetra.common.utils.FileSizeUtils;
import com.welnetra.common.utils.NetworkUtils;
import com.welnetra.common.utils.VersionUtils;
import com.welnetra.view.common.CommonLoadingBar;
import com.welnetra.view.common.error.CommonErrorView;
import com.welnetra.view.common.error.ErrorViewType;
import com.welnetra.view.dialog.alert.AlertDialogFragment;
import com.welnetra.view.dialog.alert.AlertDialogParams;
import com.welnetra.view.webkit.LoadingSubject;
import com.welnetra.view.webkit.error.MaxUploadSizeExceededError;
import com.welnetra.view.webkit.error.WebPageLoadError;
import com.welnetra.view.webkit.model.webview.LoadingBarOption;
import com.welnetra.view.webkit.timer.CustomTimer;
import com.welnetra.view.webkit.ui.WebViewFragment;
import com.welnetra.view.webkit.viewmodel.WebViewModel;
import com.welnetra.view.webkit.viewmodel.action.ViewModelAction;
import com.welnetra.view.webkit.viewmodel.action.appreview.AppReviewPromptAction;
import com.welnetra.view.webkit.viewmodel.viewstate.ViewState;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.pridalio.android.toastappbase.log.BaseLog;

import dagger.android.AndroidInjection;

/**
 * Abstract Activity used to show {@link WebViewFragment}.
 *
 * @param <VIEW_BINDING> generic type of ViewBinding
 * @see CommonErrorView
 * @see CommonLoadingBar
 */
public abstract class BaseWebViewActivity<VIEW_BINDING extends ViewBinding> extends BaseActivity<VIEW_BINDING> {

    // WebView ViewModel
    public WebViewModel viewModel;

    // Loading timer
    public @Nullable
    CustomTimer loadingTimer;

    /**
     * Create a timer that calls {@link #reloadIfNotLoading()} when loading times out.
     */
    public final void createLoadingTimer() {
        // Times out after 20000 ms (20 s). The timer is created once and reused by
        // startLoadingTimer.
        loadingTimer = new CustomTimer(20000L, () -> reloadIfNotLoading());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection must come before super.onCreate, because that calls setUp, initView and
        // observeViewState, which uses viewModel without a null check.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        cancelLoadingTimer();
        super.onDestroy();
    }

    // Start observing ViewState
    public final void observeViewState() {
        viewModel.getViewState().observe(this, this::onViewStateChanged);
    }

    // Ask for review
    public final void requestReview() {
        // Below Lollipop the Play review flow is skipped and the in-app popup is shown instead.
        if (!VersionUtils.supportsInAppReview()) {
            showReviewPopup();
            return;
        }

        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> launchReviewFlow(manager, task));
    }

    // Launch review flow
    private void launchReviewFlow(ReviewManager manager, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            // We can get the ReviewInfo object
            ReviewInfo reviewInfo = task.getResult();
            Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(t -> requestAppReviewAction(t));
        } else {
            // Fall back to the review popup.
            showReviewPopup();
        }
    }

    private void requestAppReviewAction(Task t) {
        // Dispatched whatever the outcome of the review flow.
        dispatchAction(new AppReviewPromptAction());
    }

    // Show app review popup
    public final void showReviewPopup() {
        AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance(
                AlertDialogParams.builder()
                        .title(getString(R.string.title_request_app_review))
                        .message(getString(R.string.message_request_app_review))
                        .firstButtonText(getString(R.string.label_cancel))
                        .secondButtonText(getString(R.string.label_ok))
                        .build());

        // The callback opens the market page through IntentLauncher.
        dialogFragment.setPositiveListener(this::openMarketPage);

        dialogFragment.show(getSupportFragmentManager(), "DialogFragment");
    }

    // Move to Play Store
    private void openMarketPage() {
        IntentLauncher.openMarketPage(this);
    }

    // Reload WebView if there is no loading
    private void reloadIfNotLoading() {
        // The timer can fire while viewModel is unset; then nothing happens.
        if (viewModel == null) {
            return;
        }
        ViewState viewState = viewModel.getViewState() == null ? null : viewModel.getViewState().getValue();
        // A missing ViewState counts as not loading. Only a WebViewFragment current fragment is
        // told about the timeout.
        if (viewState == null || viewState.getLoadingSubject() != LoadingSubject.JS) {
            // We do not refresh browser page if JavaScript loading is working.
            if (currentFragment instanceof WebViewFragment) {
                ((WebViewFragment) currentFragment).onTimeout();
            }
        }
    }

    /**
     * Dispatch {@link ViewModelAction} to {@link #viewModel}
     *
     * @param action the action to be dispatched
     */
    public void dispatchAction(ViewModelAction action) {
        // Actions are dropped silently while viewModel is unset.
        if (viewModel == null) {
            return;
        }

        viewModel.dispatch(action);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Subclasses overriding initView must call this, or ViewState is never observed and the
        // error buttons do nothing.
        observeViewState();
        setupErrorView();
    }

    /**
     * Handle {@link ViewState} event.
     *
     * @param viewState the ViewState event
     * @return boolean flag to describe whether the event was processed
     */
    public boolean handleViewState(ViewState viewState) {
        // A null event counts as handled.
        if (viewState == null) {
            return true;
        }

        switch (viewState.getType()) {
            case PAGE_CHANGED:
                hideErrorView();
                break;
            case SHOW_LOADING:
                // Each SHOW_LOADING calls start on the same timer instance, and HIDE_LOADING
                // cancels it.
                startLoadingTimer();
                showLoadingBar(viewState.getLoadingBarOption());
                break;
            case HIDE_LOADING:
                cancelLoadingTimer();
                hideLoadingBar();
                break;
            case ON_ERROR:
                handleError(viewState.getError());
                break;
            case SHOW_REVIEW_POPUP:
                requestReview();
                break;
            default:
                // false tells the caller to handle this type itself.
                return false;
        }

        return true;
    }

    /**
     * Hide error view.
     */
    public void hideErrorView() {
        CommonErrorView errorView = getErrorView();
        if (errorView == null) {
            return;
        }
        errorView.hide();
    }

    // Start timer if hasn't been started
    public final void startLoadingTimer() {
        if (loadingTimer == null) {
            createLoadingTimer();
        }

        // loadingTimer is non-null here, because createLoadingTimer has just assigned it if it was
        // missing.
        loadingTimer.start();
    }

    // cancel timer
    public final void cancelLoadingTimer() {
        if (loadingTimer != null) {
            // Cancelling before any start is a no-op.
            loadingTimer.cancel();
        }
    }

    /**
     * Navigate home page.
     */
    public abstract void goHome();

    /**
     * True if is current Error view is returnable.
     *
     * @return boolean value for returnable
     */
    public boolean isErrorViewDismissible() {
        if (currentFragment instanceof WebViewFragment) {
            // The error view can be dismissed only when the web view has history to go back to.
            // Any other fragment gives false.
            return ((WebViewFragment) currentFragment).canGoBack();
        }
        return false;
    }

    // Set up error view
    public final void setupErrorView() {
        CommonErrorView errorView = getErrorView();
        if (errorView == null) {
            return;
        }

        errorView.setButtonClickListener(this::onErrorButtonClick);
    }

    // Handle behaviour for ErrorView click event
    private void onErrorButtonClick(CommonErrorView.ButtonType buttonType) {
        switch (buttonType) {
            case BACK:
                onBackPressed();
                break;
            case HOME:
                goHome();
                break;
            case REFRESH:
                refreshPage();
                break;
            default:
                break;
        }
    }


    /**
     * Get ErrorView.
     *
     * @return {@link CommonErrorView} instance
     */
    public abstract @Nullable
    CommonErrorView getErrorView();

    /**
     * Get loading bar.
     *
     * @return {@link CommonLoadingBar} instance
     */
    public abstract @Nullable
    CommonLoadingBar getLoadingBar();

    /**
     * Refresh current WebView page.
     */
    public void refreshPage() {
        if (currentFragment instanceof WebViewFragment) {
            ((WebViewFragment) currentFragment).reloadPage();
        }
    }

    /**
     * Loads page in WebView.
     *
     * @param url URL to load
     */
    public void loadUrl(String url) {
        if (currentFragment instanceof WebViewFragment) {
            ((WebViewFragment) currentFragment).loadUrl(url);
        }
    }

    // Show error view
    public final void showWebPageError(@NonNull WebPageLoadError error) {
        CommonErrorView errorView = getErrorView();
        if (errorView == null) {
            return;
        }

        int statusCode = error.getErrorCode();
        // Only these two WebViewClient codes show NOT_FOUND; every other code shows WEB_GENERAL.
        if (statusCode == ERROR_BAD_URL || statusCode == ERROR_FILE_NOT_FOUND) {
            errorView.showError(ErrorViewType.NOT_FOUND, isErrorViewDismissible());
        } else {
            errorView.showError(ErrorViewType.WEB_GENERAL, isErrorViewDismissible());
        }
    }

    /**
     * A null throwable is ignored. Page-load errors get the error view, upload-size errors a
     * dialog with the limit, and anything else the generic dialog plus a warning log.
     */
    public void handleError(Throwable throwable) {
        if (throwable == null) {
            return;
        }

        if (throwable instanceof WebPageLoadError) {
            showWebPageError((WebPageLoadError) throwable);
        } else if (throwable instanceof MaxUploadSizeExceededError) {
            long maxUploadSize = ((MaxUploadSizeExceededError) throwable).getMaxUploadSize();
            // The message includes the limit, formatted as a human-readable file size.
            final String message = getString(R.string.error_message_exceed_max_image_size,
                    FileSizeUtils.formatFileSize(this, maxUploadSize));
            AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance(
                    AlertDialogParams.builder()
                            .title(getString(R.string.error_title_exceed_max_image_size))
                            .message(message)
                            .firstButtonText(getString(R.string.label_ok))
                            .build());
            dialogFragment.show(getSupportFragmentManager(), "DialogFragment");
        } else {
            showErrorDialog();
            // The user field is set only around this one warning and cleared right after, so later
            // logs do not carry it.
            BaseLog.setUserField("mvi_log", com.pridalio.architecture.DebugLogger.getLog());
            BaseLog.w("BaseWebViewActivity > handleError() : ", throwable);
            BaseLog.setUserField("mvi_log", "");
        }
    }

    // Show generic Error dialog
    public final void showErrorDialog() {
        // The message is chosen from connectivity at the moment the dialog is built.
        AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance(
                AlertDialogParams.builder()
                        .title(getString(R.string.error_title_general))
                        .message(getString(NetworkUtils.isNetworkConnected(this)
                                ? R.string.error_message_general
                                : R.string.error_message_general_connection))
                        .firstButtonText(getString(R.string.label_ok))
                        .build());

        dialogFragment.show(getSupportFragmentManager(), "DialogFragment");
    }

    /**
     * Called when {@link WebViewModel}'s {@link ViewState} has changed.
     *
     * @param viewState the {@link ViewState} event
     */
    public abstract void onViewStateChanged(ViewState viewState);

    /**
     * Hide loading bar from current Activity.
     */
    public final void hideLoadingBar() {
        // Without a binding no content view was set, so the loading bar is left alone.
        if (binding == null) {
            return;
        }

        CommonLoadingBar loadingBar = getLoadingBar();
        if (loadingBar != null) {
            loadingBar.setLoadingBarVisible(false);
        }
    }

    /**
     * Show loading bar to current Activity.
     *
     * @param option the loading bar options
     */
    public final void showLoadingBar(LoadingBarOption option) {
        if (binding == null) {
            return;
        }

        // A null option shows the bar with an empty message.
        String message = option == null ? "" : option.getMessage();
        CommonLoadingBar loadingBar = getLoadingBar();
        if (loadingBar != null) {
            loadingBar.setLoading(true, message);
        }
    }
}
