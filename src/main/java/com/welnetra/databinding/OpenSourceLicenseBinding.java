/*
 * Gives typed access to the activity_open_source_license layout: one TextView for the license text
 * and an included toolbar, under a ConstraintLayout root. bind checks both IDs and wraps the
 * toolbar's view in a ToolbarLayoutBinding. If either ID is missing, it throws naming the first
 * one.
 */
package com.welnetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welnetra.R;

public final class OpenSourceLicenseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView openSourceLicenseText;

  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;

  public OpenSourceLicenseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView openSourceLicenseText, @NonNull ToolbarLayoutBinding toolbarLayout) {
    this.rootView = rootView;
    this.openSourceLicenseText = openSourceLicenseText;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenSourceLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenSourceLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only guides the layout params, and attaching is done by hand. That manual step needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_open_source_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenSourceLicenseBinding bind(@NonNull View rootView) {
    // Holds the ID under test. The order is open_source_license_text then toolbar_layout, and the
    // first null lookup is reported.
    int id;
    missingId: {
      id = R.id.open_source_license_text;
      TextView openSourceLicenseText = (TextView) rootView.findViewById(id);
      if (openSourceLicenseText == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Hands the toolbar's own view lookups to ToolbarLayoutBinding.bind, which receives the
      // included view rather than this root.
      ToolbarLayoutBinding binding_toolbarLayout = ToolbarLayoutBinding.bind(toolbarLayout);

      return new OpenSourceLicenseBinding((ConstraintLayout) rootView, openSourceLicenseText,
          binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
