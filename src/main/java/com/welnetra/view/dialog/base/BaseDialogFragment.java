/*
 * Base for the app's dialog fragments. It applies a no-title style with the app's alert theme and
 * forwards dismissal to an optional listener. It also holds the positive and negative button
 * listeners that subclasses call before dismissing.
 */
package com.welnetra.view.dialog.base;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.welnetra.R;

public abstract class BaseDialogFragment extends DialogFragment {
    @Nullable public DialogInterface.OnDismissListener dismissListener;
    @Nullable public ButtonListener positiveListener;
    /**
     * No setter exists for this one; subclasses and callers assign the public field directly.
     */
    @Nullable public ButtonListener negativeListener;

    public void setDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // To turn off the dialog title
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlertDialogStyle);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // super runs first, so the dialog is already dismissed when the listener is told.
        super.onDismiss(dialog);

        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    public void setPositiveListener(@Nullable ButtonListener listener) {
        this.positiveListener = listener;
    }
}
