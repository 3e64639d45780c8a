/*
 * Keeps typed references to the views of the activity_network_and_bank_service layout. An inflate
 * overload builds the view tree, optionally adds it to a parent, and passes it to bind, which
 * looks up each required child by id in a fixed order. bind returns only when all four children
 * are found, so every field of a returned instance is non-null; otherwise it throws naming the
 * first absent id.
 */
package com.dorrobex.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrobex.marketplace.R;

public final class ActivityNetworkAndBankServiceBinding implements ViewBinding {
  /**
   * Same object that bind receives, cast to CoordinatorLayout; a layout whose root is another type
   * fails that cast with a ClassCastException.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ImageView imageViewTitle;

  @NonNull
  public final ConstraintLayout layoutNetworkServices;

  @NonNull
  public final RecyclerView recyclerViewMenus;

  @NonNull
  public final TextView textViewTitle;

  public ActivityNetworkAndBankServiceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView imageViewTitle, @NonNull ConstraintLayout layoutNetworkServices,
      @NonNull RecyclerView recyclerViewMenus, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.imageViewTitle = imageViewTitle;
    this.layoutNetworkServices = layoutNetworkServices;
    this.recyclerViewMenus = recyclerViewMenus;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkAndBankServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkAndBankServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; attaching happens in the
    // addView below, which needs a non-null parent whenever attachToParent is true, while the
    // one-argument overload passes null with false.
    View root = inflater.inflate(R.layout.activity_network_and_bank_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkAndBankServiceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so after a break it still holds the lookup that failed; if
    // recyclerViewMenus and textViewTitle are both absent, the message names recyclerViewMenus
    // because it is checked first.
    missingId: {
      id = R.id.imageViewTitle;
      ImageView imageViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTitle == null) {
        break missingId;
      }

      id = R.id.layout_network_services;
      ConstraintLayout layoutNetworkServices = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetworkServices == null) {
        break missingId;
      }

      id = R.id.recyclerViewMenus;
      RecyclerView recyclerViewMenus = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMenus == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new ActivityNetworkAndBankServiceBinding((CoordinatorLayout) rootView, imageViewTitle,
          layoutNetworkServices, recyclerViewMenus, textViewTitle);
    }
    // getResourceName turns the int id into its package:type/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
