/*
 * Binds the view tree of R.layout.fragment_dstvusd: ten children looked up by id, plus the root,
 * which is stored twice, as rootView and as dstvusdMain. Either inflate overload inflates the
 * layout and passes the root to bind. bind resolves each id in a fixed order and, if all are
 * present, calls the constructor. A missing id ends the lookup and throws a NullPointerException
 * carrying that id's resource name. Every field is final, so an instance stays bound to the tree
 * it was made from.
 */
package com.dorrobex.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrobex.marketplace.R;

public final class FragmentDstvusdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View buyButtonBackground;

  @NonNull
  public final EditText dstvAccountHolderSurname;

  @NonNull
  public final Spinner dstvAddons;

  @NonNull
  public final View dstvEnterAccountHolderSurname;

  @NonNull
  public final View dstvEnterSmartcardNumber;

  @NonNull
  public final View dstvEnterWhatsappNumber;

  /**
   * Typed as Spinner; bind throws ClassCastException if the view with this id is another class.
   */
  @NonNull
  public final Spinner dstvPackages;

  @NonNull
  public final EditText dstvSmartcardNumber;

  @NonNull
  public final Button dstvUsdBuy;

  @NonNull
  public final EditText dstvWhatsappNumber;

  /**
   * Holds the same object as rootView, obtained by casting the root instead of looking up an id.
   */
  @NonNull
  public final ConstraintLayout dstvusdMain;

  public FragmentDstvusdBinding(@NonNull ConstraintLayout rootView,
      @NonNull View buyButtonBackground, @NonNull EditText dstvAccountHolderSurname,
      @NonNull Spinner dstvAddons, @NonNull View dstvEnterAccountHolderSurname,
      @NonNull View dstvEnterSmartcardNumber, @NonNull View dstvEnterWhatsappNumber,
      @NonNull Spinner dstvPackages, @NonNull EditText dstvSmartcardNumber,
      @NonNull Button dstvUsdBuy, @NonNull EditText dstvWhatsappNumber,
      @NonNull ConstraintLayout dstvusdMain) {
    this.rootView = rootView;
    this.buyButtonBackground = buyButtonBackground;
    this.dstvAccountHolderSurname = dstvAccountHolderSurname;
    this.dstvAddons = dstvAddons;
    this.dstvEnterAccountHolderSurname = dstvEnterAccountHolderSurname;
    this.dstvEnterSmartcardNumber = dstvEnterSmartcardNumber;
    this.dstvEnterWhatsappNumber = dstvEnterWhatsappNumber;
    this.dstvPackages = dstvPackages;
    this.dstvSmartcardNumber = dstvSmartcardNumber;
    this.dstvUsdBuy = dstvUsdBuy;
    this.dstvWhatsappNumber = dstvWhatsappNumber;
    this.dstvusdMain = dstvusdMain;
  }

  /**
   * Returns the inflated root typed as ConstraintLayout rather than plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the root is left without parent layout params.
   */
  @NonNull
  public static FragmentDstvusdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDstvusdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than the parent,
    // while a given parent still provides layout params; the addView below attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_dstvusd, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs every id below under rootView and a ConstraintLayout root. Lookups stop at the first
   * miss, so that id alone is reported. For example, with dstv_smartcard_number missing, id holds
   * R.id.dstv_smartcard_number when the block is left, and the later ids are never checked.
   */
  @NonNull
  public static FragmentDstvusdBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.buy_button_background;
      // findChildViewById returns null when the id is not found under rootView. The value is cast
      // to the declared type, so a mismatched view class throws ClassCastException.
      View buyButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (buyButtonBackground == null) {
        break missingId;
      }

      id = R.id.dstv_account_holder_surname;
      EditText dstvAccountHolderSurname = ViewBindings.findChildViewById(rootView, id);
      if (dstvAccountHolderSurname == null) {
        break missingId;
      }

      id = R.id.dstv_addons;
      Spinner dstvAddons = ViewBindings.findChildViewById(rootView, id);
      if (dstvAddons == null) {
        break missingId;
      }

      id = R.id.dstv_enter_account_holder_surname;
      View dstvEnterAccountHolderSurname = ViewBindings.findChildViewById(rootView, id);
      if (dstvEnterAccountHolderSurname == null) {
        break missingId;
      }

      id = R.id.dstv_enter_smartcard_number;
      View dstvEnterSmartcardNumber = ViewBindings.findChildViewById(rootView, id);
      if (dstvEnterSmartcardNumber == null) {
        break missingId;
      }

      id = R.id.dstv_enter_whatsapp_number;
      View dstvEnterWhatsappNumber = ViewBindings.findChildViewById(rootView, id);
      if (dstvEnterWhatsappNumber == null) {
        break missingId;
      }

      id = R.id.dstv_packages;
      Spinner dstvPackages = ViewBindings.findChildViewById(rootView, id);
      if (dstvPackages == null) {
        break missingId;
      }

      id = R.id.dstv_smartcard_number;
      EditText dstvSmartcardNumber = ViewBindings.findChildViewById(rootView, id);
      if (dstvSmartcardNumber == null) {
        break missingId;
      }

      id = R.id.dstv_usd_buy;
      Button dstvUsdBuy = ViewBindings.findChildViewById(rootView, id);
      if (dstvUsdBuy == null) {
        break missingId;
      }

      id = R.id.dstv_whatsapp_number;
      EditText dstvWhatsappNumber = ViewBindings.findChildViewById(rootView, id);
      if (dstvWhatsappNumber == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups have succeeded, so a root of the wrong class
      // is caught last.
      ConstraintLayout dstvusdMain = (ConstraintLayout) rootView;

      return new FragmentDstvusdBinding((ConstraintLayout) rootView, buyButtonBackground,
          dstvAccountHolderSurname, dstvAddons, dstvEnterAccountHolderSurname,
          dstvEnterSmartcardNumber, dstvEnterWhatsappNumber, dstvPackages, dstvSmartcardNumber,
          dstvUsdBuy, dstvWhatsappNumber, dstvusdMain);
    }
    // Runs only after a break. getResourceName gives the "package:type/name" text of the missing
    // id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
