/*
 * Shows a non-cancelable startup dialog whose content depends on the LaunchingType: maintenance,
 * notice, mandatory or optional update, or unsupported OS version. The params live in a field set
 * by newInstance, not in the arguments bundle. populateViews fills the views through one binder
 * per type, then wires both buttons and turns cancel off. The back key is handled through a key
 * listener registered in onResume. It closes the app's task for maintenance, mandatory update or
 * missing params, and otherwise just dismisses.
 */
package com.welnetra.view.dialog.launching;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.welnetra.R;
import com.welnetra.application.IntentLauncher;
import com.welnetra.databinding.LaunchingAlertBinding;
import com.welnetra.domain.model.launching.LaunchingType;
import com.welnetra.view.dialog.base.BaseDialogFragment;

public class LaunchingDialogFragment extends BaseDialogFragment {
    /**
     * Null leaves the inflated layout unfilled and makes the back key close the app.
     */
    @Nullable public LaunchingDialogParams params;

    public static LaunchingDialogFragment newInstance(LaunchingDialogParams params) {
        final LaunchingDialogFragment fragment = new LaunchingDialogFragment();
        fragment.setParams(params);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final LaunchingAlertBinding binding =
                LaunchingAlertBinding.inflate(inflater);
        populateViews(binding);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered on every resume, when getDialog() returns the dialog built for this fragment.
        registerKeyListener();
    }

    public final void registerKeyListener() {
        Dialog dialog = getDialog();

        if (dialog == null) {
            return;
        }

        dialog.setOnKeyListener((di, keyCode, event) -> onDialogKey(di, keyCode, event));
    }

    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (getActivity() == null) {
            return false;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: with MANDATORY_UPDATE, back finishes this activity and the ones below it in
            // the task, so the user cannot get past the dialog.
            if (shouldExitApp()) {
                ActivityCompat.finishAffinity(getActivity());
            } else {
                dismissAllowingStateLoss();
            }
            // Returning true consumes the key, so the dialog's own back handling does not run.
            return true;
        }

        return false;
    }

    /**
     * Missing params count as a reason to exit, just like the two blocking types.
     */
    public final boolean shouldExitApp() {
        return params == null
                || params.getLaunchingType() == LaunchingType.MAINTENANCE
                || params.getLaunchingType() == LaunchingType.MANDATORY_UPDATE;
    }

    public final void setParams(@Nullable LaunchingDialogParams params) {
        this.params = params;
    }

    public final void populateViews(LaunchingAlertBinding binding) {
        if (params == null
            || getActivity() == null) {
            return;
        }

        final LaunchingType type = params.getLaunchingType();

        switch (type) {
            case MAINTENANCE:
                bindNoticeContent(binding, true);
                break;
            case NOTICE:
                bindNoticeContent(binding, false);
                break;
            case MANDATORY_UPDATE:
                bindMandatoryUpdate(binding);
                break;
            case OPTIONAL_UPDATE:
                bindOptionalUpdate(binding);
                break;
            case UNSUPPORT_SYSTEM_VERSION:
                bindUnsupportedVersion(binding);
                break;
            // Any other type leaves the texts from the layout and still gets buttons and
            // non-cancelable mode below.
            default:
                break;
        }

        // to make the text scrollable
        binding.message.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Buttons hidden by a binder still get listeners, but a hidden button cannot be tapped.
        bindButtons(binding);
        // With cancel off, back and outside taps no longer dismiss on their own; back reaches only
        // the key listener.
        setCancelable(false);
    }

    public final void bindButtons(LaunchingAlertBinding binding) {
        binding.positiveButton.setOnClickListener(this::onDetailsClick);
        binding.negativeButton.setOnClickListener(this::onCloseClick);
    }

    public final void bindNoticeContent(LaunchingAlertBinding binding, boolean isMaintenance) {
        if (params == null) {
            return;
        }

        // Maintenance and notice share this binder and differ only in the title resource.
        int titleText = isMaintenance ? R.string.title_maintenance : R.string.title_notice;
        binding.title.setText(titleText);
        binding.message.setText(params.getMessage());

        // Without a detail URL only the close button remains.
        if (TextUtils.isEmpty(params.getDetailUrl())) {
            binding.positiveButton.setVisibility(View.GONE);
        } else {
            binding.positiveButton.setText(R.string.label_show_details);
        }

        binding.negativeButton.setText(R.string.label_close);
    }

    public final void bindMandatoryUpdate(LaunchingAlertBinding binding) {
        if (params == null) {
            return;
        }

        binding.title.setText(R.string.title_mandatory_update);
        binding.message.setText(R.string.message_mandatory_update);
        binding.positiveButton.setText(R.string.label_update);
        // A mandatory update offers only the update button, and that button opens the detail URL.
        binding.negativeButton.setVisibility(View.GONE);
    }

    public final void bindOptionalUpdate(LaunchingAlertBinding binding) {
        if (params == null) {
            return;
        }

        binding.title.setText(R.string.title_optional_update);
        binding.message.setText(R.string.message_optional_update);
        binding.positiveButton.setText(R.string.label_update);
        // An optional update keeps both buttons: update opens the detail URL and "no thanks" just
        // dismisses.
        binding.negativeButton.setText(R.string.label_no_thanks);
    }

    public final void bindUnsupportedVersion(LaunchingAlertBinding binding) {
        if (params == null) {
            return;
        }

        binding.title.setText(getString(R.string.title_unsupported_os));
        // The minimum OS version is formatted into the message string.
        binding.message.setText(getString(R.string.message_unsupported_os, params.getMinSystemVersion()));

        binding.positiveButton.setVisibility(View.GONE);
        binding.negativeButton.setText(R.string.label_close);
    }

    private void onDetailsClick(View v) {
        if (positiveListener != null) {
            positiveListener.onClick();
        }

        // The listener runs first, then the detail URL is opened, then the dialog closes. Update
        // buttons also take this path.
        openDetailUrl();
        dismissAllowingStateLoss();
    }

    private void onCloseClick(View v) {
        if (negativeListener != null) {
            negativeListener.onClick();
        }

        dismissAllowingStateLoss();
    }

    public final void openDetailUrl() {
        if (params == null) {
            return;
        }

        final String url = params.getDetailUrl();

        // View the detail URL
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // The view intent goes through IntentLauncher rather than a direct startActivity call.
        IntentLauncher.startActivitySafely(getActivity(), intent);
    }
}
