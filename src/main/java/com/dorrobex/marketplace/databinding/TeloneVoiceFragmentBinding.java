/*
 * Binds a telone_voice_fragment tree with a ConstraintLayout root and keeps nine child views in
 * final fields. These are a voice-package spinner, a payment-method spinner and its FrameLayout
 * container, account and WhatsApp-number EditTexts, two plain View children, a buy button and
 * buyButtonBackground. Callers get the tree through inflate, which delegates to bind, or call bind
 * on a tree they already hold. Children are resolved once, in a fixed order, and binding fails on
 * the first one that is absent.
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

public final class TeloneVoiceFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as View, so the layout can give this ID any widget class.
   */
  @NonNull
  public final View buyButtonBackground;

  @NonNull
  public final EditText teloneAccountNumber;

  @NonNull
  public final View teloneEnterAccountNumber;

  @NonNull
  public final View teloneEnterWhatsappNumber;

  @NonNull
  public final Spinner telonePaymentMethod;

  @NonNull
  public final FrameLayout telonePaymentMethodContainer;

  @NonNull
  public final Button teloneVoiceBuy;

  /**
   * Same object as rootView; bind sets it from the root rather than finding it by ID.
   */
  @NonNull
  public final ConstraintLayout teloneVoiceMain;

  @NonNull
  public final Spinner teloneVoicePackages;

  @NonNull
  public final EditText teloneWhatsappNumber;

  /**
   * Assigns each argument unchecked; bind supplies the root for both rootView and teloneVoiceMain.
   */
  public TeloneVoiceFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View buyButtonBackground, @NonNull EditText teloneAccountNumber,
      @NonNull View teloneEnterAccountNumber, @NonNull View teloneEnterWhatsappNumber,
      @NonNull Spinner telonePaymentMethod, @NonNull FrameLayout telonePaymentMethodContainer,
      @NonNull Button teloneVoiceBuy, @NonNull ConstraintLayout teloneVoiceMain,
      @NonNull Spinner teloneVoicePackages, @NonNull EditText teloneWhatsappNumber) {
    this.rootView = rootView;
    this.buyButtonBackground = buyButtonBackground;
    this.teloneAccountNumber = teloneAccountNumber;
    this.teloneEnterAccountNumber = teloneEnterAccountNumber;
    this.teloneEnterWhatsappNumber = teloneEnterWhatsappNumber;
    this.telonePaymentMethod = telonePaymentMethod;
    this.telonePaymentMethodContainer = telonePaymentMethodContainer;
    this.teloneVoiceBuy = teloneVoiceBuy;
    this.teloneVoiceMain = teloneVoiceMain;
    this.teloneVoicePackages = teloneVoicePackages;
    this.teloneWhatsappNumber = teloneWhatsappNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching.
   */
  @NonNull
  public static TeloneVoiceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent shapes the new root's layout params, but inflation never attaches; addView does that
   * when attachToParent is true, and a null parent then throws.
   */
  @NonNull
  public static TeloneVoiceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.telone_voice_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeloneVoiceFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The first missing ID in this order is the one reported: if buy_button_background and
      // telone_voice_buy are both absent, the message names buy_button_background.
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

      id = R.id.telone_voice_buy;
      Button teloneVoiceBuy = ViewBindings.findChildViewById(rootView, id);
      if (teloneVoiceBuy == null) {
        break missingId;
      }

      // Casts the root instead of searching, so id still holds telone_voice_buy; a root of another
      // type fails with ClassCastException, not the missing-view message.
      ConstraintLayout teloneVoiceMain = (ConstraintLayout) rootView;

      id = R.id.telone_voice_packages;
      Spinner teloneVoicePackages = ViewBindings.findChildViewById(rootView, id);
      if (teloneVoicePackages == null) {
        break missingId;
      }

      id = R.id.telone_whatsapp_number;
      EditText teloneWhatsappNumber = ViewBindings.findChildViewById(rootView, id);
      if (teloneWhatsappNumber == null) {
        break missingId;
      }

      // All nine children were found; the root is passed twice, as rootView and teloneVoiceMain.
      return new TeloneVoiceFragmentBinding((ConstraintLayout) rootView, buyButtonBackground,
          teloneAccountNumber, teloneEnterAccountNumber, teloneEnterWhatsappNumber,
          telonePaymentMethod, telonePaymentMethodContainer, teloneVoiceBuy, teloneVoiceMain,
          teloneVoicePackages, teloneWhatsappNumber);
    }
    // Reached only by break; id is the ID of the failed lookup, expanded by getResourceName into
    // the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
