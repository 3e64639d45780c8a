/*
 * Keeps typed references to the views of the activity_other_services layout: one EditText input, a
 * Button, two plain Views, a Toolbar and a TextView under a ConstraintLayout root. inflate builds
 * the tree and passes it to bind, which checks six ids in order; a returned instance has every
 * field non-null, and a missing child ends in an exception naming the first absent id. frameLayout
 * is the root itself.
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

public final class ActivityOtherServicesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View ButtonBackground;

  @NonNull
  public final Button ButtonProceed;

  /**
   * Same object as rootView, taken by cast in bind, so it is never reported missing.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final EditText servicesPhoneNumber;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final Toolbar toolbar2;

  @NonNull
  public final View viewPhoneNumber;

  public ActivityOtherServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ButtonBackground, @NonNull Button ButtonProceed,
      @NonNull ConstraintLayout frameLayout, @NonNull EditText servicesPhoneNumber,
      @NonNull TextView textView2, @NonNull Toolbar toolbar2, @NonNull View viewPhoneNumber) {
    this.rootView = rootView;
    this.ButtonBackground = ButtonBackground;
    this.ButtonProceed = ButtonProceed;
    this.frameLayout = frameLayout;
    this.servicesPhoneNumber = servicesPhoneNumber;
    this.textView2 = textView2;
    this.toolbar2 = toolbar2;
    this.viewPhoneNumber = viewPhoneNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtherServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no container layout params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes layout params; the addView below attaches,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_other_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherServicesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is overwritten before each lookup, so a break leaves the failed one; with _button_proceed
    // and toolbar2 both absent, the message names _button_proceed.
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

      // Reusing the root changes no id; a non-ConstraintLayout root throws ClassCastException here
      // rather than the missing-view exception.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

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

      id = R.id.view_phoneNumber;
      View viewPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoneNumber == null) {
        break missingId;
      }

      return new ActivityOtherServicesBinding((ConstraintLayout) rootView, ButtonBackground,
          ButtonProceed, frameLayout, servicesPhoneNumber, textView2, toolbar2, viewPhoneNumber);
    }
    // getResourceName turns the id into its package:type/name form; NullPointerException is the
    // type thrown for any missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
