/*
 * Hosts a web page in a WebViewFragment on a modal screen, with an optional toolbar whose back
 * button runs back navigation and whose close button finishes the screen. initView reads the page
 * URL and the toolbar flag from intent extras. View-state changes go first to the inherited
 * handler. Only an unhandled SELECT_TAB state is treated here: it finds the tab whose id matches
 * the selected button type and opens that tab's click URL on the main screen. After openUrl the
 * screen always finishes, and goHome takes the same path with the main web URL.
 */
package com.welnetra.view.modal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.welnetra.R;
import com.welnetra.application.IntentLauncher;
import com.welnetra.common.utils.DisplayUtils;
import com.welnetra.databinding.ModalWebviewBinding;
import com.welnetra.databinding.ToolbarLayoutBinding;
import com.welnetra.domain.model.tab.TabMenu;
import com.welnetra.view.base.BaseWebViewActivity;
import com.welnetra.view.common.CommonLoadingBar;
import com.welnetra.view.common.error.CommonErrorView;
import com.welnetra.view.webkit.model.bottomtab.BottomMenuButtonOptions;
import com.welnetra.view.webkit.ui.WebViewFragment;
import com.welnetra.view.webkit.viewmodel.viewstate.ViewStateType;
import com.welnetra.view.webkit.viewmodel.viewstate.ViewState;

import java.util.List;

public class ModalWebViewActivity extends BaseWebViewActivity<ModalWebviewBinding> {

    public final void setupToolbar() {
        if (binding == null) {
            return;
        }
        // The toolbar stays hidden unless the caller sets ARG_SHOW_TOOLBAR to true. Visibility is
        // applied before the early return, so a hidden toolbar is also left without listeners.
        boolean showToolbar = getIntent().getBooleanExtra("ARG_SHOW_TOOLBAR", false);
        ToolbarLayoutBinding toolbarLayoutBinding = binding.toolbarLayout;
        DisplayUtils.setVisible(toolbarLayoutBinding.getRoot(), showToolbar);
        if (!showToolbar) {
            return;
        }

        // Home, up and built-in title display are turned off, so only the layout's own back, close
        // and title views show.
        setSupportActionBar(toolbarLayoutBinding.toolbar);
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        toolbarLayoutBinding.backButton.setOnClickListener(this::onBackClicked);
        toolbarLayoutBinding.closeButton.setOnClickListener(this::onCloseClicked);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onCloseClicked(View view) {
        finish();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setupToolbar();

        String url = getIntent().getStringExtra("ARG_URL");
        // ARG_URL is passed to WebViewFragment.newInstance as read, including null when the extra
        // is absent.
        addFragment(R.id.container, WebViewFragment.newInstance(url), false);
    }

    @Nullable
    @Override
    public ModalWebviewBinding createBinding() {
        return ModalWebviewBinding.inflate(getLayoutInflater());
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
    public void setTitle(CharSequence title) {
        if (binding == null) {
            return;
        }

        // Titles go into the toolbar's title view, not the activity title. When the toolbar is
        // hidden, the text is still set but not seen.
        binding.toolbarLayout.toolbarTitle.setText(title);
    }

    @Override
    public void onViewStateChanged(ViewState state) {
        if (state == null) {
            return;
        }
        // States that the base handler consumes are not looked at again here.
        if (handleViewState(state)) {
            return;
        }
        if (state.getType() == ViewStateType.SELECT_TAB) {
            navigateToTabPage(state.getBottomMenuButtonOptions(), state.getTabMenus());
        }
    }

    public final void openUrl(String url) {
        // A null or empty URL skips the launch, but finish still runs, so the modal closes either
        // way.
        if (!TextUtils.isEmpty(url)) {
            IntentLauncher.openMain(this, url);
        }
        finish();
    }

    public final void navigateToTabPage(BottomMenuButtonOptions options, List<TabMenu> tabMenus) {
        if (options == null || !options.isNavigatePage()) {
            return;
        }
        String id = options.getType();
        String clickUrl = null;
        // tabMenus is iterated without a null check, so it must be non-null whenever navigation is
        // allowed. The first menu whose id equals the button type ignoring case wins; for example,
        // type "home" matches id "HOME". With no match, clickUrl stays null and openUrl only
        // closes the screen.
        for (TabMenu tabMenu : tabMenus) {
            if (tabMenu.getId().equalsIgnoreCase(id)) {
                clickUrl = tabMenu.getClickUrl();
                break;
            }
        }
        openUrl(clickUrl);
    }

    @Override
    public void goHome() {
        String url = getString(R.string.web_main_url);
        openUrl(url);
    }
}
