/*
 * Keeps typed references to the views of the activity_other_service_2_fields layout: two EditText
 * inputs, a Button, three plain Views, a Toolbar and a TextView under a ConstraintLayout root.
 * inflate builds the tree and passes it to bind, which checks eight ids in order and either
 * returns an instance with every field non-null or throws naming the first absent id. frameLayout
 * is the root itself rather than a looked-up child.
 */
package com.dorrobex.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrobex.marketplace.R;

public final class ActivityOtherService2FieldsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View ButtonBackground;

  @NonNull
  public final Button ButtonProceed;

  /**
   * Same object as rootView: bind takes it by casting the root, not by id lookup, so it cannot be
   * reported missing.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final EditText servicesAmount;

  @NonNull
  public final EditText servicesPhoneNumber;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final Toolbar toolbar2;

  @NonNull
  public final View viewAmount;

  @NonNull
  public final View viewPhoneNumber;

  /**
   * Stores references unchecked; only bind ensures they are non-null and from one tree.
   */
  public ActivityOtherService2FieldsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ButtonBackground, @NonNull Button ButtonProceed,
      @NonNull ConstraintLayout frameLayout, @NonNull EditText servicesAmount,
      @NonNull EditText servicesPhoneNumber, @NonNull TextView textView2,
      @NonNull Toolbar toolbar2, @NonNull View viewAmount, @NonNull View viewPhoneNumber) {
    this.rootView = rootView;
    this.ButtonBackground = ButtonBackground;
    this.ButtonProceed = ButtonProceed;
    this.frameLayout = frameLayout;
    this.servicesAmount = servicesAmount;
    this.servicesPhoneNumber = servicesPhoneNumber;
    this.textView2 = textView2;
    this.toolbar2 = toolbar2;
    this.viewAmount = viewAmount;
    this.viewPhoneNumber = viewPhoneNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtherService2FieldsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherService2FieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; the addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_other_service_2_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherService2FieldsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order and id is overwritten before each, so a break leaves the failed
    // id; if services_amount and view_amount are both absent, the message names services_amount.
    missingId: {
      id = R.id._button_background;
      View ButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (ButtonBackground == null) {
        break missingId;
      }

      id = R.id._button_proceed;
      Button ButtonProceed = ViewBindings.findChildViewById(rootView, id);
      if (ButtonProceed == null) {
        break missingId;
      }

      // Reusing the root changes no id; a root that is not a ConstraintLayout throws
      // ClassCastException here, after the two button lookups but before the rest.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.services_amount;
      EditText servicesAmount = ViewBindings.findChildViewById(rootView, id);
      if (servicesAmount == null) {
        break missingId;
      }

      id = R.id.services_phone_number;
      EditText servicesPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (servicesPhoneNumber == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.toolbar2;
      Toolbar toolbar2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar2 == null) {
        break missingId;
      }

      id = R.id.view_amount;
      View viewAmount = ViewBindings.findChildViewById(rootView, id);
      if (viewAmount == null) {
        break missingId;
      }

      id = R.id.view_phoneNumber;
      View viewPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoneNumber == null) {
        break missingId;
      }

      return new ActivityOtherService2FieldsBinding((ConstraintLayout) rootView, ButtonBackground,
          ButtonProceed, frameLayout, servicesAmount, servicesPhoneNumber, textView2, toolbar2,
          viewAmount, viewPhoneNumber);
    }
    // getResourceName maps the failed id to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
