/*
 * Shows a dialog with a title, a message and up to two buttons, all taken from a
 * RequestPermissionDialogParams given through newInstance or setParams before the view is created.
 * onCreateView inflates the layout and hands it to bindContent. bindContent fills the texts, hides
 * any button whose label is empty, and then wires both buttons. Either click runs the matching
 * listener inherited from the base dialog, if one is set, and then dismisses the dialog.
 */
package com.welnetra.view.dialog.permission;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welnetra.databinding.RequestPermissionBinding;
import com.welnetra.view.dialog.base.BaseDialogFragment;
import com.welnetra.view.dialog.base.ButtonListener;

public class RequestPermissionDialog extends BaseDialogFragment {

    /**
     * Read only when the view is created, so a value set after onCreateView does not change the
     * texts already shown.
     */
    @Nullable
    public RequestPermissionDialogParams params;

    /**
     * Create a new instance of RequestPermissionDialog from parameters
     *
     * @param params RequestPermissionDialogParams
     * @return RequestPermissionDialog
     */
    public static RequestPermissionDialog newInstance(RequestPermissionDialogParams params) {
        RequestPermissionDialog dialog = new RequestPermissionDialog();
        dialog.setParams(params);
        return dialog;
    }

    /**
     * The listener is optional, but the dialog is dismissed in every case. State loss is allowed,
     * so a click that arrives after the host has saved its state does not throw.
     */
    private void onPositiveClicked(View view) {
        ButtonListener positiveListener = this.positiveListener;
        if (null != positiveListener) {
            positiveListener.onClick();
        }
        dismissAllowingStateLoss();
    }

    private void onNegativeClicked(View view) {
        ButtonListener negativeListener = this.negativeListener;
        if (null != negativeListener) {
            negativeListener.onClick();
        }
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RequestPermissionBinding binding = RequestPermissionBinding.inflate(inflater);
        bindContent(binding);
        return binding.getRoot();
    }

    public final void bindContent(RequestPermissionBinding binding) {
        // With no params or no attached activity, the layout keeps its default texts and no click
        // listeners are set, so the buttons do nothing when tapped.
        if (null == params || getActivity() == null) {
            return;
        }

        binding.title.setText(params.getTitle());
        binding.message.setText(params.getMessage());

        // A null or empty label hides the button. For example, a builder that sets only
        // positiveButtonText gives a one-button dialog.
        if (TextUtils.isEmpty(params.getPositiveButton())) {
            binding.positiveButton.setVisibility(View.GONE);
        } else {
            binding.positiveButton.setText(params.getPositiveButton());
        }

        String negativeTitle = params.getNegativeButton();
        if (TextUtils.isEmpty(negativeTitle)) {
            binding.negativeButton.setVisibility(View.GONE);
        } else {
            binding.negativeButton.setText(negativeTitle);
        }

        bindListeners(binding);
    }

    public final void setParams(@Nullable RequestPermissionDialogParams params) {
        this.params = params;
    }

    /**
     * Called last from bindContent. Both buttons get a listener, even one that was just hidden.
     */
    public final void bindListeners(RequestPermissionBinding binding) {
        binding.positiveButton.setOnClickListener(v -> onPositiveClicked(v));
        binding.negativeButton.setOnClickListener(v -> onNegativeClicked(v));
    }
}
