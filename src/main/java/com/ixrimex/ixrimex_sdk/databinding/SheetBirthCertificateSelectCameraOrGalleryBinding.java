/*
 * Binds the sheet_birth_certificate_select_camera_or_gallery layout, a LinearLayoutCompat root
 * holding one RadioTwinButton, to typed final fields. With a single view to find, bind needs no
 * labelled block: one lookup, one null check, then construction.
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

public final class SheetBirthCertificateSelectCameraOrGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RadioTwinButton twinButton;

  /**
   * Private; only bind creates instances, after the button has been found.
   */
  private SheetBirthCertificateSelectCameraOrGalleryBinding(
      @NonNull LinearLayoutCompat rootView, @NonNull RadioTwinButton twinButton) {
    this.rootView = rootView;
    this.twinButton = twinButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetBirthCertificateSelectCameraOrGalleryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetBirthCertificateSelectCameraOrGalleryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the root's LayoutParams here; attaching happens below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sheet_birth_certificate_select_camera_or_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetBirthCertificateSelectCameraOrGalleryBinding bind(@NonNull View rootView) {
    // findChildViewById returns null when no view below rootView has this id, which is the case
    // turned into the exception below.
    int id = R.id.twin_button;
    RadioTwinButton twinButton = ViewBindings.findChildViewById(rootView, id);
    if (twinButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout root to be a LinearLayoutCompat.
    return new SheetBirthCertificateSelectCameraOrGalleryBinding((LinearLayoutCompat) rootView, twinButton);
  }
}
