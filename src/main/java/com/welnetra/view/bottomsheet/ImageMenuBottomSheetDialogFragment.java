/*
 * Shows a bottom sheet for one image URL, with a preview and search, save and cancel actions, and
 * passes the chosen action and URL to a listener. The URL travels through the fragment arguments
 * set by newInstance and is read back by getUrl. bindViews uses it to load the preview and
 * captures it in the search and save click handlers. onStart then sizes the sheet and forces it
 * fully expanded. Every action ends in notifyActionSelected, which does nothing without a listener
 * and otherwise calls it and dismisses the sheet.
 */
package com.welnetra.view.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welnetra.R;
import com.welnetra.application.glide.GlideApp;
import com.welnetra.databinding.ImageMenuSheetBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ImageMenuBottomSheetDialogFragment extends BottomSheetDialogFragment {
    private static final String ARG_URL = "ARG_URL";

    @Nullable
    public ImageMenuListener listener;

    /**
     * Keeping the URL in the arguments Bundle rather than in a field lets it survive the system
     * recreating the fragment, for example after a configuration change.
     */
    public static ImageMenuBottomSheetDialogFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);

        ImageMenuBottomSheetDialogFragment fragment = new ImageMenuBottomSheetDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public enum Type {
        SEARCH,
        SAVE,
        CANCEL
    }

    private void onSearchClicked(String url, View v) {
        notifyActionSelected(Type.SEARCH, url);
    }

    private void onSaveClicked(String url, View v) {
        notifyActionSelected(Type.SAVE, url);
    }

    /**
     * Cancel carries an empty string instead of the URL, so a listener must not rely on the URL
     * for CANCEL.
     */
    private void onCancelClicked(View v) {
        notifyActionSelected(Type.CANCEL, "");
    }

    /**
     * dismissAllowingStateLoss does not throw if the host's state has already been saved, unlike
     * dismiss().
     */
    public final void notifyActionSelected(Type type, String url) {
        if (listener == null) {
            return;
        }

        listener.onActionSelected(type, url);
        dismissAllowingStateLoss();
    }

    public void setListener(@Nullable ImageMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Besides setting the height from a dimension resource, it puts the behavior in
     * STATE_EXPANDED. The sheet therefore opens at its full height instead of stopping at a peek
     * height. It returns early when there is no context or view yet.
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
            layoutParams.height = (int) getContext().getResources().getDimension(R.dimen.height_image_menu_dialog);
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parent);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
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
        ImageMenuSheetBinding binding = ImageMenuSheetBinding.inflate(inflater);
        bindViews(binding);

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        adjustBottomSheetHeight();
    }

    /**
     * Never returns null: missing arguments, a missing key or a stored null all yield an empty
     * string.
     */
    public final String getUrl() {
        Bundle args = getArguments();

        return args != null ? args.getString(ARG_URL, "") : "";
    }

    /**
     * thumbnail(0.1f) first shows a copy at a tenth of the target size while the full image loads.
     * centerCrop fills the preview view and crops whatever overflows.
     */
    public final void loadPreview(ImageMenuSheetBinding binding, String url) {
        if (getContext() == null || binding == null || TextUtils.isEmpty(url)) {
            return;
        }

        GlideApp.with(getContext())
                .load(url)
                .thumbnail(0.1f)
                .centerCrop()
                .into(binding.previewImage);
    }

    public final void bindViews(ImageMenuSheetBinding binding) {
        // With an empty URL no click listeners are attached at all, so none of the buttons
        // respond, cancel included.
        if (binding == null || TextUtils.isEmpty(getUrl())) {
            return;
        }

        // The URL is read once into a final local, so both lambdas capture the same value.
        final String url = getUrl();
        loadPreview(binding, url);
        binding.searchButton.setOnClickListener(view -> ImageMenuBottomSheetDialogFragment.this.onSearchClicked(url, view));
        binding.saveButton.setOnClickListener(view -> ImageMenuBottomSheetDialogFragment.this.onSaveClicked(url, view));
        binding.closeButton.setOnClickListener(ImageMenuBottomSheetDialogFragment.this::onCancelClicked);
    }

    public interface ImageMenuListener {
        void onActionSelected(Type type, String imageUrl);
    }
}
