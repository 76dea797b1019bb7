/*
 * Binds the custom_view_twin_button layout, a ConstraintLayout root, to four required children: a
 * Guideline, a ProgressBar and two TextViews. Both inflate methods inflate without attaching,
 * attach by hand when asked, and pass the layout root to bind. bind looks up guideline, loading,
 * primary_button and stroke_button in that order and builds the binding only if all four are
 * found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.ixrimex.ixrimex_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrimex.ixrimex_sdk.R;

public final class CustomViewTwinButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Guideline is required just like the visible children, so a layout without the guideline id
   * fails in bind even when both buttons are present.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView primaryButton;

  @NonNull
  public final TextView strokeButton;

  /**
   * primaryButton and strokeButton share the type TextView, so the compiler does not check their
   * order in bind's constructor call.
   */
  private CustomViewTwinButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ProgressBar loading, @NonNull TextView primaryButton,
      @NonNull TextView strokeButton) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.loading = loading;
    this.primaryButton = primaryButton;
    this.strokeButton = strokeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewTwinButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewTwinButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here so the inflater returns the layout root; a null parent together with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.custom_view_twin_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewTwinButtonBinding bind(@NonNull View rootView) {
    // On a missing view, id holds that view's resource id when the block is left.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.primary_button;
      TextView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.stroke_button;
      TextView strokeButton = ViewBindings.findChildViewById(rootView, id);
      if (strokeButton == null) {
        break missingId;
      }

      return new CustomViewTwinButtonBinding((ConstraintLayout) rootView, guideline, loading,
          primaryButton, strokeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
