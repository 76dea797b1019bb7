/*
 * Binds the crop view layout's overlay, image and progress bar to a parent view that already
 * exists, instead of to a root of its own. Here inflate puts the layout's contents straight into
 * the given parent and then binds against that parent, so the binding's root is the caller's view.
 * bind looks up all three children and throws, naming the first one missing.
 */
package com.ixrimex.ixrimex_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrimex.ixrimex_sdk.R;
import com.ixrimex.ixrimex_sdk.features.cropper.CropOverlayView;

import java.util.Objects;

public final class CropImageViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever view the caller passes to bind or inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CropOverlayView cropOverlayView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ProgressBar loading;

  private CropImageViewBinding(@NonNull View rootView, @NonNull CropOverlayView cropOverlayView,
      @NonNull AppCompatImageView image, @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.cropOverlayView = cropOverlayView;
    this.image = image;
    this.loading = loading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CropImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout goes into it and it becomes the root. A null parent
    // fails here with the message parent, before inflation starts.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to a non-null root, so the layout's views become children
    // of parent and no separate addView is needed.
    inflater.inflate(R.layout.crop_image_view, parent);
    // Binding the parent instead of the value returned by inflate means the lookups search under
    // the parent, which also holds any children it had before.
    return bind(parent);
  }

  @NonNull
  public static CropImageViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.crop_overlay_view;
      CropOverlayView cropOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (cropOverlayView == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // There is no cast, so any View type works as the root, unlike the other bindings here.
      return new CropImageViewBinding(rootView, cropOverlayView, image, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
