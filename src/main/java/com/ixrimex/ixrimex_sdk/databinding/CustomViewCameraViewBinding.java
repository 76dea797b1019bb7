/*
 * Binds the camera layout, whose root is a CameraView from the otaliastudios cameraview library
 * holding four overlay views. The inflate overloads inflate the layout and pass its root to bind.
 * bind casts the root to CameraView and finds each overlay by id, throwing with the name of the
 * first id it cannot find. cameraView and getRoot refer to the same object.
 */
package com.ixrimex.ixrimex_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrimex.ixrimex_sdk.R;
import com.otaliastudios.cameraview.CameraView;

public final class CustomViewCameraViewBinding implements ViewBinding {
  @NonNull
  private final CameraView rootView;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final View oldOverlayBarcode;

  @NonNull
  public final View overlayBarcode;

  @NonNull
  public final View overlayFace;

  @NonNull
  public final View overlayFrame;

  /**
   * Private so that instances exist only after bind has found all four overlays.
   */
  private CustomViewCameraViewBinding(@NonNull CameraView rootView, @NonNull CameraView cameraView,
      @NonNull View oldOverlayBarcode, @NonNull View overlayBarcode, @NonNull View overlayFace,
      @NonNull View overlayFrame) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.oldOverlayBarcode = oldOverlayBarcode;
    this.overlayBarcode = overlayBarcode;
    this.overlayFace = overlayFace;
    this.overlayFrame = overlayFrame;
  }

  @Override
  @NonNull
  public CameraView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewCameraViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the CameraView's layout_ attributes are not resolved and the view stays
    // unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewCameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so that root is the CameraView itself and not the parent;
    // attaching is done manually if requested.
    View root = inflater.inflate(R.layout.custom_view_camera_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewCameraViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CameraView fails with
      // ClassCastException before any missing overlay is reported. It does not touch id, which
      // gets its first value on the next step.
      CameraView cameraView = (CameraView) rootView;

      // All four overlays are required. A layout lacking any one of them fails at its check, and
      // later overlays are not looked up.
      id = R.id.old_overlay_barcode;
      View oldOverlayBarcode = ViewBindings.findChildViewById(rootView, id);
      if (oldOverlayBarcode == null) {
        break missingId;
      }

      id = R.id.overlay_barcode;
      View overlayBarcode = ViewBindings.findChildViewById(rootView, id);
      if (overlayBarcode == null) {
        break missingId;
      }

      id = R.id.overlay_face;
      View overlayFace = ViewBindings.findChildViewById(rootView, id);
      if (overlayFace == null) {
        break missingId;
      }

      id = R.id.overlay_frame;
      View overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      // The root is cast again and stored twice, as the private rootView and the public
      // cameraView.
      return new CustomViewCameraViewBinding((CameraView) rootView, cameraView, oldOverlayBarcode,
          overlayBarcode, overlayFace, overlayFrame);
    }
    // id holds the overlay whose lookup failed, for example R.id.overlay_face if the first two
    // overlays were present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
