/*
 * Binds the dialog_national_card_helper layout, whose root is a NestedScrollView, to a
 * ProgressButton, an AppCompatImageView and the root itself. Both inflate methods end in bind.
 * bind looks up button and then close_icon, and throws a NullPointerException naming the first id
 * that is missing. The scroll view itself needs no lookup.
 */
package com.ixrimex.ixrimex_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrimex.ixrimex_sdk.R;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.button.ProgressButton;

public final class DialogNationalCardHelperBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ProgressButton button;

  @NonNull
  public final AppCompatImageView closeIcon;

  /**
   * Holds the same object as rootView, so getRoot and this field return one and the same view.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  private DialogNationalCardHelperBinding(@NonNull NestedScrollView rootView,
      @NonNull ProgressButton button, @NonNull AppCompatImageView closeIcon,
      @NonNull NestedScrollView nestedScrollView) {
    this.rootView = rootView;
    this.button = button;
    this.closeIcon = closeIcon;
    this.nestedScrollView = nestedScrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNationalCardHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNationalCardHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added through parent.addView afterwards, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.dialog_national_card_helper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNationalCardHelperBinding bind(@NonNull View rootView) {
    // On a missing view, id holds that view's resource id when the block is left.
    int id;
    missingId: {
      id = R.id.button;
      ProgressButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.close_icon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // The root is cast instead of looked up because findChildViewById searches only below
      // rootView and could not return the root itself; no id is checked for this view.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      return new DialogNationalCardHelperBinding((NestedScrollView) rootView, button, closeIcon,
          nestedScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
