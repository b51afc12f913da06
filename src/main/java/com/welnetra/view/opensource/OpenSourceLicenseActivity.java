/*
 * Shows the open-source license text stored in app preferences under a toolbar titled with the
 * license title string. initView sets up the toolbar first and then fills the text view, and both
 * steps do nothing while binding is null. Back runs back navigation, close finishes the screen,
 * and shouldLaunchManager returns false for this screen.
 */
package com.welnetra.view.opensource;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.welnetra.R;
import com.welnetra.application.preferences.NonCryptoAppPreferences;
import com.welnetra.databinding.OpenSourceLicenseBinding;
import com.welnetra.databinding.ToolbarLayoutBinding;
import com.welnetra.view.base.BaseActivity;

public class OpenSourceLicenseActivity extends BaseActivity<OpenSourceLicenseBinding> {

    public final void loadLicenseText() {
        if (binding == null) {
            return;
        }

        String licenseText = NonCryptoAppPreferences.getInstance().getOpenSourceLicense();
        // With no stored text, the text view keeps whatever content the layout gives it.
        if (TextUtils.isEmpty(licenseText)) {
            return;
        }
        binding.openSourceLicenseText.setText(licenseText);
    }

    public final void setupToolbar() {
        if (binding == null) {
            return;
        }
        ToolbarLayoutBinding toolbarLayoutBinding = binding.toolbarLayout;
        // Built-in home, up and title display are turned off so the layout's own back, close and
        // title views are what appear.
        setSupportActionBar(toolbarLayoutBinding.toolbar);
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        toolbarLayoutBinding.backButton.setOnClickListener(this::onBackClicked);
        toolbarLayoutBinding.closeButton.setOnClickListener(this::onCloseClicked);
        toolbarLayoutBinding.toolbarTitle.setText(R.string.title_open_source_license);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onCloseClicked(View view) {
        finish();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setupToolbar();
        loadLicenseText();
    }

    @Nullable
    @Override
    public OpenSourceLicenseBinding createBinding() {
        return OpenSourceLicenseBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean shouldLaunchManager() {
        return false;
    }
}
