/*
 * Binds the view tree of R.layout.fragment_zipit, a ConstraintLayout root holding one Spinner
 * found by id. Both inflate overloads inflate the layout and pass the root to bind, which either
 * builds the instance or throws when the Spinner's id is absent.
 */
package com.dorrobex.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrobex.marketplace.R;

public final class FragmentZipitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Spinner zipitBanks;

  public FragmentZipitBinding(@NonNull ConstraintLayout rootView, @NonNull Spinner zipitBanks) {
    this.rootView = rootView;
    this.zipitBanks = zipitBanks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZipitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so that the layout root is returned; when attachToParent is true,
   * addView attaches it and parent must be non-null.
   */
  @NonNull
  public static FragmentZipitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_zipit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZipitBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // A break leaves this block and falls through to the throw below; the return inside is reached
    // only when the Spinner is found.
    missingId: {
      id = R.id.zipit_banks;
      Spinner zipitBanks = ViewBindings.findChildViewById(rootView, id);
      if (zipitBanks == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout throws
      // ClassCastException after the Spinner lookup succeeds.
      return new FragmentZipitBinding((ConstraintLayout) rootView, zipitBanks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
