/*
 * Binds the custom_view_sheet_header_view layout, whose root is a ConstraintLayout, to five
 * required children: an AppCompatImageView, two TextViews and two plain Views. Callers either
 * inflate through one of the inflate methods or hand an existing view to bind, and every path ends
 * in bind. bind resolves the ids close_icon, indicator, subtitle, title and title_indicator in
 * that order. The first id not found stops the lookups and is reported by resource name in a
 * NullPointerException, so a binding is built only when all five views are present.
 */
package com.ixrimex.ixrimex_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrimex.ixrimex_sdk.R;

public final class CustomViewSheetHeaderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final View indicator;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleIndicator;

  /**
   * subtitle and title are both TextView, and indicator and titleIndicator are both View, so
   * swapping either pair at the call in bind still compiles.
   */
  private CustomViewSheetHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeIcon, @NonNull View indicator, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull View titleIndicator) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.indicator = indicator;
    this.subtitle = subtitle;
    this.title = title;
    this.titleIndicator = titleIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewSheetHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewSheetHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; attaching is done by hand below and
    // therefore needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.custom_view_sheet_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewSheetHeaderViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds that view's resource id when the block is left.
    int id;
    missingId: {
      id = R.id.close_icon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_indicator;
      View titleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (titleIndicator == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of another class throws
      // ClassCastException here, after all the lookups have passed.
      return new CustomViewSheetHeaderViewBinding((ConstraintLayout) rootView, closeIcon, indicator,
          subtitle, title, titleIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
