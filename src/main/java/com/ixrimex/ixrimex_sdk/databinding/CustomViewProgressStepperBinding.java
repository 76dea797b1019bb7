/*
 * Binds the custom_view_progress_stepper layout to typed fields for twenty-two required child
 * views under a LinearLayout root. A caller either inflates through one of the inflate methods,
 * both of which end in bind, or passes an already inflated view to bind directly. bind looks up
 * each child by resource id in a fixed order and builds the binding only when every lookup
 * succeeds. The first id not found is turned into its resource name and reported in a
 * NullPointerException. The resulting object holds nothing beyond these final view references.
 */
package com.ixrimex.ixrimex_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrimex.ixrimex_sdk.R;

/**
 * Every field is non-null by construction: the only constructor is private, and bind calls it only
 * after every lookup has returned a view.
 */
public final class CustomViewProgressStepperBinding implements ViewBinding {
  /**
   * This is the inflated layout root itself, returned by getRoot; bind casts it to LinearLayout,
   * so a layout with a root of another class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The activeTab fields run from 1 to 4 while the inactiveTab fields run from 2 to 5, so this
   * binding has no inactive view for tab 1 and no active view for tab 5.
   */
  @NonNull
  public final View activeTab1;

  @NonNull
  public final View activeTab2;

  @NonNull
  public final View activeTab3;

  @NonNull
  public final View activeTab4;

  /**
   * The containerTab fields are the only children typed as FrameLayout; bind assigns each lookup
   * to that type, so a view of another class under those ids throws ClassCastException.
   */
  @NonNull
  public final FrameLayout containerTab1;

  @NonNull
  public final FrameLayout containerTab2;

  @NonNull
  public final FrameLayout containerTab3;

  @NonNull
  public final FrameLayout containerTab4;

  @NonNull
  public final FrameLayout containerTab5;

  @NonNull
  public final View inactiveTab2;

  @NonNull
  public final View inactiveTab3;

  @NonNull
  public final View inactiveTab4;

  @NonNull
  public final View inactiveTab5;

  /**
   * line12, line23, line34 and line45 hold the views with ids line1_2, line2_3, line3_4 and
   * line4_5; the field names drop the underscore.
   */
  @NonNull
  public final View line12;

  @NonNull
  public final View line23;

  @NonNull
  public final View line34;

  @NonNull
  public final View line45;

  @NonNull
  public final View viewTab1;

  @NonNull
  public final View viewTab2;

  @NonNull
  public final View viewTab3;

  @NonNull
  public final View viewTab4;

  @NonNull
  public final View viewTab5;

  /**
   * Most parameters share the type View, so arguments passed in the wrong order still compile; the
   * call in bind must follow this list exactly.
   */
  private CustomViewProgressStepperBinding(@NonNull LinearLayout rootView,
      @NonNull View activeTab1, @NonNull View activeTab2, @NonNull View activeTab3,
      @NonNull View activeTab4, @NonNull FrameLayout containerTab1,
      @NonNull FrameLayout containerTab2, @NonNull FrameLayout containerTab3,
      @NonNull FrameLayout containerTab4, @NonNull FrameLayout containerTab5,
      @NonNull View inactiveTab2, @NonNull View inactiveTab3, @NonNull View inactiveTab4,
      @NonNull View inactiveTab5, @NonNull View line12, @NonNull View line23, @NonNull View line34,
      @NonNull View line45, @NonNull View viewTab1, @NonNull View viewTab2, @NonNull View viewTab3,
      @NonNull View viewTab4, @NonNull View viewTab5) {
    this.rootView = rootView;
    this.activeTab1 = activeTab1;
    this.activeTab2 = activeTab2;
    this.activeTab3 = activeTab3;
    this.activeTab4 = activeTab4;
    this.containerTab1 = containerTab1;
    this.containerTab2 = containerTab2;
    this.containerTab3 = containerTab3;
    this.containerTab4 = containerTab4;
    this.containerTab5 = containerTab5;
    this.inactiveTab2 = inactiveTab2;
    this.inactiveTab3 = inactiveTab3;
    this.inactiveTab4 = inactiveTab4;
    this.inactiveTab5 = inactiveTab5;
    this.line12 = line12;
    this.line23 = line23;
    this.line34 = line34;
    this.line45 = line45;
    this.viewTab1 = viewTab1;
    this.viewTab2 = viewTab2;
    this.viewTab3 = viewTab3;
    this.viewTab4 = viewTab4;
    this.viewTab5 = viewTab5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewProgressStepperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewProgressStepperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attachToParent is true, so the inflater returns the layout
    // root rather than parent; parent still supplies the root's LayoutParams, and attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.custom_view_progress_stepper, parent, false);
    // attachToParent true requires a non-null parent, because with a null parent the addView call
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewProgressStepperBinding bind(@NonNull View rootView) {
    // On a missing view, id holds that view's resource id when the block is left.
    int id;
    // Lookups run in field order and stop at the first miss, so only one id is reported even if
    // several views are absent; for example, a layout lacking both container_tab2 and view_tab5
    // reports container_tab2.
    missingId: {
      id = R.id.active_tab1;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when rootView is not a ViewGroup, which then reports active_tab1.
      View activeTab1 = ViewBindings.findChildViewById(rootView, id);
      if (activeTab1 == null) {
        break missingId;
      }

      id = R.id.active_tab2;
      View activeTab2 = ViewBindings.findChildViewById(rootView, id);
      if (activeTab2 == null) {
        break missingId;
      }

      id = R.id.active_tab3;
      View activeTab3 = ViewBindings.findChildViewById(rootView, id);
      if (activeTab3 == null) {
        break missingId;
      }

      id = R.id.active_tab4;
      View activeTab4 = ViewBindings.findChildViewById(rootView, id);
      if (activeTab4 == null) {
        break missingId;
      }

      id = R.id.container_tab1;
      FrameLayout containerTab1 = ViewBindings.findChildViewById(rootView, id);
      if (containerTab1 == null) {
        break missingId;
      }

      id = R.id.container_tab2;
      FrameLayout containerTab2 = ViewBindings.findChildViewById(rootView, id);
      if (containerTab2 == null) {
        break missingId;
      }

      id = R.id.container_tab3;
      FrameLayout containerTab3 = ViewBindings.findChildViewById(rootView, id);
      if (containerTab3 == null) {
        break missingId;
      }

      id = R.id.container_tab4;
      FrameLayout containerTab4 = ViewBindings.findChildViewById(rootView, id);
      if (containerTab4 == null) {
        break missingId;
      }

      id = R.id.container_tab5;
      FrameLayout containerTab5 = ViewBindings.findChildViewById(rootView, id);
      if (containerTab5 == null) {
        break missingId;
      }

      id = R.id.inactive_tab2;
      View inactiveTab2 = ViewBindings.findChildViewById(rootView, id);
      if (inactiveTab2 == null) {
        break missingId;
      }

      id = R.id.inactive_tab3;
      View inactiveTab3 = ViewBindings.findChildViewById(rootView, id);
      if (inactiveTab3 == null) {
        break missingId;
      }

      id = R.id.inactive_tab4;
      View inactiveTab4 = ViewBindings.findChildViewById(rootView, id);
      if (inactiveTab4 == null) {
        break missingId;
      }

      id = R.id.inactive_tab5;
      View inactiveTab5 = ViewBindings.findChildViewById(rootView, id);
      if (inactiveTab5 == null) {
        break missingId;
      }

      id = R.id.line1_2;
      View line12 = ViewBindings.findChildViewById(rootView, id);
      if (line12 == null) {
        break missingId;
      }

      id = R.id.line2_3;
      View line23 = ViewBindings.findChildViewById(rootView, id);
      if (line23 == null) {
        break missingId;
      }

      id = R.id.line3_4;
      View line34 = ViewBindings.findChildViewById(rootView, id);
      if (line34 == null) {
        break missingId;
      }

      id = R.id.line4_5;
      View line45 = ViewBindings.findChildViewById(rootView, id);
      if (line45 == null) {
        break missingId;
      }

      id = R.id.view_tab1;
      View viewTab1 = ViewBindings.findChildViewById(rootView, id);
      if (viewTab1 == null) {
        break missingId;
      }

      id = R.id.view_tab2;
      View viewTab2 = ViewBindings.findChildViewById(rootView, id);
      if (viewTab2 == null) {
        break missingId;
      }

      id = R.id.view_tab3;
      View viewTab3 = ViewBindings.findChildViewById(rootView, id);
      if (viewTab3 == null) {
        break missingId;
      }

      id = R.id.view_tab4;
      View viewTab4 = ViewBindings.findChildViewById(rootView, id);
      if (viewTab4 == null) {
        break missingId;
      }

      id = R.id.view_tab5;
      View viewTab5 = ViewBindings.findChildViewById(rootView, id);
      if (viewTab5 == null) {
        break missingId;
      }

      return new CustomViewProgressStepperBinding((LinearLayout) rootView, activeTab1, activeTab2,
          activeTab3, activeTab4, containerTab1, containerTab2, containerTab3, containerTab4,
          containerTab5, inactiveTab2, inactiveTab3, inactiveTab4, inactiveTab5, line12, line23,
          line34, line45, viewTab1, viewTab2, viewTab3, viewTab4, viewTab5);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the missing view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
