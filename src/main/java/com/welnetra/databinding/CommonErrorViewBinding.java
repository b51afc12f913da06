/*
 * Keeps direct references to the views of the error layout so callers can reach them without
 * repeated lookups. inflate builds the layout and passes its root to bind. bind looks up each
 * required child by ID in turn and either returns a binding that holds all of them or throws with
 * the first ID it could not find. The fields are final, so a binding stays tied to the view tree
 * it was built from.
 */
package com.welnetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welnetra.R;

public final class CommonErrorViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView goBackButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  public CommonErrorViewBinding(@NonNull FrameLayout rootView, @NonNull Button actionButton,
      @NonNull LinearLayout container, @NonNull TextView goBackButton, @NonNull TextView message,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.container = container;
    this.goBackButton = goBackButton;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the returned view the layout root rather than the
    // parent, which bind needs. The root is then added to the parent by hand, so a true flag needs
    // a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.view_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonErrorViewBinding bind(@NonNull View rootView) {
    // id always holds the ID looked up most recently, so after a break it names the missing view.
    // For example, if message is absent, id is R.id.message when control reaches the throw.
    int id;
    missingId: {
      id = R.id.action_button;
      Button actionButton = (Button) rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.go_back_button;
      TextView goBackButton = (TextView) rootView.findViewById(id);
      if (goBackButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a FrameLayout.
      return new CommonErrorViewBinding((FrameLayout) rootView, actionButton, container,
          goBackButton, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
