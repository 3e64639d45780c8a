/*
 * Gives typed access to the views of the dialog_account_choice layout, whose root is a
 * ConstraintLayout. Views can come from inflating the layout or from an existing tree handed to
 * bind. bind looks up five child IDs in order and returns an instance holding them, or throws a
 * NullPointerException that names the first absent ID. The root's type is checked only at the
 * final cast, after every lookup has succeeded.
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

public final class DialogAccountChoiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText accountChoice;

  @NonNull
  public final TextView accountChoiceText;

  @NonNull
  public final View dialogAccountChoiceBackground;

  @NonNull
  public final Button dialogAccountChoiceSubmit;

  @NonNull
  public final ImageView divider;

  /**
   * Copies the references into final fields without validation. Only bind guarantees that they
   * come from one consistent tree.
   */
  public DialogAccountChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText accountChoice, @NonNull TextView accountChoiceText,
      @NonNull View dialogAccountChoiceBackground, @NonNull Button dialogAccountChoiceSubmit,
      @NonNull ImageView divider) {
    this.rootView = rootView;
    this.accountChoice = accountChoice;
    this.accountChoiceText = accountChoiceText;
    this.dialogAccountChoiceBackground = dialogAccountChoiceBackground;
    this.dialogAccountChoiceSubmit = dialogAccountChoiceSubmit;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout parameters while the root stays
    // detached unless attachToParent is true. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_account_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountChoiceBinding bind(@NonNull View rootView) {
    // Holds the ID of whichever lookup ran last, and the error path reads it after a break.
    int id;
    missingId: {
      id = R.id.account_choice;
      EditText accountChoice = ViewBindings.findChildViewById(rootView, id);
      if (accountChoice == null) {
        break missingId;
      }

      id = R.id.account_choice_text;
      TextView accountChoiceText = ViewBindings.findChildViewById(rootView, id);
      if (accountChoiceText == null) {
        break missingId;
      }

      id = R.id.dialog_account_choice_background;
      View dialogAccountChoiceBackground = ViewBindings.findChildViewById(rootView, id);
      if (dialogAccountChoiceBackground == null) {
        break missingId;
      }

      id = R.id.dialog_account_choice_submit;
      Button dialogAccountChoiceSubmit = ViewBindings.findChildViewById(rootView, id);
      if (dialogAccountChoiceSubmit == null) {
        break missingId;
      }

      // The divider ID is also used by dialog_payment_failed, but lookups search only below this
      // rootView, so the two never mix.
      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, and only once
      // all five views have been found.
      return new DialogAccountChoiceBinding((ConstraintLayout) rootView, accountChoice,
          accountChoiceText, dialogAccountChoiceBackground, dialogAccountChoiceSubmit, divider);
    }
    // Resolves the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
