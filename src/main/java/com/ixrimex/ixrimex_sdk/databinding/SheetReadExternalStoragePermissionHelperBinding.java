/*
 * Inflates or wraps the sheet_read_external_storage_permission_helper layout and exposes the
 * header and twin_button children. Both inflate overloads pass the root to bind. bind finds header
 * and then twin_button, and builds the binding only when both are present. Otherwise it throws a
 * NullPointerException naming the missing id.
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

/**
 * Binding for sheet_read_external_storage_permission_helper: a LinearLayout root holding header and
 * twin_button.
 */
public final class SheetReadExternalStoragePermissionHelperBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout before it is stored here; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SheetHeaderView header;

  @NonNull
  public final TwinButton twinButton;

  private SheetReadExternalStoragePermissionHelperBinding(@NonNull LinearLayout rootView,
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
  public static SheetReadExternalStoragePermissionHelperBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the result must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetReadExternalStoragePermissionHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than the parent; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.sheet_read_external_storage_permission_helper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetReadExternalStoragePermissionHelperBinding bind(@NonNull View rootView) {
    int id;
    // header is checked before twin_button, so when both are missing the message names header.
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

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new SheetReadExternalStoragePermissionHelperBinding((LinearLayout) rootView, header,
          twinButton);
    }
    // Converts the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
