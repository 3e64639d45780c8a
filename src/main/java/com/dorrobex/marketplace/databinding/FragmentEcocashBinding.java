/*
 * Binds the view tree of R.layout.fragment_ecocash, a RelativeLayout root holding an EditText and
 * a plain View, which bind finds by id. The root is kept twice, as rootView and as ecocashMain.
 * The inflate overloads inflate the layout and hand its root to bind, which either builds the
 * instance or throws on the first missing id.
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

public final class FragmentEcocashBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The same object as rootView, taken by casting the root.
   */
  @NonNull
  public final RelativeLayout ecocashMain;

  @NonNull
  public final EditText ecocashNumber;

  @NonNull
  public final View enterEcocashNumber;

  public FragmentEcocashBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout ecocashMain, @NonNull EditText ecocashNumber,
      @NonNull View enterEcocashNumber) {
    this.rootView = rootView;
    this.ecocashMain = ecocashMain;
    this.ecocashNumber = ecocashNumber;
    this.enterEcocashNumber = enterEcocashNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEcocashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEcocashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root; attaching, if asked for,
    // is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ecocash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEcocashBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when both child ids are present.
      RelativeLayout ecocashMain = (RelativeLayout) rootView;

      id = R.id.ecocash_number;
      // findChildViewById returns null when the id is absent under rootView. A view that is not an
      // EditText fails the implied cast.
      EditText ecocashNumber = ViewBindings.findChildViewById(rootView, id);
      if (ecocashNumber == null) {
        break missingId;
      }

      id = R.id.enter_ecocash_number;
      View enterEcocashNumber = ViewBindings.findChildViewById(rootView, id);
      if (enterEcocashNumber == null) {
        break missingId;
      }

      return new FragmentEcocashBinding((RelativeLayout) rootView, ecocashMain, ecocashNumber,
          enterEcocashNumber);
    }
    // id holds whichever of the two lookups failed; getResourceName turns it into readable text
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
