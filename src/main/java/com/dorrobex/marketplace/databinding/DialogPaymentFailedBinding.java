/*
 * Binds the dialog_payment_failed layout, whose root is a ConstraintLayout, to six typed
 * child-view fields. inflate creates the tree from the layout resource and may add it to a parent.
 * bind then resolves each child by ID, in field order. When all six are present it returns an
 * instance. Otherwise it throws a NullPointerException whose message holds the resource name of
 * the first ID that was not found. Fields are final and are set once, in the constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrobex.marketplace.R;

public final class DialogPaymentFailedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView cross;

  /**
   * Plain View type, so bind checks only that some view carries this ID.
   */
  @NonNull
  public final View dialogPaymentBackground;

  @NonNull
  public final ImageButton dialogPaymentHome;

  /**
   * Looked up with the same divider ID that dialog_account_choice uses. The search is limited to
   * this root, so the match is this dialog's own view.
   */
  @NonNull
  public final ImageView divider;

  @NonNull
  public final TextView paymentFailedHeading;

  @NonNull
  public final TextView paymentFailedText;

  /**
   * Stores the given references as they are. Only the bind path guarantees that they are non-null
   * and belong to one tree.
   */
  public DialogPaymentFailedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cross,
      @NonNull View dialogPaymentBackground, @NonNull ImageButton dialogPaymentHome,
      @NonNull ImageView divider, @NonNull TextView paymentFailedHeading,
      @NonNull TextView paymentFailedText) {
    this.rootView = rootView;
    this.cross = cross;
    this.dialogPaymentBackground = dialogPaymentBackground;
    this.dialogPaymentHome = dialogPaymentHome;
    this.divider = divider;
    this.paymentFailedHeading = paymentFailedHeading;
    this.paymentFailedText = paymentFailedText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps the root detached while still using parent for layout
    // parameters. addView below attaches it when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_payment_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentFailedBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup, so the error branch can report it.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null. If cross and payment_failed_text
      // were both missing, only cross would appear in the message.
      id = R.id.cross;
      ImageView cross = ViewBindings.findChildViewById(rootView, id);
      if (cross == null) {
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

      id = R.id.payment_failed_heading;
      TextView paymentFailedHeading = ViewBindings.findChildViewById(rootView, id);
      if (paymentFailedHeading == null) {
        break missingId;
      }

      id = R.id.payment_failed_text;
      TextView paymentFailedText = ViewBindings.findChildViewById(rootView, id);
      if (paymentFailedText == null) {
        break missingId;
      }

      // Casting here means a root that is not a ConstraintLayout raises ClassCastException, but
      // only after all six lookups have passed.
      return new DialogPaymentFailedBinding((ConstraintLayout) rootView, cross,
          dialogPaymentBackground, dialogPaymentHome, divider, paymentFailedHeading,
          paymentFailedText);
    }
    // Reached only when some lookup returned null. The numeric ID is turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
