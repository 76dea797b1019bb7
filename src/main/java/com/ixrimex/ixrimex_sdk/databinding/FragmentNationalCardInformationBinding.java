/*
 * Binds fragment_national_card_information. Both inflate overloads funnel into bind, which
 * resolves birthdate_input, button, question_icon, tracking_code_error and tracking_code_input in
 * that order under the root. The constructor only stores them, so all five fields are set once and
 * stay non-null for the binding's life. A failed lookup stops the search and the exception names
 * that view.
 */
package com.ixrimex.ixrimex_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrimex.ixrimex_sdk.R;
import com.google.android.material.textfield.TextInputEditText;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.button.ProgressButton;

/**
 * Binds the national card information layout: the card serial with its error and help icon, the birth date field and the button.
 */
public final class FragmentNationalCardInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText birthdateInput;

  @NonNull
  public final ProgressButton button;

  @NonNull
  public final AppCompatImageView questionIcon;

  @NonNull
  public final TextView trackingCodeError;

  @NonNull
  public final TextInputEditText trackingCodeInput;

  private FragmentNationalCardInformationBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText birthdateInput, @NonNull ProgressButton button, @NonNull AppCompatImageView questionIcon, @NonNull TextView trackingCodeError, @NonNull TextInputEditText trackingCodeInput) {
    this.rootView = rootView;
    this.birthdateInput = birthdateInput;
    this.button = button;
    this.questionIcon = questionIcon;
    this.trackingCodeError = trackingCodeError;
    this.trackingCodeInput = trackingCodeInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNationalCardInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the root comes back unattached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNationalCardInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the layout root, not the parent, is returned and bound;
    // attaching happens afterwards.
    View root = inflater.inflate(R.layout.fragment_national_card_information, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, else this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNationalCardInformationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id at the view that was not found; for example,
    // when only tracking_code_input is missing, the four earlier checks pass and its name is
    // reported.
    missingId: {
      id = R.id.birthdate_input;
      TextInputEditText birthdateInput = ViewBindings.findChildViewById(rootView, id);
      if (birthdateInput == null) {
        break missingId;
      }

      id = R.id.button;
      ProgressButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.question_icon;
      AppCompatImageView questionIcon = ViewBindings.findChildViewById(rootView, id);
      if (questionIcon == null) {
        break missingId;
      }

      id = R.id.tracking_code_error;
      TextView trackingCodeError = ViewBindings.findChildViewById(rootView, id);
      if (trackingCodeError == null) {
        break missingId;
      }

      id = R.id.tracking_code_input;
      TextInputEditText trackingCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (trackingCodeInput == null) {
        break missingId;
      }

      // Reached only when all five views exist; the root cast throws ClassCastException for a root
      // that is not a ConstraintLayout.
      return new FragmentNationalCardInformationBinding((ConstraintLayout) rootView, birthdateInput, button, questionIcon, trackingCodeError, trackingCodeInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined with the full resource name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
