/*
 * Binds the fragment_buy_bundle_for_self layout, whose ConstraintLayout root holds a background
 * View and two Buttons, to typed fields. inflate builds the layout, attaches it only when asked,
 * and hands it to bind. bind looks up three children by id and reuses the root as frameLayout. It
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.dorrobex.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrobex.marketplace.R;

public final class FragmentBuyBundleForSelfBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found by the id _button_background, not by the field's own name.
   */
  @NonNull
  public final View ButtonBackground;

  @NonNull
  public final Button MakePayment;

  @NonNull
  public final Button buttonSelectBundle;

  /**
   * Same object as rootView, because bind assigns it from the root.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  public FragmentBuyBundleForSelfBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ButtonBackground, @NonNull Button MakePayment,
      @NonNull Button buttonSelectBundle, @NonNull ConstraintLayout frameLayout) {
    this.rootView = rootView;
    this.ButtonBackground = ButtonBackground;
    this.MakePayment = MakePayment;
    this.buttonSelectBundle = buttonSelectBundle;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyBundleForSelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyBundleForSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout params; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_buy_bundle_for_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyBundleForSelfBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    // A break leaves id on the first of the three ids not found, and later lookups are skipped.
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

      id = R.id.button_select_bundle;
      Button buttonSelectBundle = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectBundle == null) {
        break missingId;
      }

      // Uses the root directly, so no missing-view error can come from this step; a
      // non-ConstraintLayout root throws ClassCastException.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      return new FragmentBuyBundleForSelfBinding((ConstraintLayout) rootView, ButtonBackground,
          MakePayment, buttonSelectBundle, frameLayout);
    }
    // Turns the failing id into a name such as com.dorrobex.marketplace:id/_make_payment for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
