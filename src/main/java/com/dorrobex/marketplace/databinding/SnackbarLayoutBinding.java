/*
 * Binds a snackbar_layout tree: a RelativeLayout root holding a Button and a TextView, both found
 * once by ID and kept in final fields. inflate builds the tree and calls bind, which can also wrap
 * a view created elsewhere. A missing child stops binding with a NullPointerException that names
 * its resource.
 */
package com.dorrobex.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrobex.marketplace.R;

public final class SnackbarLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnOpen;

  @NonNull
  public final TextView tvSnack;

  public SnackbarLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button btnOpen,
      @NonNull TextView tvSnack) {
    this.rootView = rootView;
    this.btnOpen = btnOpen;
    this.tvSnack = tvSnack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.snackbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in a fixed order, btn_open before tv_snack, so when both are missing only
      // btn_open is named.
      id = R.id.btn_open;
      Button btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.tv_snack;
      TextView tvSnack = ViewBindings.findChildViewById(rootView, id);
      if (tvSnack == null) {
        break missingId;
      }

      // The root cast happens only after both children are found; a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new SnackbarLayoutBinding((RelativeLayout) rootView, btnOpen, tvSnack);
    }
    // id holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
