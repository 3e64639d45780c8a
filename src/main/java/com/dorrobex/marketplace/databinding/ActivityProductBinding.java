/*
 * Binds the activity_product layout, whose only required child is the LinearLayout
 * ll_product_layout under a ConstraintLayout root. inflate builds the tree and bind looks up that
 * one id, returning an instance or throwing with the id's resource name.
 */
package com.dorrobex.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrobex.marketplace.R;

public final class ActivityProductBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llProductLayout;

  public ActivityProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llProductLayout) {
    this.rootView = rootView;
    this.llProductLayout = llProductLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only provides layout params; the addView below needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // With a single lookup, a break always means ll_product_layout is absent, so that is the id
    // the message reports.
    missingId: {
      id = R.id.ll_product_layout;
      LinearLayout llProductLayout = ViewBindings.findChildViewById(rootView, id);
      if (llProductLayout == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds, so a root of another type surfaces as
      // ClassCastException, not the missing-view message.
      return new ActivityProductBinding((ConstraintLayout) rootView, llProductLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
