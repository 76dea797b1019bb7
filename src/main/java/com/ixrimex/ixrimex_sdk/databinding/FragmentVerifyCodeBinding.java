/*
 * Binds the fragment_verify_code layout: the inflate overloads inflate it and hand the root to
 * bind. bind finds twelve required children by ID, in the same order as the fields, and builds the
 * binding only if all of them exist. The widgets include a PinView, a resend label with a loading
 * indicator, a timer text, a progress bar and a card, two icons, a TitleRow and a TwinButton. A
 * missing child stops bind with an exception naming that view's resource.
 */
package com.ixrimex.ixrimex_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.chaos.view.PinView;
import com.ixrimex.ixrimex_sdk.R;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.button.TwinButton;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.text.TitleRow;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * As in the user information binding, fields are public final, set only by the private constructor
 * and never reassigned.
 */
public final class FragmentVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final TextView didNotReceiveCodeLabel;

  @NonNull
  public final MaterialButton editPhoneNumber;

  @NonNull
  public final AppCompatImageView mobileNumberIcon;

  /**
   * PinView comes from an outside library; this binding only stores the reference and sets no
   * length or listener on it.
   */
  @NonNull
  public final PinView otpInput;

  @NonNull
  public final RoundCornerProgressBar progressWizard;

  @NonNull
  public final MaterialCardView progressWizardContainer;

  @NonNull
  public final TextView resend;

  @NonNull
  public final ProgressBar resendLoading;

  @NonNull
  public final TextView timer;

  /**
   * A TitleRow here, although the user information layout uses the same title_row ID name for a
   * NestedScrollView.
   */
  @NonNull
  public final TitleRow titleRow;

  @NonNull
  public final TwinButton twinButton;

  private FragmentVerifyCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeIcon, @NonNull TextView didNotReceiveCodeLabel,
      @NonNull MaterialButton editPhoneNumber, @NonNull AppCompatImageView mobileNumberIcon,
      @NonNull PinView otpInput, @NonNull RoundCornerProgressBar progressWizard,
      @NonNull MaterialCardView progressWizardContainer, @NonNull TextView resend,
      @NonNull ProgressBar resendLoading, @NonNull TextView timer, @NonNull TitleRow titleRow,
      @NonNull TwinButton twinButton) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.didNotReceiveCodeLabel = didNotReceiveCodeLabel;
    this.editPhoneNumber = editPhoneNumber;
    this.mobileNumberIcon = mobileNumberIcon;
    this.otpInput = otpInput;
    this.progressWizard = progressWizard;
    this.progressWizardContainer = progressWizardContainer;
    this.resend = resend;
    this.resendLoading = resendLoading;
    this.timer = timer;
    this.titleRow = titleRow;
    this.twinButton = twinButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and then added by hand, so the returned binding always wraps the
    // inflated root; if attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyCodeBinding bind(@NonNull View rootView) {
    int id;
    // id is written before every lookup, so a break leaves it naming the view that was not found,
    // for example close_icon when the first lookup fails.
    missingId: {
      id = R.id.close_icon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.did_not_receive_code_label;
      TextView didNotReceiveCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (didNotReceiveCodeLabel == null) {
        break missingId;
      }

      id = R.id.edit_phone_number;
      MaterialButton editPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneNumber == null) {
        break missingId;
      }

      id = R.id.mobile_number_icon;
      AppCompatImageView mobileNumberIcon = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberIcon == null) {
        break missingId;
      }

      id = R.id.otp_input;
      PinView otpInput = ViewBindings.findChildViewById(rootView, id);
      if (otpInput == null) {
        break missingId;
      }

      id = R.id.progress_wizard;
      RoundCornerProgressBar progressWizard = ViewBindings.findChildViewById(rootView, id);
      if (progressWizard == null) {
        break missingId;
      }

      id = R.id.progress_wizard_container;
      MaterialCardView progressWizardContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressWizardContainer == null) {
        break missingId;
      }

      id = R.id.resend;
      TextView resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.resend_loading;
      ProgressBar resendLoading = ViewBindings.findChildViewById(rootView, id);
      if (resendLoading == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.title_row;
      TitleRow titleRow = ViewBindings.findChildViewById(rootView, id);
      if (titleRow == null) {
        break missingId;
      }

      id = R.id.twin_button;
      TwinButton twinButton = ViewBindings.findChildViewById(rootView, id);
      if (twinButton == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new FragmentVerifyCodeBinding((ConstraintLayout) rootView, closeIcon,
          didNotReceiveCodeLabel, editPhoneNumber, mobileNumberIcon, otpInput, progressWizard,
          progressWizardContainer, resend, resendLoading, timer, titleRow, twinButton);
    }
    // The name has the form package:id/name, for example com.ixrimex.ixrimex_sdk:id/close_icon.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because the block is left at the first failed
    // lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
