/*
 * Binds a spinner_rigth_aligned layout whose root TextView is the only bound view, stored as both
 * rootView and textView.
 */
package com.dorrobex.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorrobex.marketplace.R;

public final class SpinnerRigthAlignedBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView textView;

  public SpinnerRigthAlignedBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerRigthAlignedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to inflate only for layout params; attaching is done separately with addView,
   * so attachToParent true requires a non-null parent.
   */
  @NonNull
  public static SpinnerRigthAlignedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_rigth_aligned, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerRigthAlignedBinding bind(@NonNull View rootView) {
    // Checks for null directly, since no child lookup runs that could report a missing ID.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and the bound text view are one object; a root of a different type throws
    // ClassCastException.
    TextView textView = (TextView) rootView;

    return new SpinnerRigthAlignedBinding((TextView) rootView, textView);
  }
}
