/*
 * Binds the sheet_exit layout, a LinearLayout root with a SheetHeaderView and a TwinButton, to
 * typed final fields. Both inflate overloads inflate the layout and call bind, which finds header
 * then twin_button and throws a NullPointerException naming the first id not found.
 */
package com.ixrimex.ixrimex_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrimex.ixrimex_sdk.R;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.SheetHeaderView;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.button.TwinButton;

public final class SheetExitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SheetHeaderView header;

  @NonNull
  public final TwinButton twinButton;

  /**
   * Private; instances come only from bind, after both views were found.
   */
  private SheetExitBinding(@NonNull LinearLayout rootView, @NonNull SheetHeaderView header,
      @NonNull TwinButton twinButton) {
    this.rootView = rootView;
    this.header = header;
    this.twinButton = twinButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only determines the root's LayoutParams; addView below attaches it and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sheet_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetExitBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so the exception can name the missing view.
    int id;
    // The first miss ends the block, so if header is absent twin_button is never searched and the
    // message names header.
    missingId: {
      id = R.id.header;
      SheetHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.twin_button;
      TwinButton twinButton = ViewBindings.findChildViewById(rootView, id);
      if (twinButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new SheetExitBinding((LinearLayout) rootView, header, twinButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
