/*
 * Inflates or wraps the sheet_national_card_select_camera_or_gallery layout and exposes its single
 * required child. Both inflate overloads hand the root to bind. bind looks up twin_button and
 * casts the root to LinearLayoutCompat; a missing child produces a NullPointerException naming its
 * id.
 */
package com.ixrimex.ixrimex_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrimex.ixrimex_sdk.R;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.button.RadioTwinButton;

/**
 * Binding for sheet_national_card_select_camera_or_gallery. Its only bound child is twin_button,
 * typed here as RadioTwinButton.
 */
public final class SheetNationalCardSelectCameraOrGalleryBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat to match the cast in bind, and returned from getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RadioTwinButton twinButton;

  private SheetNationalCardSelectCameraOrGalleryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RadioTwinButton twinButton) {
    this.rootView = rootView;
    this.twinButton = twinButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetNationalCardSelectCameraOrGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetNationalCardSelectCameraOrGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns this layout's root. attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.sheet_national_card_select_camera_or_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetNationalCardSelectCameraOrGalleryBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the break can only mean twin_button was not found, and id still holds its
    // resource id.
    missingId: {
      id = R.id.twin_button;
      RadioTwinButton twinButton = ViewBindings.findChildViewById(rootView, id);
      if (twinButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat throws ClassCastException here.
      return new SheetNationalCardSelectCameraOrGalleryBinding((LinearLayoutCompat) rootView,
          twinButton);
    }
    // Converts the id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
