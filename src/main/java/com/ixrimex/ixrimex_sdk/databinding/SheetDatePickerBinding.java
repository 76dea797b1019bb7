/*
 * Binds the sheet_date_picker layout, a LinearLayout root holding a PersianDatePicker, a date
 * TextView and a TwinButton, to typed final fields. Its container field is the root itself, so
 * container and getRoot return the same object. bind finds datePicker, dateText and twin_button in
 * order and throws a NullPointerException naming the first id not found.
 */
package com.ixrimex.ixrimex_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrimex.ixrimex_sdk.R;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.button.TwinButton;
import com.ixrimex.ixrimex_sdk.core.common.library.persiandatepicker.PersianDatePicker;

public final class SheetDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root rather than by id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final PersianDatePicker datePicker;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TwinButton twinButton;

  private SheetDatePickerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull PersianDatePicker datePicker, @NonNull TextView dateText,
      @NonNull TwinButton twinButton) {
    this.rootView = rootView;
    this.container = container;
    this.datePicker = datePicker;
    this.dateText = dateText;
    this.twinButton = twinButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; attaching happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.sheet_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetDatePickerBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so the exception can name the missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even if every id would be found.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.datePicker;
      PersianDatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      // Reached only after datePicker was found; a miss here leaves id at R.id.dateText for the
      // message.
      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.twin_button;
      TwinButton twinButton = ViewBindings.findChildViewById(rootView, id);
      if (twinButton == null) {
        break missingId;
      }

      return new SheetDatePickerBinding((LinearLayout) rootView, container, datePicker, dateText,
          twinButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
