/*
 * Binds one navigation tab item: a badge count, a button layout, an icon and a title under a
 * ConstraintLayout root. inflate builds the layout and passes its root to bind. bind finds each
 * child by ID in a fixed order and throws naming the first missing one. container is not looked
 * up; it is the root itself, so container and rootView refer to the same view.
 */
package com.welnetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welnetra.R;

public final class NavigationTabItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView badgeCount;

  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  public NavigationTabItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView badgeCount, @NonNull ConstraintLayout buttonLayout,
      @NonNull ConstraintLayout container, @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.badgeCount = badgeCount;
    this.buttonLayout = buttonLayout;
    this.container = container;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets bind receive the layout root. parent must be non-null when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.view_navigation_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationTabItemBinding bind(@NonNull View rootView) {
    // id holds the ID of the current lookup. If icon is missing, for example, the exception
    // reports R.id.icon.
    int id;
    missingId: {
      id = R.id.badge_count;
      TextView badgeCount = (TextView) rootView.findViewById(id);
      if (badgeCount == null) {
        break missingId;
      }

      id = R.id.button_layout;
      ConstraintLayout buttonLayout = (ConstraintLayout) rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      // No lookup and no change to id here, because container is the root. A root that is not a
      // ConstraintLayout fails this cast.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new NavigationTabItemBinding((ConstraintLayout) rootView, badgeCount, buttonLayout,
          container, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
