/*
 * Gives typed access to the activity_style_match_landing layout, whose root is a FrameLayout
 * holding a loading bar. inflate produces the tree, and bind finds the loading bar or throws if it
 * is absent.
 */
package com.welnetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welnetra.R;
import com.welnetra.view.common.CommonLoadingBar;

public final class StyleMatchLandingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CommonLoadingBar loadingBar;

  public StyleMatchLandingBinding(@NonNull FrameLayout rootView,
      @NonNull CommonLoadingBar loadingBar) {
    this.rootView = rootView;
    this.loadingBar = loadingBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleMatchLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleMatchLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with parent only shaping the layout params, then attaches by hand. That
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_style_match_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleMatchLandingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_bar_layout;
      // Looked up under loading_bar_layout, an ID that differs from the field name.
      CommonLoadingBar loadingBar = (CommonLoadingBar) rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      // Unlike the other bindings here, the root cast is to FrameLayout, so the layout's top view
      // must be one.
      return new StyleMatchLandingBinding((FrameLayout) rootView, loadingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
