/*
 * Binds a picture-choice layout: a LinearLayout with an icon and a label, plus a MaterialCardView,
 * a picture image and an edit icon, all inside a ConstraintLayout root. Both inflate overloads
 * inflate the layout and hand its top view to bind. bind resolves six children by id and takes
 * container directly from the root. It then either builds the binding or throws, naming the first
 * missing id. Callers can switch between the choice views and the picture views through these
 * fields without further lookups.
 */
package com.ixrimex.ixrimex_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrimex.ixrimex_sdk.R;
import com.google.android.material.card.MaterialCardView;

public final class CustomViewChoicePictureViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout choicePictureContainer;

  @NonNull
  public final AppCompatImageView choicePictureIcon;

  @NonNull
  public final TextView choicePictureLabel;

  /**
   * The same object as rootView: both refer to the layout's ConstraintLayout root, one exposed
   * publicly under this name.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView editIcon;

  @NonNull
  public final AppCompatImageView picture;

  @NonNull
  public final MaterialCardView pictureContainer;

  /**
   * Private so that only bind creates instances, and only once all six looked-up children are
   * non-null.
   */
  private CustomViewChoicePictureViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout choicePictureContainer,
      @NonNull AppCompatImageView choicePictureIcon, @NonNull TextView choicePictureLabel,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView editIcon,
      @NonNull AppCompatImageView picture, @NonNull MaterialCardView pictureContainer) {
    this.rootView = rootView;
    this.choicePictureContainer = choicePictureContainer;
    this.choicePictureIcon = choicePictureIcon;
    this.choicePictureLabel = choicePictureLabel;
    this.container = container;
    this.editIcon = editIcon;
    this.picture = picture;
    this.pictureContainer = pictureContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewChoicePictureViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent leaves the root's XML layout params unresolved and the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewChoicePictureViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout root even when a
    // parent supplies layout params.
    View root = inflater.inflate(R.layout.custom_view_choice_picture_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewChoicePictureViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // Example: if edit_icon is absent, the three choice_picture lookups succeed and container is
    // cast from the root. id then becomes R.id.edit_icon, its lookup returns null, and the break
    // reaches the throw, which names edit_icon.
    missingId: {
      id = R.id.choice_picture_container;
      LinearLayout choicePictureContainer = ViewBindings.findChildViewById(rootView, id);
      if (choicePictureContainer == null) {
        break missingId;
      }

      id = R.id.choice_picture_icon;
      AppCompatImageView choicePictureIcon = ViewBindings.findChildViewById(rootView, id);
      if (choicePictureIcon == null) {
        break missingId;
      }

      id = R.id.choice_picture_label;
      TextView choicePictureLabel = ViewBindings.findChildViewById(rootView, id);
      if (choicePictureLabel == null) {
        break missingId;
      }

      // container is the root itself, so no lookup happens and id keeps its last value. A
      // ClassCastException here means the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.edit_icon;
      AppCompatImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.picture;
      AppCompatImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.picture_container;
      MaterialCardView pictureContainer = ViewBindings.findChildViewById(rootView, id);
      if (pictureContainer == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so rootView and container hold the same
      // reference.
      return new CustomViewChoicePictureViewBinding((ConstraintLayout) rootView,
          choicePictureContainer, choicePictureIcon, choicePictureLabel, container, editIcon,
          picture, pictureContainer);
    }
    // Only reached through a break, with id naming the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
