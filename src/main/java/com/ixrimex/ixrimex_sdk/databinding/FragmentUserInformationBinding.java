/*
 * Turns the fragment_user_information layout into one object holding typed references to its
 * widgets. The inflate overloads inflate the layout and pass its root to bind. bind looks up each
 * required child by ID in a fixed order and either builds the binding or throws on the first ID it
 * cannot find. Text fields come as input and layout pairs, beside separate error text views, a
 * gender radio group with its two buttons, a stepper, a terms check box and a submit button. Every
 * reference is resolved once in bind and then fixed, so callers read the widgets straight from the
 * public fields.
 */
package com.ixrimex.ixrimex_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrimex.ixrimex_sdk.R;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.ProgressStepper;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.button.ProgressButton;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.text_field.IxrimexTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Implements ViewBinding, so getRoot supplies the view a caller displays; every widget field is
 * public final and set only in the private constructor.
 */
public final class FragmentUserInformationBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. Its ConstraintLayout type rests on the cast in bind,
   * so the layout's root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each text input below has a matching layout field with the same prefix. bind finds the two by
   * separate IDs, so nothing here checks that one sits inside the other.
   */
  @NonNull
  public final TextInputEditText birthIdInput;

  @NonNull
  public final IxrimexTextInputLayout birthIdInputLayout;

  @NonNull
  public final TextInputEditText cityInput;

  @NonNull
  public final IxrimexTextInputLayout cityInputLayout;

  @NonNull
  public final AppCompatRadioButton female;

  /**
   * The name error views are plain TextViews held apart from the input layouts; this binding only
   * stores them and sets no text on them.
   */
  @NonNull
  public final TextView firstNameEnError;

  @NonNull
  public final TextView firstNameError;

  @NonNull
  public final TextInputEditText firstNameInput;

  @NonNull
  public final IxrimexTextInputLayout firstNameInputLayout;

  /**
   * The radio group and the male and female buttons are looked up independently, so a caller can
   * read the choice through the group or check each button.
   */
  @NonNull
  public final RadioGroup genderGroup;

  @NonNull
  public final TextView lastNameEnError;

  @NonNull
  public final TextView lastNameError;

  @NonNull
  public final TextInputEditText lastNameInput;

  @NonNull
  public final IxrimexTextInputLayout lastNameInputLayout;

  @NonNull
  public final TextInputEditText latinFirstNameInput;

  @NonNull
  public final IxrimexTextInputLayout latinFirstNameInputLayout;

  @NonNull
  public final TextInputEditText latinLastNameInput;

  @NonNull
  public final IxrimexTextInputLayout latinLastNameInputLayout;

  @NonNull
  public final AppCompatRadioButton male;

  @NonNull
  public final TextView postalCodeError;

  @NonNull
  public final TextInputEditText postalCodeInput;

  @NonNull
  public final IxrimexTextInputLayout postalCodeInputLayout;

  @NonNull
  public final ProgressStepper progressStepper;

  @NonNull
  public final TextInputEditText provinceInput;

  @NonNull
  public final IxrimexTextInputLayout provinceInputLayout;

  @NonNull
  public final ProgressButton submit;

  @NonNull
  public final AppCompatCheckBox terms;

  /**
   * Here the title_row ID resolves to a NestedScrollView, while FragmentVerifyCodeBinding finds a
   * TitleRow under the same ID name, so each binding must be bound only to its own layout.
   */
  @NonNull
  public final NestedScrollView titleRow;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null.
   */
  private FragmentUserInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText birthIdInput, @NonNull IxrimexTextInputLayout birthIdInputLayout,
      @NonNull TextInputEditText cityInput, @NonNull IxrimexTextInputLayout cityInputLayout,
      @NonNull AppCompatRadioButton female, @NonNull TextView firstNameEnError,
      @NonNull TextView firstNameError, @NonNull TextInputEditText firstNameInput,
      @NonNull IxrimexTextInputLayout firstNameInputLayout, @NonNull RadioGroup genderGroup,
      @NonNull TextView lastNameEnError, @NonNull TextView lastNameError,
      @NonNull TextInputEditText lastNameInput, @NonNull IxrimexTextInputLayout lastNameInputLayout,
      @NonNull TextInputEditText latinFirstNameInput,
      @NonNull IxrimexTextInputLayout latinFirstNameInputLayout,
      @NonNull TextInputEditText latinLastNameInput,
      @NonNull IxrimexTextInputLayout latinLastNameInputLayout, @NonNull AppCompatRadioButton male,
      @NonNull TextView postalCodeError, @NonNull TextInputEditText postalCodeInput,
      @NonNull IxrimexTextInputLayout postalCodeInputLayout,
      @NonNull ProgressStepper progressStepper, @NonNull TextInputEditText provinceInput,
      @NonNull IxrimexTextInputLayout provinceInputLayout, @NonNull ProgressButton submit,
      @NonNull AppCompatCheckBox terms, @NonNull NestedScrollView titleRow) {
    this.rootView = rootView;
    this.birthIdInput = birthIdInput;
    this.birthIdInputLayout = birthIdInputLayout;
    this.cityInput = cityInput;
    this.cityInputLayout = cityInputLayout;
    this.female = female;
    this.firstNameEnError = firstNameEnError;
    this.firstNameError = firstNameError;
    this.firstNameInput = firstNameInput;
    this.firstNameInputLayout = firstNameInputLayout;
    this.genderGroup = genderGroup;
    this.lastNameEnError = lastNameEnError;
    this.lastNameError = lastNameError;
    this.lastNameInput = lastNameInput;
    this.lastNameInputLayout = lastNameInputLayout;
    this.latinFirstNameInput = latinFirstNameInput;
    this.latinFirstNameInputLayout = latinFirstNameInputLayout;
    this.latinLastNameInput = latinLastNameInput;
    this.latinLastNameInputLayout = latinLastNameInputLayout;
    this.male = male;
    this.postalCodeError = postalCodeError;
    this.postalCodeInput = postalCodeInput;
    this.postalCodeInputLayout = postalCodeInputLayout;
    this.progressStepper = progressStepper;
    this.provinceInput = provinceInput;
    this.provinceInputLayout = provinceInputLayout;
    this.submit = submit;
    this.terms = terms;
    this.titleRow = titleRow;
  }

  /**
   * Returns the same root that bind received and cast once, so repeated calls give the same
   * instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is left
   * detached.
   */
  @NonNull
  public static FragmentUserInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static FragmentUserInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are built for it. Attachment is left
    // false here and done by addView below, so inflate returns the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_user_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path, attached or not, ends in bind, so a missing child fails here at inflation time.
    return bind(root);
  }

  @NonNull
  public static FragmentUserInformationBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Each break leaves the block at the first missing view and skips the constructor. For
    // example, if city_input is absent, birth_id_input and its layout are found, id is set to
    // city_input, and control jumps to the exception below with that ID.
    missingId: {
      id = R.id.birth_id_input;
      TextInputEditText birthIdInput = ViewBindings.findChildViewById(rootView, id);
      if (birthIdInput == null) {
        break missingId;
      }

      id = R.id.birth_id_input_layout;
      IxrimexTextInputLayout birthIdInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthIdInputLayout == null) {
        break missingId;
      }

      id = R.id.city_input;
      TextInputEditText cityInput = ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = R.id.city_input_layout;
      IxrimexTextInputLayout cityInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityInputLayout == null) {
        break missingId;
      }

      id = R.id.female;
      AppCompatRadioButton female = ViewBindings.findChildViewById(rootView, id);
      if (female == null) {
        break missingId;
      }

      id = R.id.first_name_en_error;
      TextView firstNameEnError = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEnError == null) {
        break missingId;
      }

      id = R.id.first_name_error;
      TextView firstNameError = ViewBindings.findChildViewById(rootView, id);
      if (firstNameError == null) {
        break missingId;
      }

      id = R.id.first_name_input;
      TextInputEditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.first_name_input_layout;
      IxrimexTextInputLayout firstNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInputLayout == null) {
        break missingId;
      }

      id = R.id.gender_group;
      RadioGroup genderGroup = ViewBindings.findChildViewById(rootView, id);
      if (genderGroup == null) {
        break missingId;
      }

      id = R.id.last_name_en_error;
      TextView lastNameEnError = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEnError == null) {
        break missingId;
      }

      id = R.id.last_name_error;
      TextView lastNameError = ViewBindings.findChildViewById(rootView, id);
      if (lastNameError == null) {
        break missingId;
      }

      id = R.id.last_name_input;
      TextInputEditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.last_name_input_layout;
      IxrimexTextInputLayout lastNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInputLayout == null) {
        break missingId;
      }

      id = R.id.latin_first_name_input;
      TextInputEditText latinFirstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (latinFirstNameInput == null) {
        break missingId;
      }

      id = R.id.latin_first_name_input_layout;
      IxrimexTextInputLayout latinFirstNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (latinFirstNameInputLayout == null) {
        break missingId;
      }

      id = R.id.latin_last_name_input;
      TextInputEditText latinLastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (latinLastNameInput == null) {
        break missingId;
      }

      id = R.id.latin_last_name_input_layout;
      IxrimexTextInputLayout latinLastNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (latinLastNameInputLayout == null) {
        break missingId;
      }

      id = R.id.male;
      AppCompatRadioButton male = ViewBindings.findChildViewById(rootView, id);
      if (male == null) {
        break missingId;
      }

      id = R.id.postal_code_error;
      TextView postalCodeError = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeError == null) {
        break missingId;
      }

      id = R.id.postal_code_input;
      TextInputEditText postalCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeInput == null) {
        break missingId;
      }

      id = R.id.postal_code_input_layout;
      IxrimexTextInputLayout postalCodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeInputLayout == null) {
        break missingId;
      }

      id = R.id.progress_stepper;
      ProgressStepper progressStepper = ViewBindings.findChildViewById(rootView, id);
      if (progressStepper == null) {
        break missingId;
      }

      id = R.id.province_input;
      TextInputEditText provinceInput = ViewBindings.findChildViewById(rootView, id);
      if (provinceInput == null) {
        break missingId;
      }

      id = R.id.province_input_layout;
      IxrimexTextInputLayout provinceInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (provinceInputLayout == null) {
        break missingId;
      }

      id = R.id.submit;
      ProgressButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.terms;
      AppCompatCheckBox terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.title_row;
      NestedScrollView titleRow = ViewBindings.findChildViewById(rootView, id);
      if (titleRow == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeed; the cast throws ClassCastException if the given
      // root is not a ConstraintLayout.
      return new FragmentUserInformationBinding((ConstraintLayout) rootView, birthIdInput,
          birthIdInputLayout, cityInput, cityInputLayout, female, firstNameEnError, firstNameError,
          firstNameInput, firstNameInputLayout, genderGroup, lastNameEnError, lastNameError,
          lastNameInput, lastNameInputLayout, latinFirstNameInput, latinFirstNameInputLayout,
          latinLastNameInput, latinLastNameInputLayout, male, postalCodeError, postalCodeInput,
          postalCodeInputLayout, progressStepper, provinceInput, provinceInputLayout, submit, terms,
          titleRow);
    }
    // The name has the form package:id/name, for example com.ixrimex.ixrimex_sdk:id/birth_id_input.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true. The message names only
    // the first missing view, even if later ones are absent too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
