/*
 * Binds the date picker layout, whose LinearLayout root holds three PersianNumberPicker views and
 * a description TextView. The pickers are exposed as day, month and year fields. Both inflate
 * overloads inflate the layout and pass its top view to bind. bind finds all four children by id
 * and throws, naming the first one missing. The ids in this layout are camelCase, so each field
 * name matches its id exactly.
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
import com.ixrimex.ixrimex_sdk.core.common.library.persiandatepicker.view.PersianNumberPicker;

public final class CustomViewPersianDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PersianNumberPicker dayNumberPicker;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final PersianNumberPicker monthNumberPicker;

  @NonNull
  public final PersianNumberPicker yearNumberPicker;

  /**
   * Private so that instances come only from bind, after all four children were found non-null.
   */
  private CustomViewPersianDatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull PersianNumberPicker dayNumberPicker, @NonNull TextView descriptionTextView,
      @NonNull PersianNumberPicker monthNumberPicker,
      @NonNull PersianNumberPicker yearNumberPicker) {
    this.rootView = rootView;
    this.dayNumberPicker = dayNumberPicker;
    this.descriptionTextView = descriptionTextView;
    this.monthNumberPicker = monthNumberPicker;
    this.yearNumberPicker = yearNumberPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewPersianDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the LinearLayout's layout_ attributes from XML are not applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewPersianDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false so that root is the LinearLayout and not the parent; the optional
    // attach follows by hand.
    View root = inflater.inflate(R.layout.custom_view_persian_date_picker, parent, false);
    if (attachToParent) {
      // A null parent here with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewPersianDatePickerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // Checks run day, description, month, year, and the first null ends the block. For example, if
    // both monthNumberPicker and yearNumberPicker are absent, only monthNumberPicker is reported
    // because the year lookup never runs.
    missingId: {
      id = R.id.dayNumberPicker;
      PersianNumberPicker dayNumberPicker = ViewBindings.findChildViewById(rootView, id);
      if (dayNumberPicker == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.monthNumberPicker;
      PersianNumberPicker monthNumberPicker = ViewBindings.findChildViewById(rootView, id);
      if (monthNumberPicker == null) {
        break missingId;
      }

      id = R.id.yearNumberPicker;
      PersianNumberPicker yearNumberPicker = ViewBindings.findChildViewById(rootView, id);
      if (yearNumberPicker == null) {
        break missingId;
      }

      // ClassCastException if the root is not a LinearLayout, raised only after all four children
      // were found.
      return new CustomViewPersianDatePickerBinding((LinearLayout) rootView, dayNumberPicker,
          descriptionTextView, monthNumberPicker, yearNumberPicker);
    }
    // The message uses the full resource name, for example ending in id/descriptionTextView when
    // that view was the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
