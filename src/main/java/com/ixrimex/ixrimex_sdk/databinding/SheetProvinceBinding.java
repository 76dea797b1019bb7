package com.ixrimex.ixrimex_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrimex.ixrimex_sdk.R;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.SheetHeaderView;

/**
 * Binding for sheet_province with a RelativeLayout root, a RecyclerView list and a header view, all
 * non-null after bind.
 */
public final class SheetProvinceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SheetHeaderView sheetHeaderView;

  private SheetProvinceBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView list,
      @NonNull SheetHeaderView sheetHeaderView) {
    this.rootView = rootView;
    this.list = list;
    this.sheetHeaderView = sheetHeaderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetProvinceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetProvinceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is returned. attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.sheet_province, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetProvinceBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so the exception can name the missing view.
    int id;
    // list is checked before sheet_header_view, and the first missing one is the id reported.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.sheet_header_view;
      SheetHeaderView sheetHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (sheetHeaderView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new SheetProvinceBinding((RelativeLayout) rootView, list, sheetHeaderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
