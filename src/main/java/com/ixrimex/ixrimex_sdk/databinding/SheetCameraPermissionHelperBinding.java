/*
 * Binds the sheet_camera_permission_helper layout, a LinearLayout root with a SheetHeaderView and
 * a TwinButton, to typed final fields. inflate passes the inflated root to bind, which finds
 * header and twin_button in that order and throws a NullPointerException naming the first id
 * absent. Only bind reaches the private constructor, so a binding always has both views.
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

public final class SheetCameraPermissionHelperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SheetHeaderView header;

  @NonNull
  public final TwinButton twinButton;

  private SheetCameraPermissionHelperBinding(@NonNull LinearLayout rootView,
      @NonNull SheetHeaderView header, @NonNull TwinButton twinButton) {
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
  public static SheetCameraPermissionHelperBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the sheet root stays detached and its layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetCameraPermissionHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so attaching is done by addView below; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.sheet_camera_permission_helper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetCameraPermissionHelperBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so the exception can name the missing view.
    int id;
    // If twin_button is absent, header has already been found, id is R.id.twin_button at the
    // throw, and the message names it.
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

      return new SheetCameraPermissionHelperBinding((LinearLayout) rootView, header, twinButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
