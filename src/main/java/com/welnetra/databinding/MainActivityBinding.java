/*
 * Gives typed access to the activity_main layout: a navigation tab bar, a FrameLayout container,
 * an error view and a loading bar under a ConstraintLayout root. Callers obtain an instance from
 * inflate or bind. bind looks up the four views in order and throws for the first one absent, so
 * every field is non-null once built.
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
import com.welnetra.view.webkit.ui.navigation.NavigationTabLayout;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NavigationTabLayout bottomNavigation;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CommonErrorView errorView;

  /**
   * Filled from the view with ID loading_bar_layout. Because the field name and the ID differ,
   * searching the layout by the field name will not find it.
   */
  @NonNull
  public final CommonLoadingBar loadingBar;

  public MainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull NavigationTabLayout bottomNavigation, @NonNull FrameLayout container,
      @NonNull CommonErrorView errorView, @NonNull CommonLoadingBar loadingBar) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.container = container;
    this.errorView = errorView;
    this.loadingBar = loadingBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the root's layout params here, and adding happens next. With
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Tracks the ID being tried. The order is bottom_navigation, container, error_view,
    // loading_bar_layout, and the first null lookup is the one reported.
    int id;
    missingId: {
      id = R.id.bottom_navigation;
      NavigationTabLayout bottomNavigation = (NavigationTabLayout) rootView.findViewById(id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.error_view;
      // Each cast throws ClassCastException when a view with the ID exists but has another type.
      CommonErrorView errorView = (CommonErrorView) rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.loading_bar_layout;
      CommonLoadingBar loadingBar = (CommonLoadingBar) rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      return new MainActivityBinding((ConstraintLayout) rootView, bottomNavigation, container,
          errorView, loadingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
