/*
 * Builds a typed binding for fragment_birth_certificate. The inflate overloads inflate the layout
 * and hand the root to bind, which finds birth_certificate, close, progress_wizard and twin_button
 * in that order and passes them to the private constructor. The first lookup that returns null
 * stops the search, and the exception names that view's resource. Callers reach the views through
 * the public final fields and the root through getRoot.
 */
package com.ixrimex.ixrimex_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import com.ixrimex.ixrimex_sdk.R;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.ChoicePictureView;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.button.TwinButton;

/**
 * Binding for fragment_birth_certificate: the progress bar, the close icon, the picture slot and the twin button.
 */
public final class FragmentBirthCertificateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChoicePictureView birthCertificate;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final RoundCornerProgressBar progressWizard;

  @NonNull
  public final TwinButton twinButton;

  private FragmentBirthCertificateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChoicePictureView birthCertificate, @NonNull AppCompatImageView close,
      @NonNull RoundCornerProgressBar progressWizard, @NonNull TwinButton twinButton) {
    this.rootView = rootView;
    this.birthCertificate = birthCertificate;
    this.close = close;
    this.progressWizard = progressWizard;
    this.twinButton = twinButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBirthCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBirthCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false so the result is the layout root; the parent, when given,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_birth_certificate, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBirthCertificateBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code with id still set
    // to the view being looked up.
    missingId: {
      id = R.id.birth_certificate;
      ChoicePictureView birthCertificate = ViewBindings.findChildViewById(rootView, id);
      if (birthCertificate == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.progress_wizard;
      RoundCornerProgressBar progressWizard = ViewBindings.findChildViewById(rootView, id);
      if (progressWizard == null) {
        break missingId;
      }

      id = R.id.twin_button;
      TwinButton twinButton = ViewBindings.findChildViewById(rootView, id);
      if (twinButton == null) {
        break missingId;
      }

      // Runs only when all four views exist; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentBirthCertificateBinding((ConstraintLayout) rootView, birthCertificate,
          close, progressWizard, twinButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
