/*
 * Gives typed access to the dialog_bottom_sheet_select_image layout under a ConstraintLayout root.
 * It holds camera and choose-image button rows, a close button, a title and a vertical guideline.
 * inflate builds the tree and passes it to bind. bind resolves the five IDs in order and either
 * wraps them or throws for the first one absent.
 */
package com.welnetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.welnetra.R;

public final class SelectImageSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cameraButtonLayout;

  @NonNull
  public final LinearLayout chooseImageButtonLayout;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final TextView title;

  /**
   * A ConstraintLayout Guideline, which only positions other views in the layout. It is still
   * required, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline verticalGuideline;

  public SelectImageSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cameraButtonLayout, @NonNull LinearLayout chooseImageButtonLayout,
      @NonNull AppCompatImageButton closeButton, @NonNull TextView title,
      @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.cameraButtonLayout = cameraButtonLayout;
    this.chooseImageButtonLayout = chooseImageButtonLayout;
    this.closeButton = closeButton;
    this.title = title;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectImageSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectImageSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only shapes the layout params, and attaching is done separately. That separate
    // step requires a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_select_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectImageSheetBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it identifies the missing view. The first
    // absent ID in this order is the one reported.
    int id;
    missingId: {
      id = R.id.camera_button_layout;
      LinearLayout cameraButtonLayout = (LinearLayout) rootView.findViewById(id);
      if (cameraButtonLayout == null) {
        break missingId;
      }

      id = R.id.choose_image_button_layout;
      LinearLayout chooseImageButtonLayout = (LinearLayout) rootView.findViewById(id);
      if (chooseImageButtonLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageButton closeButton = (AppCompatImageButton) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vertical_guideline;
      // The cast fails with ClassCastException if the view under vertical_guideline is anything
      // other than a Guideline.
      Guideline verticalGuideline = (Guideline) rootView.findViewById(id);
      if (verticalGuideline == null) {
        break missingId;
      }

      return new SelectImageSheetBinding((ConstraintLayout) rootView, cameraButtonLayout,
          chooseImageButtonLayout, closeButton, title, verticalGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
