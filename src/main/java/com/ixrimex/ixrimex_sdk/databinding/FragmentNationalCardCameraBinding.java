/*
 * Makes a binding for fragment_national_card_camera. inflate inflates the layout unattached, adds
 * it to parent on request and calls bind, which requires camera_view, title and twin_button
 * beneath the root. When all three are found they go to the private constructor; otherwise the
 * first absent view stops the search and is named in a NullPointerException.
 */
package com.ixrimex.ixrimex_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrimex.ixrimex_sdk.R;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.button.TwinButton;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.camera.CameraView;

/**
 * Binding for fragment_national_card_camera: the side title, the camera and the shutter/back twin button.
 */
public final class FragmentNationalCardCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TwinButton twinButton;

  private FragmentNationalCardCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraView cameraView, @NonNull TextView title, @NonNull TwinButton twinButton) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.title = title;
    this.twinButton = twinButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNationalCardCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the returned root has no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNationalCardCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_national_card_camera, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNationalCardCameraBinding bind(@NonNull View rootView) {
    int id;
    // If title is absent, id was last set to R.id.title, so the break leaves that id for the
    // message and twin_button is never checked.
    missingId: {
      id = R.id.camera_view;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.twin_button;
      TwinButton twinButton = ViewBindings.findChildViewById(rootView, id);
      if (twinButton == null) {
        break missingId;
      }

      // The cast comes last: a root that is not a ConstraintLayout throws ClassCastException after
      // all three views are found.
      return new FragmentNationalCardCameraBinding((ConstraintLayout) rootView, cameraView, title,
          twinButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
