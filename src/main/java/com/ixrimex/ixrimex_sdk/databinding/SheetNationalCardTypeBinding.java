/*
 * Inflates or wraps the sheet_national_card_type layout into a binding with three required
 * children under a LinearLayout root. The inflate overloads delegate to bind, which resolves
 * button, new_national_id and old_national_id in that order. bind builds the binding only if all
 * three exist, and otherwise throws naming the first id it could not find.
 */
package com.ixrimex.ixrimex_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrimex.ixrimex_sdk.R;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.button.ProgressButton;

/**
 * Binding for sheet_national_card_type: the new and old card options and the submit button.
 */
public final class SheetNationalCardTypeBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot; bind casts the root to LinearLayout before storing
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressButton button;

  @NonNull
  public final TextView newNationalId;

  @NonNull
  public final TextView oldNationalId;

  private SheetNationalCardTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressButton button, @NonNull TextView newNationalId,
      @NonNull TextView oldNationalId) {
    this.rootView = rootView;
    this.button = button;
    this.newNationalId = newNationalId;
    this.oldNationalId = oldNationalId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetNationalCardTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: no parent layout params, and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetNationalCardTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root; any attaching is done by addView on the next
    // line and needs a non-null parent.
    View root = inflater.inflate(R.layout.sheet_national_card_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetNationalCardTypeBinding bind(@NonNull View rootView) {
    int id;
    // For example, if new_national_id and old_national_id are both missing, the message names
    // new_national_id, since the check stops at the first null.
    missingId: {
      id = R.id.button;
      ProgressButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.new_national_id;
      TextView newNationalId = ViewBindings.findChildViewById(rootView, id);
      if (newNationalId == null) {
        break missingId;
      }

      id = R.id.old_national_id;
      TextView oldNationalId = ViewBindings.findChildViewById(rootView, id);
      if (oldNationalId == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new SheetNationalCardTypeBinding((LinearLayout) rootView, button, newNationalId,
          oldNationalId);
    }
    // The int id is turned into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
