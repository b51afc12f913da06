/*
 * Gives typed access to the activity_modal_webview layout: a FrameLayout container, an error view,
 * a loading bar and an included toolbar under a ConstraintLayout root. bind checks the three
 * direct views, then finds the toolbar's view and wraps it with ToolbarLayoutBinding.bind. The
 * toolbar's children are therefore reached through a nested binding rather than through fields
 * here.
 */
package com.welnetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welnetra.R;
import com.welnetra.view.common.CommonLoadingBar;
import com.welnetra.view.common.error.CommonErrorView;

public final class ModalWebviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CommonErrorView errorView;

  @NonNull
  public final CommonLoadingBar loadingBar;

  /**
   * Held as a nested binding built from the view under toolbar_layout, not as a raw view.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;

  public ModalWebviewBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull CommonErrorView errorView, @NonNull CommonLoadingBar loadingBar,
      @NonNull ToolbarLayoutBinding toolbarLayout) {
    this.rootView = rootView;
    this.container = container;
    this.errorView = errorView;
    this.loadingBar = loadingBar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is detached, with parent only shaping the layout params. A true attachToParent
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_modal_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.error_view;
      CommonErrorView errorView = (CommonErrorView) rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.loading_bar_layout;
      CommonLoadingBar loadingBar = (CommonLoadingBar) rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Fetched as a plain View because only its presence is checked here. Its inner views are
      // resolved by ToolbarLayoutBinding.bind in the next step.
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Runs only after all four lookups succeed, so the nested binding is never built for a tree
      // that fails here.
      ToolbarLayoutBinding binding_toolbarLayout = ToolbarLayoutBinding.bind(toolbarLayout);

      return new ModalWebviewBinding((ConstraintLayout) rootView, container, errorView, loadingBar,
          binding_toolbarLayout);
    }
    // Reached only through a break, where id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
