/*
 * Binds a telone_broadband_fragment tree, whose root must be a ConstraintLayout, and exposes nine
 * child views as final fields. These are a package spinner, a payment-method spinner and its
 * FrameLayout container, account and WhatsApp-number EditTexts, two plain View children, a buy
 * button and buyButtonBackground. inflate creates the tree and hands it to bind, and bind can also
 * wrap an existing tree. All lookups happen once in bind, so callers read fields afterwards. A
 * single missing ID stops binding with a NullPointerException naming that ID.
 */
package com.dorrobex.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrobex.marketplace.R;

public final class TeloneBroadbandFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget class with this ID binds without a cast.
   */
  @NonNull
  public final View buyButtonBackground;

  @NonNull
  public final EditText teloneAccountNumber;

  @NonNull
  public final Button teloneBroadbandBuy;

  /**
   * Refers to the root itself, the same object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout teloneBroadbandMain;

  @NonNull
  public final Spinner teloneBroadbandPackages;

  @NonNull
  public final View teloneEnterAccountNumber;

  @NonNull
  public final View teloneEnterWhatsappNumber;

  @NonNull
  public final Spinner telonePaymentMethod;

  @NonNull
  public final FrameLayout telonePaymentMethodContainer;

  @NonNull
  public final EditText teloneWhatsappNumber;

  /**
   * Stores each argument as given, with no null or tree-membership check; bind passes the root for
   * both rootView and teloneBroadbandMain.
   */
  public TeloneBroadbandFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View buyButtonBackground, @NonNull EditText teloneAccountNumber,
      @NonNull Button teloneBroadbandBuy, @NonNull ConstraintLayout teloneBroadbandMain,
      @NonNull Spinner teloneBroadbandPackages, @NonNull View teloneEnterAccountNumber,
      @NonNull View teloneEnterWhatsappNumber, @NonNull Spinner telonePaymentMethod,
      @NonNull FrameLayout telonePaymentMethodContainer, @NonNull EditText teloneWhatsappNumber) {
    this.rootView = rootView;
    this.buyButtonBackground = buyButtonBackground;
    this.teloneAccountNumber = teloneAccountNumber;
    this.teloneBroadbandBuy = teloneBroadbandBuy;
    this.teloneBroadbandMain = teloneBroadbandMain;
    this.teloneBroadbandPackages = teloneBroadbandPackages;
    this.teloneEnterAccountNumber = teloneEnterAccountNumber;
    this.teloneEnterWhatsappNumber = teloneEnterWhatsappNumber;
    this.telonePaymentMethod = telonePaymentMethod;
    this.telonePaymentMethodContainer = telonePaymentMethodContainer;
    this.teloneWhatsappNumber = teloneWhatsappNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeloneBroadbandFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, using parent for layout params, then adds the view with addView only when
   * attachToParent is true; that path throws if parent is null.
   */
  @NonNull
  public static TeloneBroadbandFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.telone_broadband_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeloneBroadbandFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookup order decides which ID is reported when several are missing: with both
      // telone_account_number and telone_whatsapp_number absent, the message names
      // telone_account_number.
      id = R.id.buy_button_background;
      View buyButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (buyButtonBackground == null) {
        break missingId;
      }

      id = R.id.telone_account_number;
      EditText teloneAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (teloneAccountNumber == null) {
        break missingId;
      }

      id = R.id.telone_broadband_buy;
      Button teloneBroadbandBuy = ViewBindings.findChildViewById(rootView, id);
      if (teloneBroadbandBuy == null) {
        break missingId;
      }

      // Not a lookup: the root itself is cast and id is left at telone_broadband_buy. A root that
      // is not a ConstraintLayout throws ClassCastException here, after the first three children
      // were found.
      ConstraintLayout teloneBroadbandMain = (ConstraintLayout) rootView;

      id = R.id.telone_broadband_packages;
      Spinner teloneBroadbandPackages = ViewBindings.findChildViewById(rootView, id);
      if (teloneBroadbandPackages == null) {
        break missingId;
      }

      id = R.id.telone_enter_account_number;
      View teloneEnterAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (teloneEnterAccountNumber == null) {
        break missingId;
      }

      id = R.id.telone_enter_whatsapp_number;
      View teloneEnterWhatsappNumber = ViewBindings.findChildViewById(rootView, id);
      if (teloneEnterWhatsappNumber == null) {
        break missingId;
      }

      id = R.id.telone_payment_method;
      Spinner telonePaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (telonePaymentMethod == null) {
        break missingId;
      }

      id = R.id.telone_payment_method_container;
      FrameLayout telonePaymentMethodContainer = ViewBindings.findChildViewById(rootView, id);
      if (telonePaymentMethodContainer == null) {
        break missingId;
      }

      id = R.id.telone_whatsapp_number;
      EditText teloneWhatsappNumber = ViewBindings.findChildViewById(rootView, id);
      if (teloneWhatsappNumber == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root appears twice, as rootView and
      // teloneBroadbandMain.
      return new TeloneBroadbandFragmentBinding((ConstraintLayout) rootView, buyButtonBackground,
          teloneAccountNumber, teloneBroadbandBuy, teloneBroadbandMain, teloneBroadbandPackages,
          teloneEnterAccountNumber, teloneEnterWhatsappNumber, telonePaymentMethod,
          telonePaymentMethodContainer, teloneWhatsappNumber);
    }
    // id holds the ID whose lookup returned null, and getResourceName turns it into the full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
