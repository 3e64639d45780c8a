/*
 * Binds a menu_item view tree, whose root must be a LinearLayout, and keeps a final reference to
 * its one menu-name TextView. inflate creates the tree and passes it to bind, and bind can also
 * wrap a tree built elsewhere.
 */
package com.dorrobex.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrobex.marketplace.R;

public final class MenuItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textViewMenuName;

  public MenuItemBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewMenuName) {
    this.rootView = rootView;
    this.textViewMenuName = textViewMenuName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; the view is attached by addView when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.textView_menu_name;
      TextView textViewMenuName = ViewBindings.findChildViewById(rootView, id);
      if (textViewMenuName == null) {
        break missingId;
      }

      // The root is cast only after the child lookup, so a root of another type throws
      // ClassCastException rather than the missing-view message.
      return new MenuItemBinding((LinearLayout) rootView, textViewMenuName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
