/*
 * Wraps the fragment_buy_airtime_for_self layout, a ConstraintLayout root with a background View,
 * a Button, an amount EditText and one more View, in typed fields. inflate builds the layout,
 * attaches it only when asked, and passes it to bind. bind looks up four children by id and uses
 * the root itself as frameLayout. If any lookup comes back null, bind throws a
 * NullPointerException naming that id.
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

public final class FragmentBuyAirtimeForSelfBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found by the id _button_background, so the field and resource names differ.
   */
  @NonNull
  public final View ButtonBackground;

  @NonNull
  public final Button MakePayment;

  @NonNull
  public final EditText airtimeSelfAmount;

  /**
   * Holds the root view itself, so it is always the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final View viewPhoneNumber;

  public FragmentBuyAirtimeForSelfBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ButtonBackground, @NonNull Button MakePayment,
      @NonNull EditText airtimeSelfAmount, @NonNull ConstraintLayout frameLayout,
      @NonNull View viewPhoneNumber) {
    this.rootView = rootView;
    this.ButtonBackground = ButtonBackground;
    this.MakePayment = MakePayment;
    this.airtimeSelfAmount = airtimeSelfAmount;
    this.frameLayout = frameLayout;
    this.viewPhoneNumber = viewPhoneNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyAirtimeForSelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyAirtimeForSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Without attaching, parent only supplies layout params; attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_buy_airtime_for_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyAirtimeForSelfBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    // After a break, id holds the first view not found, and the remaining lookups are skipped.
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

      id = R.id.airtime_self_amount;
      EditText airtimeSelfAmount = ViewBindings.findChildViewById(rootView, id);
      if (airtimeSelfAmount == null) {
        break missingId;
      }

      // Taken directly from the root, so it cannot trigger the missing-view error; a root that is
      // not a ConstraintLayout throws ClassCastException.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.view_phoneNumber;
      View viewPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoneNumber == null) {
        break missingId;
      }

      return new FragmentBuyAirtimeForSelfBinding((ConstraintLayout) rootView, ButtonBackground,
          MakePayment, airtimeSelfAmount, frameLayout, viewPhoneNumber);
    }
    // For example, a missing amount field is reported as
    // com.dorrobex.marketplace:id/airtime_self_amount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
