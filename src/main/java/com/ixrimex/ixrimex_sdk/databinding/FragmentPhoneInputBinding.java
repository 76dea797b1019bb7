/*
 * Inflates or wraps the fragment_phone_input layout and hands back a binding whose seven child
 * fields are all non-null. Both inflate overloads funnel into bind, which finds the button, then
 * the mobile-number error, input and layout, then the national-code error, input and layout. If
 * any lookup returns null, no binding is built and a NullPointerException names that view's id.
 * Each input and its surrounding input layout are found by separate ids, and nothing here checks
 * that one sits inside the other.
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
import com.google.android.material.textfield.TextInputEditText;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.button.ProgressButton;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.text_field.IxrimexTextInputLayout;

/**
 * Binds the phone input layout: the mobile number and national code fields with their errors, and the button.
 */
public final class FragmentPhoneInputBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot as the ConstraintLayout that bind casts the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressButton button;

  @NonNull
  public final TextView mobileNumberError;

  @NonNull
  public final TextInputEditText mobileNumberInput;

  @NonNull
  public final IxrimexTextInputLayout mobileNumberInputLayout;

  @NonNull
  public final TextView nationalCodeError;

  @NonNull
  public final TextInputEditText nationalCodeInput;

  @NonNull
  public final IxrimexTextInputLayout nationalCodeInputLayout;

  private FragmentPhoneInputBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressButton button, @NonNull TextView mobileNumberError, @NonNull TextInputEditText mobileNumberInput, @NonNull IxrimexTextInputLayout mobileNumberInputLayout, @NonNull TextView nationalCodeError, @NonNull TextInputEditText nationalCodeInput, @NonNull IxrimexTextInputLayout nationalCodeInputLayout) {
    this.rootView = rootView;
    this.button = button;
    this.mobileNumberError = mobileNumberError;
    this.mobileNumberInput = mobileNumberInput;
    this.mobileNumberInputLayout = mobileNumberInputLayout;
    this.nationalCodeError = nationalCodeError;
    this.nationalCodeInput = nationalCodeInput;
    this.nationalCodeInputLayout = nationalCodeInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself rather than the parent. The parent, when
    // given, only contributes layout params at this step.
    View root = inflater.inflate(R.layout.fragment_phone_input, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand, so attachToParent true with a null parent throws
      // NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneInputBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // The first missing view in this order is the one reported. For instance, if
    // mobile_number_input and national_code_error are both absent, the message names
    // mobile_number_input.
    missingId: {
      id = R.id.button;
      ProgressButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.mobile_number_error;
      TextView mobileNumberError = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberError == null) {
        break missingId;
      }

      id = R.id.mobile_number_input;
      TextInputEditText mobileNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberInput == null) {
        break missingId;
      }

      id = R.id.mobile_number_input_layout;
      IxrimexTextInputLayout mobileNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.national_code_error;
      TextView nationalCodeError = ViewBindings.findChildViewById(rootView, id);
      if (nationalCodeError == null) {
        break missingId;
      }

      id = R.id.national_code_input;
      TextInputEditText nationalCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (nationalCodeInput == null) {
        break missingId;
      }

      id = R.id.national_code_input_layout;
      IxrimexTextInputLayout nationalCodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nationalCodeInputLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. A root that is not a ConstraintLayout still
      // fails the cast with ClassCastException.
      return new FragmentPhoneInputBinding((ConstraintLayout) rootView, button, mobileNumberError, mobileNumberInput, mobileNumberInputLayout, nationalCodeError, nationalCodeInput, nationalCodeInputLayout);
    }
    // The numeric id is turned into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
