/*
 * Turns an inflated custom_view_text_field layout into typed references under a ConstraintLayout
 * root. Each inflate method inflates the layout without attaching it and hands the root to bind,
 * and bind is the only place the binding is built. bind resolves error, input and input_layout in
 * that order, and at the first id not found it throws a NullPointerException carrying that id's
 * resource name.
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
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.text_field.IxrimexTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binds the text field layout: an error TextView, a TextInputEditText and an
 * IxrimexTextInputLayout, all required.
 */
public final class CustomViewTextFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final IxrimexTextInputLayout inputLayout;

  private CustomViewTextFieldBinding(@NonNull ConstraintLayout rootView, @NonNull TextView error,
      @NonNull TextInputEditText input, @NonNull IxrimexTextInputLayout inputLayout) {
    this.rootView = rootView;
    this.error = error;
    this.input = input;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewTextFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, if given, only supplies layout params during inflation; with attachToParent true it
   * must not be null, because the root is then added through parent.addView.
   */
  @NonNull
  public static CustomViewTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_view_text_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewTextFieldBinding bind(@NonNull View rootView) {
    // On a missing view, id holds that view's resource id when the block is left.
    int id;
    missingId: {
      // A layout missing both error and input reports error, because that lookup runs first.
      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.input;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.input_layout;
      // The view with input_layout must be an IxrimexTextInputLayout. A view of another class there
      // throws ClassCastException on this assignment.
      IxrimexTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // Reached only after all three lookups have found views, which is what lets every field be
      // declared non-null.
      return new CustomViewTextFieldBinding((ConstraintLayout) rootView, error, input, inputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
