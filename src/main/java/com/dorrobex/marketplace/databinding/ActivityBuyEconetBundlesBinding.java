/*
 * Binds the activity_buy_econet_bundles layout, which exposes only its ConstraintLayout root and
 * no child views. inflate builds the layout and hands the root to bind, which wraps it in a new
 * binding.
 */
package com.dorrobex.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrobex.marketplace.R;

public final class ActivityBuyEconetBundlesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityBuyEconetBundlesBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyEconetBundlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyEconetBundlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root, and the parent is added to by
    // hand only when asked.
    View root = inflater.inflate(R.layout.activity_buy_econet_bundles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyEconetBundlesBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit null check is the only validation, and it throws
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new ActivityBuyEconetBundlesBinding((ConstraintLayout) rootView);
  }
}
