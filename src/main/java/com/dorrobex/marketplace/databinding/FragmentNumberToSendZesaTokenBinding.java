/*
 * Binds the view tree of R.layout.fragment_number_to_send_zesa_token, a RelativeLayout root with
 * an EditText and a plain View found by id. The root is kept both as rootView and as
 * numberToSendZesaTokenMain. Both inflate overloads inflate the layout and pass its root to bind.
 * bind fills the final fields in one pass, or throws a NullPointerException naming the first
 * missing id.
 */
package com.dorrobex.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrobex.marketplace.R;

public final class FragmentNumberToSendZesaTokenBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText numberToSendZesaToken;

  /**
   * Refers to the same object as rootView; bind sets it by a cast, not a lookup.
   */
  @NonNull
  public final RelativeLayout numberToSendZesaTokenMain;

  @NonNull
  public final View numberToSendZesaTokenView;

  public FragmentNumberToSendZesaTokenBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText numberToSendZesaToken, @NonNull RelativeLayout numberToSendZesaTokenMain,
      @NonNull View numberToSendZesaTokenView) {
    this.rootView = rootView;
    this.numberToSendZesaToken = numberToSendZesaToken;
    this.numberToSendZesaTokenMain = numberToSendZesaTokenMain;
    this.numberToSendZesaTokenView = numberToSendZesaTokenView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNumberToSendZesaTokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNumberToSendZesaTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout root while a given parent
    // still supplies layout params. The addView below attaches the root only when attachToParent
    // is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_number_to_send_zesa_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order matters for errors. The EditText is looked up first, then the root is cast, then the
   * second view is looked up. A missing number_to_send_zesa_token id is therefore reported before
   * a wrong root class is noticed, and a wrong root class is noticed before
   * number_to_send_zesa_token_view is checked.
   */
  @NonNull
  public static FragmentNumberToSendZesaTokenBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.number_to_send_zesa_token;
      // Returns null when no view with this id is found under rootView; a view that is not an
      // EditText throws ClassCastException at this assignment.
      EditText numberToSendZesaToken = ViewBindings.findChildViewById(rootView, id);
      if (numberToSendZesaToken == null) {
        break missingId;
      }

      RelativeLayout numberToSendZesaTokenMain = (RelativeLayout) rootView;

      id = R.id.number_to_send_zesa_token_view;
      View numberToSendZesaTokenView = ViewBindings.findChildViewById(rootView, id);
      if (numberToSendZesaTokenView == null) {
        break missingId;
      }

      return new FragmentNumberToSendZesaTokenBinding((RelativeLayout) rootView,
          numberToSendZesaToken, numberToSendZesaTokenMain, numberToSendZesaTokenView);
    }
    // Only a break reaches here. getResourceName renders the failed id as "package:type/name" text
    // for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
