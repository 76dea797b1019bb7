package com.ixrimex.ixrimex_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrimex.ixrimex_sdk.R;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.button.TwinButton;
import se.warting.signatureview.views.SignaturePad;

/**
 * Binding for fragment_signature_pad with a LinearLayout root, the signature pad and the twin
 * button, all non-null after bind.
 */
public final class FragmentSignaturePadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SignaturePad signaturePad;

  @NonNull
  public final TwinButton twinButton;

  private FragmentSignaturePadBinding(@NonNull LinearLayout rootView,
      @NonNull SignaturePad signaturePad, @NonNull TwinButton twinButton) {
    this.rootView = rootView;
    this.signaturePad = signaturePad;
    this.twinButton = twinButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignaturePadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignaturePadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is returned. attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.fragment_signature_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignaturePadBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so the exception can name the missing view.
    int id;
    // signature_pad is checked before twin_button, and the first missing one is the id reported.
    missingId: {
      id = R.id.signature_pad;
      SignaturePad signaturePad = ViewBindings.findChildViewById(rootView, id);
      if (signaturePad == null) {
        break missingId;
      }

      id = R.id.twin_button;
      TwinButton twinButton = ViewBindings.findChildViewById(rootView, id);
      if (twinButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new FragmentSignaturePadBinding((LinearLayout) rootView, signaturePad, twinButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
