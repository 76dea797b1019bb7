/*
 * Turns the dialog_questions layout into a typed binding. inflate inflates the layout detached and
 * optionally attaches it, then bind resolves icon_dismiss, pager and twin_button in that order
 * under the root view and passes them with the root to the private constructor. A lookup that
 * comes back null ends the search at once, so only the first missing view is reported.
 */
package com.ixrimex.ixrimex_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixrimex.ixrimex_sdk.R;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.button.TwinButton;

/**
 * Binds the questions dialog layout: dismiss icon, question pager and twin button, all required
 * under a LinearLayout root.
 */
public final class DialogQuestionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView iconDismiss;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TwinButton twinButton;

  private DialogQuestionsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView iconDismiss, @NonNull ViewPager2 pager,
      @NonNull TwinButton twinButton) {
    this.rootView = rootView;
    this.iconDismiss = iconDismiss;
    this.pager = pager;
    this.twinButton = twinButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent, so the root gets no layout params from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_questions, parent, false);
    if (attachToParent) {
      // Added by hand after the detached inflate; with attachToParent true, parent must be
      // non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuestionsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds that view's resource id when the block is left.
    int id;
    missingId: {
      id = R.id.icon_dismiss;
      AppCompatImageView iconDismiss = ViewBindings.findChildViewById(rootView, id);
      if (iconDismiss == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.twin_button;
      TwinButton twinButton = ViewBindings.findChildViewById(rootView, id);
      if (twinButton == null) {
        break missingId;
      }

      // The root is cast only after all three children are found; a root that is not a
      // LinearLayout then throws ClassCastException.
      return new DialogQuestionsBinding((LinearLayout) rootView, iconDismiss, pager, twinButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with pager and twin_button both absent, the message names pager, because
    // icon_dismiss passed and pager was checked next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
