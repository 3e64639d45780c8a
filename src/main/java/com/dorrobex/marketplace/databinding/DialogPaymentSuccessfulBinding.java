/*
 * Holds typed references to the views of the dialog_payment_successful layout, so callers reach
 * its checkmark, background, home button, divider, guideline and two texts without repeated
 * lookups. Both inflate overloads build the layout, optionally add it to a parent, and pass the
 * root to bind. bind finds each child by id in a fixed order and only then builds an instance, so
 * every field of a returned binding is set. If any child is absent, bind throws a
 * NullPointerException naming the first missing id.
 */
package com.dorrobex.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrobex.marketplace.R;

public final class DialogPaymentSuccessfulBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final View dialogPaymentBackground;

  @NonNull
  public final ImageButton dialogPaymentHome;

  @NonNull
  public final ImageView divider;

  /**
   * Positions other views through layout constraints and draws nothing itself.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView paymentSuccessfulHeading;

  @NonNull
  public final TextView paymentSuccessfulText;

  public DialogPaymentSuccessfulBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkmark, @NonNull View dialogPaymentBackground,
      @NonNull ImageButton dialogPaymentHome, @NonNull ImageView divider,
      @NonNull Guideline guideline, @NonNull TextView paymentSuccessfulHeading,
      @NonNull TextView paymentSuccessfulText) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.dialogPaymentBackground = dialogPaymentBackground;
    this.dialogPaymentHome = dialogPaymentHome;
    this.divider = divider;
    this.guideline = guideline;
    this.paymentSuccessfulHeading = paymentSuccessfulHeading;
    this.paymentSuccessfulText = paymentSuccessfulText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, which is the view a dialog or parent
    // should display.
    return rootView;
  }

  @NonNull
  public static DialogPaymentSuccessfulBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but false, so the root can take layout params from parent while adding it
    // stays a separate step below; the root is therefore added at most once.
    View root = inflater.inflate(R.layout.dialog_payment_successful, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentSuccessfulBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    // Every step sets id before searching, so leaving this block early leaves id on the first view
    // not found; later ids are not checked, so one call reports only one missing view.
    missingId: {
      id = R.id.checkmark;
      ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.dialog_payment_background;
      View dialogPaymentBackground = ViewBindings.findChildViewById(rootView, id);
      if (dialogPaymentBackground == null) {
        break missingId;
      }

      id = R.id.dialog_payment_home;
      ImageButton dialogPaymentHome = ViewBindings.findChildViewById(rootView, id);
      if (dialogPaymentHome == null) {
        break missingId;
      }

      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.payment_successful_heading;
      TextView paymentSuccessfulHeading = ViewBindings.findChildViewById(rootView, id);
      if (paymentSuccessfulHeading == null) {
        break missingId;
      }

      id = R.id.payment_successful_text;
      TextView paymentSuccessfulText = ViewBindings.findChildViewById(rootView, id);
      if (paymentSuccessfulText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogPaymentSuccessfulBinding((ConstraintLayout) rootView, checkmark,
          dialogPaymentBackground, dialogPaymentHome, divider, guideline, paymentSuccessfulHeading,
          paymentSuccessfulText);
    }
    // Converts the numeric id into its package:type/entry form, for example
    // com.dorrobex.marketplace:id/checkmark, so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
