/*
 * Binds the SDK host screen layout, exposing its FragmentContainerView and IxrimexToolbar as typed
 * fields. Both inflate overloads inflate the layout and hand its top view to bind. bind checks the
 * two required children and either builds the binding or throws, naming the first missing id.
 */
package com.ixrimex.ixrimex_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrimex.ixrimex_sdk.R;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.IxrimexToolbar;

/**
 * Binding for activity_ixrimex_sdk. Its root LinearLayout is exposed twice, as getRoot() and as
 * screenRoot.
 */
public final class ActivityIxrimexSdkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final LinearLayout screenRoot;

  @NonNull
  public final IxrimexToolbar toolbar;

  /**
   * Private so that only bind creates instances, after both looked-up children are known to be
   * non-null.
   */
  private ActivityIxrimexSdkBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView navHostFragment, @NonNull LinearLayout screenRoot,
      @NonNull IxrimexToolbar toolbar) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
    this.screenRoot = screenRoot;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIxrimexSdkBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root's layout_ attributes from XML are not applied and the view is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIxrimexSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so that inflate returns the layout root itself; the
    // optional attach is done by hand just below.
    View root = inflater.inflate(R.layout.activity_ixrimex_sdk, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIxrimexSdkBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // screenRoot needs no lookup because it is the root itself, so id is left unchanged. The
      // cast runs only after nav_host_fragment was found, so a root of the wrong type fails here
      // with ClassCastException rather than through the missing-id message.
      LinearLayout screenRoot = (LinearLayout) rootView;

      id = R.id.toolbar;
      IxrimexToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityIxrimexSdkBinding((LinearLayout) rootView, navHostFragment, screenRoot,
          toolbar);
    }
    // Reached only by a break. id names the child whose lookup returned null, for example toolbar
    // if nav_host_fragment was present but toolbar was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
