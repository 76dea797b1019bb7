/*
 * Binds fragment_birth_certificate_camera. inflate produces the root and attaches it only on
 * request, and bind requires camera_view and then twin_button under that root before calling the
 * private constructor. If either view is missing, bind throws a NullPointerException whose message
 * holds the resource name of the first one not found.
 */
package com.ixrimex.ixrimex_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrimex.ixrimex_sdk.R;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.button.TwinButton;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.camera.CameraView;

/**
 * Binding for fragment_birth_certificate_camera: the camera and the shutter/back twin button.
 */
public final class FragmentBirthCertificateCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final TwinButton twinButton;

  private FragmentBirthCertificateCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraView cameraView, @NonNull TwinButton twinButton) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.twinButton = twinButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBirthCertificateCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBirthCertificateCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_birth_certificate_camera, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException from this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBirthCertificateCameraBinding bind(@NonNull View rootView) {
    int id;
    // For example, if camera_view is present but twin_button is not, the break leaves id as
    // R.id.twin_button and that name is reported.
    missingId: {
      id = R.id.camera_view;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.twin_button;
      TwinButton twinButton = ViewBindings.findChildViewById(rootView, id);
      if (twinButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout after both lookups, so a wrong root type surfaces as
      // ClassCastException.
      return new FragmentBirthCertificateCameraBinding((ConstraintLayout) rootView, cameraView,
          twinButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
