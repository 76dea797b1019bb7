/*
 * Inflates the crop screen layout and resolves its children into typed final fields, so callers
 * can reach the crop view, hint text, rotate icon, twin button and dividers without repeated
 * lookups. Both inflate overloads end in bind, which checks every required child by id. If all are
 * found it builds the binding; otherwise it throws, naming the missing id. The root is cast to
 * ConstraintLayout, so bind must receive the top view of that layout. The binding only holds view
 * references and keeps no other state.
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
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.button.TwinButton;
import com.ixrimex.ixrimex_sdk.features.cropper.CropImageView;

public final class ActivityCropImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionsContainer;

  @NonNull
  public final View actionsContainerDivider;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final AppCompatImageView rotateIcon;

  @NonNull
  public final TwinButton twinButton;

  @NonNull
  public final View twinButtonDivider;

  private ActivityCropImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionsContainer, @NonNull View actionsContainerDivider,
      @NonNull CropImageView cropImageView, @NonNull TextView hintText,
      @NonNull AppCompatImageView rotateIcon, @NonNull TwinButton twinButton,
      @NonNull View twinButtonDivider) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.actionsContainerDivider = actionsContainerDivider;
    this.cropImageView = cropImageView;
    this.hintText = hintText;
    this.rotateIcon = rotateIcon;
    this.twinButton = twinButton;
    this.twinButtonDivider = twinButtonDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes in the XML are not resolved against any
    // container and the view is attached nowhere; the caller must add it, for example through
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when a parent is given. The parent still supplies
    // layout params, but the view is added below instead. This keeps root as the inflated layout
    // rather than the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.activity_crop_image, parent, false);
    if (attachToParent) {
      // parent is nullable, so calling with attachToParent true and a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropImageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // Example: if hint_text is absent, the first three lookups succeed, id is then set to
    // R.id.hint_text, and the break jumps past the constructor to the throw with that id still
    // held.
    missingId: {
      id = R.id.actions_container;
      ConstraintLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.actions_container_divider;
      View actionsContainerDivider = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainerDivider == null) {
        break missingId;
      }

      id = R.id.crop_image_view;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.rotate_icon;
      AppCompatImageView rotateIcon = ViewBindings.findChildViewById(rootView, id);
      if (rotateIcon == null) {
        break missingId;
      }

      id = R.id.twin_button;
      TwinButton twinButton = ViewBindings.findChildViewById(rootView, id);
      if (twinButton == null) {
        break missingId;
      }

      id = R.id.twin_button_divider;
      View twinButtonDivider = ViewBindings.findChildViewById(rootView, id);
      if (twinButtonDivider == null) {
        break missingId;
      }

      // This cast throws ClassCastException when rootView is not a ConstraintLayout, even though
      // every child was found.
      return new ActivityCropImageBinding((ConstraintLayout) rootView, actionsContainer,
          actionsContainerDivider, cropImageView, hintText, rotateIcon, twinButton, twinButtonDivider);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
