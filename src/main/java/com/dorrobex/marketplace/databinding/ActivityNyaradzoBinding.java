/*
 * Keeps typed references to the views of the activity_nyaradzo layout: three EditText inputs, a
 * Spinner, a FrameLayout, a Button, a Toolbar, a TextView and four plain View children under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind, which checks twelve ids in
 * a fixed order and either returns an instance with every field non-null or throws naming the
 * first absent id. The nyaradzo field is the root itself, not a looked-up child.
 */
package com.dorrobex.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrobex.marketplace.R;

public final class ActivityNyaradzoBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the view it receives to ConstraintLayout, so a root of another
   * type fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View buyButtonBackground;

  /**
   * Refers to the same object as rootView: bind assigns it by casting the root rather than by id
   * lookup, so it can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout nyaradzo;

  @NonNull
  public final View nyaradzoEnterMonthsToPay;

  @NonNull
  public final View nyaradzoEnterPolicyNumber;

  @NonNull
  public final View nyaradzoEnterWhatsappNumber;

  @NonNull
  public final EditText nyaradzoMonthsToPay;

  @NonNull
  public final Spinner nyaradzoPaymentMethod;

  @NonNull
  public final FrameLayout nyaradzoPaymentMethodContainer;

  @NonNull
  public final EditText nyaradzoPolicyNumber;

  @NonNull
  public final Button nyaradzoPolicyPay;

  @NonNull
  public final Toolbar nyaradzoToolbar;

  @NonNull
  public final EditText nyaradzoWhatsappNumber;

  @NonNull
  public final TextView toolbarNyaradzo;

  /**
   * Stores the references without checks; bind is the path that ensures they come from one tree
   * and are non-null.
   */
  public ActivityNyaradzoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View buyButtonBackground, @NonNull ConstraintLayout nyaradzo,
      @NonNull View nyaradzoEnterMonthsToPay, @NonNull View nyaradzoEnterPolicyNumber,
      @NonNull View nyaradzoEnterWhatsappNumber, @NonNull EditText nyaradzoMonthsToPay,
      @NonNull Spinner nyaradzoPaymentMethod,
      @NonNull FrameLayout nyaradzoPaymentMethodContainer, @NonNull EditText nyaradzoPolicyNumber,
      @NonNull Button nyaradzoPolicyPay, @NonNull Toolbar nyaradzoToolbar,
      @NonNull EditText nyaradzoWhatsappNumber, @NonNull TextView toolbarNyaradzo) {
    this.rootView = rootView;
    this.buyButtonBackground = buyButtonBackground;
    this.nyaradzo = nyaradzo;
    this.nyaradzoEnterMonthsToPay = nyaradzoEnterMonthsToPay;
    this.nyaradzoEnterPolicyNumber = nyaradzoEnterPolicyNumber;
    this.nyaradzoEnterWhatsappNumber = nyaradzoEnterWhatsappNumber;
    this.nyaradzoMonthsToPay = nyaradzoMonthsToPay;
    this.nyaradzoPaymentMethod = nyaradzoPaymentMethod;
    this.nyaradzoPaymentMethodContainer = nyaradzoPaymentMethodContainer;
    this.nyaradzoPolicyNumber = nyaradzoPolicyNumber;
    this.nyaradzoPolicyPay = nyaradzoPolicyPay;
    this.nyaradzoToolbar = nyaradzoToolbar;
    this.nyaradzoWhatsappNumber = nyaradzoWhatsappNumber;
    this.toolbarNyaradzo = toolbarNyaradzo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNyaradzoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no layout params from a container until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNyaradzoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent is used only to create layout
    // params; the addView below then attaches, which needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_nyaradzo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNyaradzoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup overwrites id before searching, so a break leaves id at the lookup that failed;
    // with both nyaradzo_payment_method and nyaradzo_toolbar absent, the error names
    // nyaradzo_payment_method since it is checked earlier.
    missingId: {
      id = R.id.buy_button_background;
      View buyButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (buyButtonBackground == null) {
        break missingId;
      }

      // The root is reused as this field, so no lookup or id change is needed; a root that is not
      // a ConstraintLayout throws ClassCastException here, before the later lookups run.
      ConstraintLayout nyaradzo = (ConstraintLayout) rootView;

      id = R.id.nyaradzo_enter_months_to_pay;
      View nyaradzoEnterMonthsToPay = ViewBindings.findChildViewById(rootView, id);
      if (nyaradzoEnterMonthsToPay == null) {
        break missingId;
      }

      id = R.id.nyaradzo_enter_policy_number;
      View nyaradzoEnterPolicyNumber = ViewBindings.findChildViewById(rootView, id);
      if (nyaradzoEnterPolicyNumber == null) {
        break missingId;
      }

      id = R.id.nyaradzo_enter_whatsapp_number;
      View nyaradzoEnterWhatsappNumber = ViewBindings.findChildViewById(rootView, id);
      if (nyaradzoEnterWhatsappNumber == null) {
        break missingId;
      }

      id = R.id.nyaradzo_months_to_pay;
      EditText nyaradzoMonthsToPay = ViewBindings.findChildViewById(rootView, id);
      if (nyaradzoMonthsToPay == null) {
        break missingId;
      }

      id = R.id.nyaradzo_payment_method;
      Spinner nyaradzoPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (nyaradzoPaymentMethod == null) {
        break missingId;
      }

      id = R.id.nyaradzo_payment_method_container;
      FrameLayout nyaradzoPaymentMethodContainer = ViewBindings.findChildViewById(rootView, id);
      if (nyaradzoPaymentMethodContainer == null) {
        break missingId;
      }

      id = R.id.nyaradzo_policy_number;
      EditText nyaradzoPolicyNumber = ViewBindings.findChildViewById(rootView, id);
      if (nyaradzoPolicyNumber == null) {
        break missingId;
      }

      id = R.id.nyaradzo_policy_pay;
      Button nyaradzoPolicyPay = ViewBindings.findChildViewById(rootView, id);
      if (nyaradzoPolicyPay == null) {
        break missingId;
      }

      id = R.id.nyaradzo_toolbar;
      Toolbar nyaradzoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (nyaradzoToolbar == null) {
        break missingId;
      }

      id = R.id.nyaradzo_whatsapp_number;
      EditText nyaradzoWhatsappNumber = ViewBindings.findChildViewById(rootView, id);
      if (nyaradzoWhatsappNumber == null) {
        break missingId;
      }

      id = R.id.toolbar_nyaradzo;
      TextView toolbarNyaradzo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNyaradzo == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and nyaradzo end up as the same object.
      return new ActivityNyaradzoBinding((ConstraintLayout) rootView, buyButtonBackground, nyaradzo,
          nyaradzoEnterMonthsToPay, nyaradzoEnterPolicyNumber, nyaradzoEnterWhatsappNumber,
          nyaradzoMonthsToPay, nyaradzoPaymentMethod, nyaradzoPaymentMethodContainer,
          nyaradzoPolicyNumber, nyaradzoPolicyPay, nyaradzoToolbar, nyaradzoWhatsappNumber,
          toolbarNyaradzo);
    }
    // getResourceName gives the package:type/name form of the failed id, which concat appends to
    // the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
