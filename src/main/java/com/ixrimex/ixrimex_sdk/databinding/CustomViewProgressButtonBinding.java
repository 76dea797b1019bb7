/*
 * Binds the progress button layout: a FrameLayout root holding a TextView used as the button and a
 * ProgressBar. Both inflate overloads inflate the layout and pass its root to bind. bind requires
 * both children and throws with the name of the first missing id.
 */
package com.ixrimex.ixrimex_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrimex.ixrimex_sdk.R;

public final class CustomViewProgressButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final ProgressBar loading;

  /**
   * Private so that only bind creates instances, once both children are known to be present.
   */
  private CustomViewProgressButtonBinding(@NonNull FrameLayout rootView, @NonNull TextView button,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.button = button;
    this.loading = loading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewProgressButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the FrameLayout's XML layout params unresolved and the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewProgressButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false so that root is the FrameLayout itself; attaching happens manually
    // below if asked.
    View root = inflater.inflate(R.layout.custom_view_progress_button, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewProgressButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // If button is missing, the loading lookup never runs, so a layout missing both reports only
      // button.
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // ClassCastException if the root is not a FrameLayout, even when both children exist.
      return new CustomViewProgressButtonBinding((FrameLayout) rootView, button, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
