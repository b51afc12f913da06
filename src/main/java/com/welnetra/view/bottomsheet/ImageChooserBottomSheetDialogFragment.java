/*
 * Shows a bottom sheet where the user picks the camera, the file chooser or close, and reports
 * that choice to a single listener. onCreateView inflates the layout and wires the three buttons.
 * onStart then sizes the sheet from a dimension resource and hooks the dialog's cancel event.
 * Every path, whether a button or a cancel, funnels into notifyTypeSelected, which calls the
 * listener and dismisses the sheet. While no listener is set, nothing happens and the sheet stays
 * open.
 */
package com.welnetra.view.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welnetra.R;
import com.welnetra.databinding.SelectImageSheetBinding;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ImageChooserBottomSheetDialogFragment extends BottomSheetDialogFragment {
    @Nullable
    public ImageChooserListener listener;

    public enum Type {
        CAMERA,
        FILE_CHOOSER,
        CLOSE
    }

    private void onCloseClicked(View v) {
        notifyTypeSelected(Type.CLOSE);
    }

    private void onCameraClicked(View v) {
        notifyTypeSelected(Type.CAMERA);
    }

    private void onFileChooserClicked(View v) {
        notifyTypeSelected(Type.FILE_CHOOSER);
    }

    /**
     * Cancelling the dialog, for example with the back key or a touch outside, is reported as
     * CLOSE, so the listener sees the same outcome as the close button.
     */
    private void onCancelled(DialogInterface dialogInterface) {
        notifyTypeSelected(Type.CLOSE);
    }

    /**
     * The null check comes first, so without a listener the sheet is not dismissed either. The
     * listener is called before dismiss().
     */
    public final void notifyTypeSelected(Type type) {
        if (listener == null) {
            return;
        }

        listener.onTypeSelected(type);
        dismiss();
    }

    public void setListener(@Nullable ImageChooserListener listener) {
        this.listener = listener;
    }

    /**
     * Runs from onStart and returns early before the view exists or after the fragment is
     * detached. design_bottom_sheet is the Material container that wraps the content, and it is
     * resized here. setOnCancelListener replaces any earlier cancel listener, so repeated onStart
     * calls leave only one.
     */
    public final void adjustBottomSheetHeight() {
        Context context = getContext();
        if (context == null || getView() == null) {
            return;
        }
        Dialog dialog = getDialog();
        View parent = dialog == null ? null : dialog.findViewById(R.id.design_bottom_sheet);
        if (parent != null) {
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            // getDimension returns pixels as a float and the cast truncates, so 300.7 becomes 300.
            layoutParams.height = (int) getContext().getResources().getDimension(R.dimen.height_image_chooser_dialog);
        }

        if (dialog != null) {
            dialog.setOnCancelListener(dialogInterface -> ImageChooserBottomSheetDialogFragment.this.onCancelled(dialogInterface));
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.ImageChooserBottomSheetDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SelectImageSheetBinding binding = SelectImageSheetBinding.inflate(inflater);
        setClickListeners(binding);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        adjustBottomSheetHeight();
    }

    /**
     * Each button is routed to its own handler, and all three end in notifyTypeSelected with the
     * matching Type.
     */
    public final void setClickListeners(SelectImageSheetBinding binding) {
        binding.closeButton.setOnClickListener(ImageChooserBottomSheetDialogFragment.this::onCloseClicked);
        binding.cameraButtonLayout.setOnClickListener(ImageChooserBottomSheetDialogFragment.this::onCameraClicked);
        binding.chooseImageButtonLayout.setOnClickListener(ImageChooserBottomSheetDialogFragment.this::onFileChooserClicked);
    }

    public interface ImageChooserListener {
        void onTypeSelected(Type type);
    }
}
