/*
 * Inflates or wraps the fragment_pdf_viewer layout and exposes its six required child views as
 * final fields. Both inflate overloads end in bind. bind looks up each child by id in a fixed
 * order, then either builds the binding through the private constructor or throws on the first
 * lookup that returns null. The binding keeps no state beyond these view references, so after bind
 * returns, every field is non-null and points at the same view for the binding's lifetime.
 */
package com.ixrimex.ixrimex_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.ixrimex.ixrimex_sdk.R;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.button.ProgressButton;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.button.TwinButton;

/**
 * Binds the PDF viewer layout: close icon, loading bar, PDFView, sign-or-approve button, title and
 * twin button, all required under a ConstraintLayout root.
 */
public final class FragmentPdfViewerBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; its type matches the ConstraintLayout cast done
   * in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final ProgressBar documentLoading;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ProgressButton signOrApprovedButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TwinButton twinButton;

  private FragmentPdfViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView close, @NonNull ProgressBar documentLoading,
      @NonNull PDFView pdfView, @NonNull ProgressButton signOrApprovedButton,
      @NonNull TextView title, @NonNull TwinButton twinButton) {
    this.rootView = rootView;
    this.close = close;
    this.documentLoading = documentLoading;
    this.pdfView = pdfView;
    this.signOrApprovedButton = signOrApprovedButton;
    this.title = title;
    this.twinButton = twinButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the view gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, while a
    // given parent still supplies layout params. Attaching is then done by hand, and
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_pdf_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfViewerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds that view's resource id when the block is left.
    int id;
    // The lookup order decides which id is reported: close, document_loading, pdf_view,
    // sign_or_approved_button, title, twin_button. For example, if both pdf_view and title are
    // absent, the message names pdf_view.
    missingId: {
      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.document_loading;
      ProgressBar documentLoading = ViewBindings.findChildViewById(rootView, id);
      if (documentLoading == null) {
        break missingId;
      }

      id = R.id.pdf_view;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.sign_or_approved_button;
      ProgressButton signOrApprovedButton = ViewBindings.findChildViewById(rootView, id);
      if (signOrApprovedButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.twin_button;
      TwinButton twinButton = ViewBindings.findChildViewById(rootView, id);
      if (twinButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, even when
      // all six children were found.
      return new FragmentPdfViewerBinding((ConstraintLayout) rootView, close, documentLoading,
          pdfView, signOrApprovedButton, title, twinButton);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the exception
    // text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
