/*
 * Wraps the view tree of R.layout.fragment_buy_bundles_3fields in an object whose final fields
 * point at the root and at nine views found inside it by id. Both inflate overloads end in bind.
 * bind looks up each child in a fixed order and hands them all to the constructor, so a caller
 * that already has an inflated root can call bind directly. The fields are assigned once and never
 * change, so each instance stays tied to the one view tree it was built from.
 */
package com.dorrobex.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrobex.marketplace.R;

public final class FragmentBuyBundles3fieldsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View ButtonBackground;

  @NonNull
  public final Button MakePayment3;

  @NonNull
  public final EditText bundleEcocashNumber;

  @NonNull
  public final EditText bundlePhoneNumber;

  @NonNull
  public final Button buttonSelectBundle;

  /**
   * The same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final View viewEcocashPhoneNumber;

  @NonNull
  public final View viewPhoneNumber;

  public FragmentBuyBundles3fieldsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ButtonBackground, @NonNull Button MakePayment3,
      @NonNull EditText bundleEcocashNumber, @NonNull EditText bundlePhoneNumber,
      @NonNull Button buttonSelectBundle, @NonNull ConstraintLayout frameLayout,
      @NonNull ImageView imageView, @NonNull TextView textViewTitle,
      @NonNull View viewEcocashPhoneNumber, @NonNull View viewPhoneNumber) {
    this.rootView = rootView;
    this.ButtonBackground = ButtonBackground;
    this.MakePayment3 = MakePayment3;
    this.bundleEcocashNumber = bundleEcocashNumber;
    this.bundlePhoneNumber = bundlePhoneNumber;
    this.buttonSelectBundle = buttonSelectBundle;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.textViewTitle = textViewTitle;
    this.viewEcocashPhoneNumber = viewEcocashPhoneNumber;
    this.viewPhoneNumber = viewPhoneNumber;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the layout class
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the root gets no layout params from a parent ViewGroup.
   */
  @NonNull
  public static FragmentBuyBundles3fieldsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyBundles3fieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false, even when attaching, makes inflate return the layout root
    // rather than the parent, while a non-null parent still supplies layout params; the addView
    // below then does the attaching.
    View root = inflater.inflate(R.layout.fragment_buy_bundles_3fields, parent, false);
    // A true attachToParent requires a non-null parent, since a null one makes the addView call
    // throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout holding every id below, and reports only the first
   * missing id in lookup order. For example, if view_ecocash_phone_number is absent, id still
   * holds R.id.view_ecocash_phone_number at the break, and the exception message ends with that
   * id's resource name.
   */
  @NonNull
  public static FragmentBuyBundles3fieldsBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id._button_background;
      // findChildViewById returns null when no view with this id is found under rootView. Its
      // generic result takes the variable's type, so a view of another class fails here with
      // ClassCastException.
      View ButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (ButtonBackground == null) {
        break missingId;
      }

      id = R.id._make_payment3;
      Button MakePayment3 = ViewBindings.findChildViewById(rootView, id);
      if (MakePayment3 == null) {
        break missingId;
      }

      id = R.id.bundle_ecocash_number;
      EditText bundleEcocashNumber = ViewBindings.findChildViewById(rootView, id);
      if (bundleEcocashNumber == null) {
        break missingId;
      }

      id = R.id.bundle_phone_number;
      EditText bundlePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (bundlePhoneNumber == null) {
        break missingId;
      }

      id = R.id.button_select_bundle;
      Button buttonSelectBundle = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectBundle == null) {
        break missingId;
      }

      // A cast rather than a lookup, so a root of another class throws ClassCastException here,
      // but only after the first five lookups have succeeded.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.view_ecocash_phone_number;
      View viewEcocashPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (viewEcocashPhoneNumber == null) {
        break missingId;
      }

      id = R.id.view_phoneNumber;
      View viewPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoneNumber == null) {
        break missingId;
      }

      return new FragmentBuyBundles3fieldsBinding((ConstraintLayout) rootView, ButtonBackground,
          MakePayment3, bundleEcocashNumber, bundlePhoneNumber, buttonSelectBundle, frameLayout,
          imageView, textViewTitle, viewEcocashPhoneNumber, viewPhoneNumber);
    }
    // Reached only through a break. getResourceName turns the int id back into its
    // "package:type/name" form, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
