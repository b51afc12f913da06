/*
 * Shows a simple alert with a title, a message and up to two buttons. newInstance copies the texts
 * from AlertDialogParams into the arguments bundle. onCreateView inflates the layout and
 * bindContent reads the texts back, hiding any button whose text is empty. A button click runs the
 * listener inherited from BaseDialogFragment, if one is set, and then dismisses the dialog.
 */
package com.welnetra.view.dialog.alert;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welnetra.databinding.CommonAlertBinding;
import com.welnetra.view.dialog.base.BaseDialogFragment;

public class AlertDialogFragment extends BaseDialogFragment {
    public static AlertDialogFragment newInstance(AlertDialogParams params) {
        final AlertDialogFragment fragment = new AlertDialogFragment();

        // With null params no arguments are set, so bindContent dismisses the dialog as soon as
        // its view is created.
        if (params != null) {
            final Bundle args = new Bundle();

            // These keys must match the ones read in bindContent.
            args.putString("ARG_TITLE", params.getTitle());
            args.putString("ARG_MESSAGE", params.getMessage());
            args.putString("ARG_NEGATIVE_BUTTON", params.getNegativeButtonText());
            args.putString("ARG_POSITIVE_BUTTON", params.getPositiveButtonText());

            fragment.setArguments(args);
        }

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final CommonAlertBinding binding =
                CommonAlertBinding.inflate(inflater);
        bindContent(binding);

        return binding.getRoot();
    }

    /**
     * negativeListener has no setter in the base class and is assigned directly through its public
     * field.
     */
    private void onNegativeClick(View v) {
        if (negativeListener != null) {
            negativeListener.onClick();
        }

        // dismissAllowingStateLoss avoids an exception when the host's state has already been
        // saved.
        dismissAllowingStateLoss();
    }

    private void onPositiveClick(View v) {
        if (positiveListener != null) {
            positiveListener.onClick();
        }

        dismissAllowingStateLoss();
    }

    public final void bindContent(CommonAlertBinding binding) {
        // Missing arguments or a detached fragment dismiss the dialog and leave the inflated views
        // unfilled.
        if (getArguments() == null
            || getActivity() == null) {
            dismissAllowingStateLoss();
            return;
        }

        final Bundle args = getArguments();

        // Get texts
        String title = args.getString("ARG_TITLE", "");
        // Bundle.getString returns the default both when a key is missing and when it holds null,
        // so a null text becomes "" here.
        String message = args.getString("ARG_MESSAGE", "");
        String negativeBtn = args.getString("ARG_NEGATIVE_BUTTON", "");
        String positiveBtn = args.getString("ARG_POSITIVE_BUTTON", "");

        binding.title.setText(title);
        binding.message.setText(message);

        // Configure button(s)
        if (TextUtils.isEmpty(negativeBtn)) {
            // An empty or null label hides the button entirely; if both labels are empty, the
            // dialog shows no buttons.
            binding.negativeButton.setVisibility(View.GONE);
        } else {
            binding.negativeButton.setText(negativeBtn);
            binding.negativeButton.setOnClickListener(this::onNegativeClick);
        }

        if (TextUtils.isEmpty(positiveBtn)) {
            binding.positiveButton.setVisibility(View.GONE);
        } else {
            binding.positiveButton.setText(positiveBtn);
            binding.positiveButton.setOnClickListener(this::onPositiveClick);
        }
    }
}
