/*
 * Binds the fragment_blank_number_to_send_zesa_token layout, whose only bound view is its
 * RelativeLayout root. bind does no child lookups and cannot report a missing view. It checks only
 * for a null argument and then casts the root, so rootView and blankNumberToSendZesaTokenMain are
 * the same object.
 */
package com.dorrobex.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorrobex.marketplace.R;

public final class FragmentBlankNumberToSendZesaTokenBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout blankNumberToSendZesaTokenMain;

  public FragmentBlankNumberToSendZesaTokenBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout blankNumberToSendZesaTokenMain) {
    this.rootView = rootView;
    this.blankNumberToSendZesaTokenMain = blankNumberToSendZesaTokenMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlankNumberToSendZesaTokenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlankNumberToSendZesaTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_blank_number_to_send_zesa_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlankNumberToSendZesaTokenBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null at runtime, so this check gives a named
    // NullPointerException before the cast would fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the root itself, not a child lookup; a root that is not a RelativeLayout throws
    // ClassCastException here.
    RelativeLayout blankNumberToSendZesaTokenMain = (RelativeLayout) rootView;

    return new FragmentBlankNumberToSendZesaTokenBinding((RelativeLayout) rootView,
        blankNumberToSendZesaTokenMain);
  }
}
