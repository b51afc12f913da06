/*
 * Gives typed access to the dialog_bottom_sheet_image_menu layout under a ConstraintLayout root.
 * It holds a close button, a title, a preview image, prefix and postfix texts, two plus icons, and
 * save and search controls. inflate produces the view tree and hands it to bind. bind checks nine
 * IDs in turn and either wraps all of them or throws for the first one absent.
 */
package com.welnetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welnetra.R;

public final class ImageMenuSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final ImageView iconPlusBlack;

  @NonNull
  public final ImageView iconPlusWhite;

  @NonNull
  public final TextView postfixText;

  @NonNull
  public final TextView prefixText;

  @NonNull
  public final ImageView previewImage;

  /**
   * saveButton is held as a ConstraintLayout, not a Button, so the view under save_button must be
   * a ConstraintLayout or a subclass.
   */
  @NonNull
  public final ConstraintLayout saveButton;

  /**
   * searchButton is likewise a FrameLayout. The view under search_button must have that type, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout searchButton;

  @NonNull
  public final TextView title;

  public ImageMenuSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton closeButton, @NonNull ImageView iconPlusBlack,
      @NonNull ImageView iconPlusWhite, @NonNull TextView postfixText,
      @NonNull TextView prefixText, @NonNull ImageView previewImage,
      @NonNull ConstraintLayout saveButton, @NonNull FrameLayout searchButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.iconPlusBlack = iconPlusBlack;
    this.iconPlusWhite = iconPlusWhite;
    this.postfixText = postfixText;
    this.prefixText = prefixText;
    this.previewImage = previewImage;
    this.saveButton = saveButton;
    this.searchButton = searchButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageMenuSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root is not attached and gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageMenuSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the layout params fit its type; adding happens below. As a
    // result, attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_image_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageMenuSheetBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup, so after any break id holds the one not found. The
    // nine checks run in the order written, close_button first and title last.
    int id;
    missingId: {
      id = R.id.close_button;
      // findViewById searches rootView and all its descendants, so a matching ID anywhere in the
      // tree is accepted.
      AppCompatImageButton closeButton = (AppCompatImageButton) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.icon_plus_black;
      ImageView iconPlusBlack = (ImageView) rootView.findViewById(id);
      if (iconPlusBlack == null) {
        break missingId;
      }

      id = R.id.icon_plus_white;
      ImageView iconPlusWhite = (ImageView) rootView.findViewById(id);
      if (iconPlusWhite == null) {
        break missingId;
      }

      id = R.id.postfix_text;
      TextView postfixText = (TextView) rootView.findViewById(id);
      if (postfixText == null) {
        break missingId;
      }

      id = R.id.prefix_text;
      TextView prefixText = (TextView) rootView.findViewById(id);
      if (prefixText == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = (ImageView) rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.save_button;
      ConstraintLayout saveButton = (ConstraintLayout) rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.search_button;
      FrameLayout searchButton = (FrameLayout) rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ImageMenuSheetBinding((ConstraintLayout) rootView, closeButton, iconPlusBlack,
          iconPlusWhite, postfixText, prefixText, previewImage, saveButton, searchButton, title);
    }
    // The error text uses the resource name of the failed ID, so a missing title is reported by
    // its full package:type/entry name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
