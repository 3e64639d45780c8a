/*
 * Gives typed access to the fragment_buy_bundle_for_other layout: a phone-number EditText, two
 * Buttons and two plain Views under a ConstraintLayout root. inflate builds the layout, adds it to
 * parent only on request, and calls bind. bind resolves five ids in a fixed order and uses the
 * root as frameLayout. It builds the binding only when every lookup succeeds, and otherwise throws
 * a NullPointerException that names the first id missing.
 */
package com.dorrobex.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrobex.marketplace.R;

public final class FragmentBuyBundleForOtherBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View ButtonBackground;

  @NonNull
  public final Button MakePayment;

  /**
   * Looked up through R.id.bundle_phone_number_, whose trailing underscore is part of the id name.
   */
  @NonNull
  public final EditText bundlePhoneNumber;

  @NonNull
  public final Button buttonSelectBundle;

  /**
   * Refers to the root itself, not to a separately found child.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final View viewPhoneNumber;

  public FragmentBuyBundleForOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ButtonBackground, @NonNull Button MakePayment,
      @NonNull EditText bundlePhoneNumber, @NonNull Button buttonSelectBundle,
      @NonNull ConstraintLayout frameLayout, @NonNull View viewPhoneNumber) {
    this.rootView = rootView;
    this.ButtonBackground = ButtonBackground;
    this.MakePayment = MakePayment;
    this.bundlePhoneNumber = bundlePhoneNumber;
    this.buttonSelectBundle = buttonSelectBundle;
    this.frameLayout = frameLayout;
    this.viewPhoneNumber = viewPhoneNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyBundleForOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyBundleForOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_buy_bundle_for_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyBundleForOtherBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    // Each step sets id before its search, so a break leaves id on the first missing view, and
    // views after it go unchecked.
    missingId: {
      id = R.id._button_background;
      View ButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (ButtonBackground == null) {
        break missingId;
      }

      id = R.id._make_payment;
      Button MakePayment = ViewBindings.findChildViewById(rootView, id);
      if (MakePayment == null) {
        break missingId;
      }

      id = R.id.bundle_phone_number_;
      EditText bundlePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (bundlePhoneNumber == null) {
        break missingId;
      }

      id = R.id.button_select_bundle;
      Button buttonSelectBundle = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectBundle == null) {
        break missingId;
      }

      // This step makes no lookup and cannot fail by absence; a non-ConstraintLayout root throws
      // ClassCastException here.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.view_phoneNumber;
      View viewPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoneNumber == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so frameLayout and rootView hold the same
      // object.
      return new FragmentBuyBundleForOtherBinding((ConstraintLayout) rootView, ButtonBackground,
          MakePayment, bundlePhoneNumber, buttonSelectBundle, frameLayout, viewPhoneNumber);
    }
    // Builds the message from the id left by the failing step, such as
    // com.dorrobex.marketplace:id/button_select_bundle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
