/*
 * Gives typed access to the fragment_buy_airtime_for_other layout: two EditTexts, a Button, two
 * plain Views and a background View inside a ConstraintLayout root. inflate builds the layout,
 * adds it to parent only on request, and delegates to bind. bind finds six children by id in a
 * fixed order and takes frameLayout from the root itself. It returns a binding only when all six
 * are found, and otherwise throws a NullPointerException naming the first missing id.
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

public final class FragmentBuyAirtimeForOtherBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up through the id _button_background; the field and the id differ in spelling, so a
   * search for one will not find the other.
   */
  @NonNull
  public final View ButtonBackground;

  /**
   * Found through R.id._make_payment.
   */
  @NonNull
  public final Button MakePayment;

  @NonNull
  public final EditText airtimeOtherAmount;

  @NonNull
  public final EditText airtimePhoneNumber;

  /**
   * The same object as rootView, because bind assigns it from the root rather than finding it by
   * id.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final View viewAirtimePhonenumber;

  @NonNull
  public final View viewPhoneNumber;

  public FragmentBuyAirtimeForOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ButtonBackground, @NonNull Button MakePayment,
      @NonNull EditText airtimeOtherAmount, @NonNull EditText airtimePhoneNumber,
      @NonNull ConstraintLayout frameLayout, @NonNull View viewAirtimePhonenumber,
      @NonNull View viewPhoneNumber) {
    this.rootView = rootView;
    this.ButtonBackground = ButtonBackground;
    this.MakePayment = MakePayment;
    this.airtimeOtherAmount = airtimeOtherAmount;
    this.airtimePhoneNumber = airtimePhoneNumber;
    this.frameLayout = frameLayout;
    this.viewAirtimePhonenumber = viewAirtimePhonenumber;
    this.viewPhoneNumber = viewPhoneNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyAirtimeForOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyAirtimeForOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the add below optional; attachToParent true with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_buy_airtime_for_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyAirtimeForOtherBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    // id is reassigned before each search, so after a break it holds the first id not found, and
    // later views are not checked.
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

      id = R.id.airtime_other_amount;
      EditText airtimeOtherAmount = ViewBindings.findChildViewById(rootView, id);
      if (airtimeOtherAmount == null) {
        break missingId;
      }

      id = R.id.airtime_phone_number;
      EditText airtimePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (airtimePhoneNumber == null) {
        break missingId;
      }

      // The root serves as frameLayout without a lookup, so this step can never fail; a root that
      // is not a ConstraintLayout throws ClassCastException instead.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.view_airtime_phonenumber;
      View viewAirtimePhonenumber = ViewBindings.findChildViewById(rootView, id);
      if (viewAirtimePhonenumber == null) {
        break missingId;
      }

      // The id resource uses the mixed-case name view_phoneNumber, while the field is
      // viewPhoneNumber.
      id = R.id.view_phoneNumber;
      View viewPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoneNumber == null) {
        break missingId;
      }

      return new FragmentBuyAirtimeForOtherBinding((ConstraintLayout) rootView, ButtonBackground,
          MakePayment, airtimeOtherAmount, airtimePhoneNumber, frameLayout,
          viewAirtimePhonenumber, viewPhoneNumber);
    }
    // Produces a readable name such as com.dorrobex.marketplace:id/airtime_phone_number for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
