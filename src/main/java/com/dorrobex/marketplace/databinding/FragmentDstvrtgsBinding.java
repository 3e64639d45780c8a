/*
 * Binds the view tree of R.layout.fragment_dstvrtgs: eleven children found by id, plus the root
 * itself, which appears both as rootView and as dstvrtgsMain. The inflate overloads funnel into
 * bind, which checks each id in a fixed order and builds the instance only when all of them
 * resolve. Otherwise it throws a NullPointerException naming the first id it could not find. The
 * fields are final and set once, so an instance belongs to one inflated tree for its whole life.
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

public final class FragmentDstvrtgsBinding implements ViewBinding {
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

  @NonNull
  public final Spinner dstvPackages;

  @NonNull
  public final Button dstvRtgsBuy;

  /**
   * Typed as FrameLayout, so the view with this id must be a FrameLayout or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout dstvRtgsZipit;

  @NonNull
  public final EditText dstvSmartcardNumber;

  @NonNull
  public final EditText dstvWhatsappNumber;

  /**
   * Refers to the same object as rootView, filled in by casting the root rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout dstvrtgsMain;

  public FragmentDstvrtgsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View buyButtonBackground, @NonNull EditText dstvAccountHolderSurname,
      @NonNull Spinner dstvAddons, @NonNull View dstvEnterAccountHolderSurname,
      @NonNull View dstvEnterSmartcardNumber, @NonNull View dstvEnterWhatsappNumber,
      @NonNull Spinner dstvPackages, @NonNull Button dstvRtgsBuy,
      @NonNull FrameLayout dstvRtgsZipit, @NonNull EditText dstvSmartcardNumber,
      @NonNull EditText dstvWhatsappNumber, @NonNull ConstraintLayout dstvrtgsMain) {
    this.rootView = rootView;
    this.buyButtonBackground = buyButtonBackground;
    this.dstvAccountHolderSurname = dstvAccountHolderSurname;
    this.dstvAddons = dstvAddons;
    this.dstvEnterAccountHolderSurname = dstvEnterAccountHolderSurname;
    this.dstvEnterSmartcardNumber = dstvEnterSmartcardNumber;
    this.dstvEnterWhatsappNumber = dstvEnterWhatsappNumber;
    this.dstvPackages = dstvPackages;
    this.dstvRtgsBuy = dstvRtgsBuy;
    this.dstvRtgsZipit = dstvRtgsZipit;
    this.dstvSmartcardNumber = dstvSmartcardNumber;
    this.dstvWhatsappNumber = dstvWhatsappNumber;
    this.dstvrtgsMain = dstvrtgsMain;
  }

  /**
   * Returns the ConstraintLayout the layout inflated to, typed so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached to
   * nothing.
   */
  @NonNull
  public static FragmentDstvrtgsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDstvrtgsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root itself; a non-null
    // parent still supplies layout params, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_dstvrtgs, parent, false);
    // Calling with attachToParent true and a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every id below must exist under rootView, and rootView must be a ConstraintLayout. The lookups
   * run in order, so when several views are missing only the first is named. For example, if
   * dstv_packages and dstv_rtgs_buy are both absent, the break happens with id set to
   * R.id.dstv_packages.
   */
  @NonNull
  public static FragmentDstvrtgsBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.buy_button_background;
      // findChildViewById returns null when no view with this id is found under rootView. The
      // result is cast to the variable's type, so a view of another class throws
      // ClassCastException.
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
      // Typed as Spinner, so the view with this id must be a Spinner or this assignment throws
      // ClassCastException.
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

      id = R.id.dstv_rtgs_buy;
      Button dstvRtgsBuy = ViewBindings.findChildViewById(rootView, id);
      if (dstvRtgsBuy == null) {
        break missingId;
      }

      id = R.id.dstv_rtgs_zipit;
      FrameLayout dstvRtgsZipit = ViewBindings.findChildViewById(rootView, id);
      if (dstvRtgsZipit == null) {
        break missingId;
      }

      id = R.id.dstv_smartcard_number;
      EditText dstvSmartcardNumber = ViewBindings.findChildViewById(rootView, id);
      if (dstvSmartcardNumber == null) {
        break missingId;
      }

      id = R.id.dstv_whatsapp_number;
      EditText dstvWhatsappNumber = ViewBindings.findChildViewById(rootView, id);
      if (dstvWhatsappNumber == null) {
        break missingId;
      }

      // The root cast comes after all eleven lookups, so a root that is not a ConstraintLayout is
      // detected only once every child has been found.
      ConstraintLayout dstvrtgsMain = (ConstraintLayout) rootView;

      return new FragmentDstvrtgsBinding((ConstraintLayout) rootView, buyButtonBackground,
          dstvAccountHolderSurname, dstvAddons, dstvEnterAccountHolderSurname,
          dstvEnterSmartcardNumber, dstvEnterWhatsappNumber, dstvPackages, dstvRtgsBuy,
          dstvRtgsZipit, dstvSmartcardNumber, dstvWhatsappNumber, dstvrtgsMain);
    }
    // Reached only by a break. getResourceName converts the stored int id into its
    // "package:type/name" text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
