/*
 * Binds the dialog_install_dastine layout, a LinearLayout root with one required TwinButton child
 * under the id twin_button. Both inflate methods end in bind, which either returns a binding
 * holding the root and that button or throws a NullPointerException naming twin_button when the
 * lookup finds nothing.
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
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.button.TwinButton;

public final class DialogInstallDastineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TwinButton twinButton;

  private DialogInstallDastineBinding(@NonNull LinearLayout rootView,
      @NonNull TwinButton twinButton) {
    this.rootView = rootView;
    this.twinButton = twinButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInstallDastineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInstallDastineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because attaching is done afterwards through
    // parent.addView.
    View root = inflater.inflate(R.layout.dialog_install_dastine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInstallDastineBinding bind(@NonNull View rootView) {
    // On a missing view, id holds that view's resource id when the block is left.
    int id;
    missingId: {
      id = R.id.twin_button;
      // The lookup result is assigned to TwinButton, so a view of another class under twin_button
      // throws ClassCastException instead of reaching the null check.
      TwinButton twinButton = ViewBindings.findChildViewById(rootView, id);
      if (twinButton == null) {
        break missingId;
      }

      return new DialogInstallDastineBinding((LinearLayout) rootView, twinButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
