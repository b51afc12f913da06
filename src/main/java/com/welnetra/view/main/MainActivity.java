/*
 * Hosts the main web screen: a WebViewFragment in the container, plus a bottom navigation bar,
 * error view and loading bar that are handed to the base web view activity. Start-up wires the
 * bottom tabs and then starts the consent SDK. The main fragment is added from the SDK's success,
 * failure or dismissal callbacks, so page loading waits on the SDK. View states from the view
 * model update badges, tab selection, tab menus and bar visibility. A keyboard observer hides the
 * bar while the soft keyboard shows and restores it afterwards from the latest view state. New
 * intents can load a URL, forward a share or reopen the cookie preferences.
 */
package com.welnetra.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.welnetra.R;
import com.welnetra.common.livedata.KeyboardStatusLiveData;
import com.welnetra.common.utils.BadgeUtils;
import com.welnetra.databinding.MainActivityBinding;
import com.welnetra.domain.model.tab.TabMenu;
import com.welnetra.view.base.BaseWebViewActivity;
import com.welnetra.view.common.CommonLoadingBar;
import com.welnetra.view.common.error.CommonErrorView;
import com.welnetra.view.webkit.model.bottomtab.BottomMenuButtonOptions;
import com.welnetra.view.webkit.model.bottomtab.BottomMenuVisibilityOptions;
import com.welnetra.view.webkit.ui.WebViewFragment;
import com.welnetra.view.webkit.viewmodel.action.bottomtab.ActionBottomTabClicked;
import com.welnetra.view.webkit.viewmodel.action.lifecycle.LifecycleResumeAction;
import com.welnetra.view.webkit.viewmodel.viewstate.ViewState;
import com.onetrust.otpublishers.headless.Public.OTCallback;
import com.onetrust.otpublishers.headless.Public.OTEventListener;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;
import com.pridalio.android.toastappbase.log.BaseLog;

public class MainActivity extends BaseWebViewActivity<MainActivityBinding> {

    /**
     * -1 means no back press has been accepted yet. Otherwise it holds the time in milliseconds of
     * the last press passed on to super.
     */
    public long lastBackPressTime = -1L;

    public KeyboardStatusLiveData keyboardStatus;
    /**
     * Kept in a field so that setKeyboardObserverEnabled adds and removes the same observer
     * instance.
     */
    public final Observer<KeyboardStatusLiveData.Status> keyboardObserver = this::onKeyboardStatusChanged;
    public OTPublishersHeadlessSDK consentSdk;

    /**
     * When the keyboard hides, the bar comes back only if the latest view state marks it visible.
     * Neither change is animated.
     */
    private void onKeyboardStatusChanged(KeyboardStatusLiveData.Status status) {
        if (status == KeyboardStatusLiveData.Status.SHOWING) {
            binding.bottomNavigation.animateVisibility(false, false);
        } else {
            binding.bottomNavigation.animateVisibility(isBottomBarVisible(), false);
        }
    }

    @Override
    public void goHome() {
        if (currentFragment instanceof WebViewFragment) {
            WebViewFragment f = (WebViewFragment) currentFragment;
            f.loadUrl(getString(R.string.web_main_url));
        }
    }

    @Override
    public void onViewStateChanged(ViewState viewState) {
        if (viewState == null) {
            return;
        }

        // The base class gets the first chance at each state. When it reports the state as
        // handled, the switch below is skipped.
        if (handleViewState(viewState)) {
            return;
        }

        // Any type not listed here is ignored.
        switch (viewState.getType()) {
            case REFRESH_BADGE:
                updateBadges(viewState.getAccountBadgeCount(), viewState.getCartBadgeCount());
                break;
            case CHANGE_TAB_VISIBILITY:
                applyBottomMenuVisibility(viewState.getBottomMenuVisibilityOptions());
                break;
            case SELECT_TAB:
                selectTab(viewState.getBottomMenuButtonOptions());
                break;
            case UPDATE_BOTTOM_TAB:
                binding.bottomNavigation.setTabMenus(viewState.getTabMenus(), viewState.getSelectedTabId());
                break;
            default:
                break;
        }
    }

    @Override
    public MainActivityBinding createBinding() {
        return MainActivityBinding.inflate(getLayoutInflater());
    }

    public final void dispatchShare(String action, String photoUrl) {
        if (currentFragment instanceof WebViewFragment) {
            WebViewFragment f = (WebViewFragment) currentFragment;
            f.handleShare(action, photoUrl);
        }
    }

    /**
     * A non-empty ARG_URL wins, and nothing else in the intent is read. Otherwise a share needs
     * both the action and the image URI, and the cookie-setting flag is checked independently of
     * the share.
     */
    public final void handleIntent(Intent intent) {
        final String url = intent.getStringExtra("ARG_URL");

        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
            return;
        }

        final String action = intent.getStringExtra("ARG_ACTION_TYPE");
        final String photoUri = intent.getStringExtra("ARG_IMAGE_URI");

        if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(photoUri)) {
            dispatchShare(action, photoUri);
        }

        if (intent.hasExtra("ARG_COOKIE_SETTING") &&
                intent.getBooleanExtra("ARG_COOKIE_SETTING", false)) {
            // Reached only when no SDK instance exists yet. Its start callback decides what UI to
            // show by reading getIntent(), not the intent passed to this method.
            if (consentSdk == null) {
                initConsentSdk();
            } else {
                consentSdk.showPreferenceCenterUI(this);
            }
        }
    }

    public final void initConsentSdk() {
        // Each call builds a fresh SDK instance, registers a listener on it and starts it.
        consentSdk = new OTPublishersHeadlessSDK(this);
        final OTEventListener eventListener = new OTEventListener() {

            @Override
            public void onPreferenceCenterConfirmChoices() {

            }

            @Override
            public void onPreferenceCenterRejectAll() {

            }

            @Override
            public void onPreferenceCenterAcceptAll() {

            }

            @Override
            public void onVendorListVendorLegitimateInterestChanged(String vendorId, int legitInterest) {

            }

            @Override
            public void onVendorListVendorConsentChanged(String vendorId, int consentStatus) {

            }

            @Override
            public void onVendorConfirmChoices() {

            }

            @Override
            public void onHideVendorList() {

            }

            @Override
            public void onShowVendorList() {

            }

            @Override
            public void onHidePreferenceCenter() {

            }

            @Override
            public void onShowPreferenceCenter() {

            }

            @Override
            public void onPreferenceCenterPurposeConsentChanged(String purposeId, int consentStatus) {

            }

            @Override
            public void onPreferenceCenterPurposeLegitimateInterestChanged(String purposeId, int legitInterest) {

            }

            @Override
            public void onHideBanner() {

            }

            @Override
            public void onShowBanner() {

            }

            @Override
            public void onBannerClickedRejectAll() {

            }

            @Override
            public void onBannerClickedAcceptAll() {

            }

            @Override
            public void allSDKViewsDismissed(String interactionType) {
                // Invoked every time SDK views are closed from front-end.
                if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
                    // The check stops a second fragment from being added when a start callback has
                    // already placed one in the container.
                    addMainFragment();
                }
            }
        };
        consentSdk.addEventListener(eventListener);

        String domainId = "00000000-0000-0000-0000-000000000000";

        String language = "en";
        // However start-up ends, success or failure, the main fragment is added, so web content
        // loads even when the SDK cannot start.
        consentSdk.startSDK("cdn.cookielaw.org", domainId, language, null, new OTCallback() {
            @Override
            public void onSuccess(@NonNull OTResponse otSuccessResponse) {
                // The fragment is added before any banner or preference center appears.
                addMainFragment();

                // When a banner is due and the launch intent carries the cookie-setting flag, the
                // preference center opens directly. Without the flag, the standard banner UI is
                // set up. Showing either UI can throw IllegalStateException, which is logged
                // instead of ending start-up.
                if (consentSdk.shouldShowBanner()) {
                    try {
                        if (getIntent().hasExtra("ARG_COOKIE_SETTING") &&
                                getIntent().getBooleanExtra("ARG_COOKIE_SETTING", false)) {
                            consentSdk.showPreferenceCenterUI(MainActivity.this);
                        } else {
                            consentSdk.setupUI(MainActivity.this, 0);
                        }
                    } catch (IllegalStateException e) {
                        BaseLog.e(e);
                    }
                }

            }

            @Override
            public void onFailure(@NonNull OTResponse otErrorResponse) {
                addMainFragment();
            }
        });
    }

    public final void setupKeyboardObserver() {
        // If the binding is still null, no live data is created here.
        if (binding == null) {
            return;
        }

        keyboardStatus = new KeyboardStatusLiveData(binding.getRoot());
        // Observes only if the bar is visible at this moment. Later visibility changes turn
        // observation on or off through setKeyboardObserverEnabled.
        if (binding.bottomNavigation.getVisibility() == View.VISIBLE) {
            keyboardStatus.observe(this, keyboardObserver);
        }
    }


    public final boolean isBottomBarVisible() {
        // Any null along the chain, including missing visibility options, gives false.
        if (viewModel == null || viewModel.getViewState().getValue() == null) {
            return false;
        }

        try {
            final BottomMenuVisibilityOptions visibilityOptions =
                    viewModel.getViewState().getValue().getBottomMenuVisibilityOptions();
            return visibilityOptions.isVisible();
        } catch (NullPointerException e) {
            return false;
        }
    }

    public final void onBottomTabSelected(TabMenu tabMenu, boolean isNavigatePage) {
        if (currentFragment instanceof WebViewFragment) {
            WebViewFragment f = (WebViewFragment) currentFragment;
            f.openTab(tabMenu);
        }

        // The tab-click action is dispatched even when the current fragment is not a web view.
        dispatchAction(ActionBottomTabClicked.builder().setTabMenu(tabMenu).build());
    }

    public final void updateBadges(long accountCount, long bagCount) {
        if (binding == null) {
            return;
        }

        // For example, counts 3 and 2 set the account badge to 3, the bag badge to 2 and the
        // launcher icon badge to 3. The icon uses only the account count, narrowed to int.
        binding.bottomNavigation.updateBadge("account",
                accountCount);
        binding.bottomNavigation.updateBadge("bag",
                bagCount);
        BadgeUtils.setBadgeCount(this, (int) accountCount);
    }

    public final void selectTab(BottomMenuButtonOptions payload) {
        if (binding != null && payload != null) {
            binding.bottomNavigation.selectTab(payload.getType(),
                    payload.isNavigatePage());
        }
    }

    public final void setKeyboardObserverEnabled(boolean isVisible) {
        if (binding == null) {
            return;
        }

        // Creates the live data on first use, so a visibility change that arrives before
        // setupKeyboardObserver created it still works.
        if (keyboardStatus == null) {
            keyboardStatus = new KeyboardStatusLiveData(binding.getRoot());
        }

        if (isVisible) {
            keyboardStatus.observe(this, keyboardObserver);
        } else {
            // Removes every observer this activity registered on the live data, not only
            // keyboardObserver.
            keyboardStatus.removeObservers(this);
        }
    }

    public final void applyBottomMenuVisibility(BottomMenuVisibilityOptions payload) {
        if (binding == null || payload == null) {
            return;
        }

        binding.bottomNavigation.animateVisibility(payload.isVisible(),
                payload.isAnimation());
        // A hidden bar needs no keyboard tracking, so observation follows the requested
        // visibility.
        setKeyboardObserverEnabled(payload.isVisible());
    }

    public final void setupBottomNavigation() {
        if (binding == null) {
            return;
        }

        binding.bottomNavigation.setOnNavigationItemSelectedListener(this::onBottomTabSelected);
    }

    public final void addMainFragment() {
        Intent intent = getIntent();

        // Reads the extras from getIntent(). Any missing extra is passed as null.
        WebViewFragment fragment = WebViewFragment.newInstanceWithShare(
                intent.getStringExtra("ARG_URL"),
                intent.getStringExtra("ARG_ACTION_TYPE"),
                intent.getStringExtra("ARG_IMAGE_URI"));
        addFragment(R.id.container, fragment, false);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The main fragment is not added here. It appears later from the consent SDK callbacks
        // started on the next lines.
        super.initView(savedInstanceState);
        setupBottomNavigation();
        initConsentSdk();
    }

    @Nullable
    @Override
    public CommonErrorView getErrorView() {
        return binding == null ? null : binding.errorView;
    }

    @Nullable
    @Override
    public CommonLoadingBar getLoadingBar() {
        return binding == null ? null : binding.loadingBar;
    }

    @Override
    public void onBackPressed() {
        // Ignore repeated back presses within a second while loading
        if (binding != null && binding.loadingBar.getVisibility() == View.VISIBLE
                && lastBackPressTime > 0
                && System.currentTimeMillis() - lastBackPressTime < 1000L) {
            return;
        }
        // Ignored presses return before this line, so the one-second window runs from the last
        // accepted press. For example, with the loading bar visible, presses at 5000 ms and 5600
        // ms leave the second one ignored, because 600 < 1000. A third press at 6100 ms is then
        // 1100 ms after the last accepted press, so it goes through.
        lastBackPressTime = System.currentTimeMillis();
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the base creation, the view model is sent a resume action and keyboard observation
        // is set up.
        dispatchAction(new LifecycleResumeAction());
        setupKeyboardObserver();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles intents delivered later to this running activity. The first intent is read
        // through getIntent() by addMainFragment and by the consent start callback.
        handleIntent(intent);
    }

}
