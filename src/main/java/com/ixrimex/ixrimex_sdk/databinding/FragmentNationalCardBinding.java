/*
 * Wraps fragment_national_card in a binding with non-null public fields. inflate gets the root and
 * optionally attaches it, and bind looks up close, national_id_back, national_id_front,
 * progress_wizard and twin_button in that order. Each found view is kept in a local until all five
 * exist, then the private constructor receives them with the root. If any lookup fails, nothing is
 * built and bind throws with the first missing view's resource name.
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
 * Binding for fragment_national_card: the progress bar, the close icon, the two picture slots of the card and the twin button.
 */
public final class FragmentNationalCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final ChoicePictureView nationalIdBack;

  @NonNull
  public final ChoicePictureView nationalIdFront;

  @NonNull
  public final RoundCornerProgressBar progressWizard;

  @NonNull
  public final TwinButton twinButton;

  private FragmentNationalCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView close, @NonNull ChoicePictureView nationalIdBack,
      @NonNull ChoicePictureView nationalIdFront, @NonNull RoundCornerProgressBar progressWizard,
      @NonNull TwinButton twinButton) {
    this.rootView = rootView;
    this.close = close;
    this.nationalIdBack = nationalIdBack;
    this.nationalIdFront = nationalIdFront;
    this.progressWizard = progressWizard;
    this.twinButton = twinButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNationalCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the binding's root stands alone until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNationalCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the return value the layout root, which bind expects; attaching is done
    // below.
    View root = inflater.inflate(R.layout.fragment_national_card, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNationalCardBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the message: with national_id_back and twin_button both absent, the search
    // stops at national_id_back and only it is named.
    missingId: {
      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.national_id_back;
      ChoicePictureView nationalIdBack = ViewBindings.findChildViewById(rootView, id);
      if (nationalIdBack == null) {
        break missingId;
      }

      id = R.id.national_id_front;
      ChoicePictureView nationalIdFront = ViewBindings.findChildViewById(rootView, id);
      if (nationalIdFront == null) {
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

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentNationalCardBinding((ConstraintLayout) rootView, close, nationalIdBack,
          nationalIdFront, progressWizard, twinButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields the full package:type/name form, for example one ending in id/close.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
