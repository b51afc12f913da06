/*
 * Binds the loading-bar layout: an icon and a message under a LinearLayout root. inflate builds
 * the layout and hands the root to bind. bind resolves both children once, in order, and throws
 * naming the first ID it cannot find.
 */
package com.welnetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.welnetra.R;

public final class CommonLoadingBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView loadingIcon;

  @NonNull
  public final TextView message;

  public CommonLoadingBarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView loadingIcon, @NonNull TextView message) {
    this.rootView = rootView;
    this.loadingIcon = loadingIcon;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLoadingBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the root itself reaches bind. When attachToParent is
    // true, parent must be non-null for the manual addView.
    View root = inflater.inflate(R.layout.view_common_loading_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLoadingBarBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID in id before searching, so if the icon is found but message is
    // not, the error reports R.id.message.
    int id;
    missingId: {
      id = R.id.loading_icon;
      AppCompatImageView loadingIcon = (AppCompatImageView) rootView.findViewById(id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new CommonLoadingBarBinding((LinearLayout) rootView, loadingIcon, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
