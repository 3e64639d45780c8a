/*
 * Wraps one inflated item_app_layout view tree and holds final references to its icon, name,
 * package-name and size texts, checkbox, more-icon and inner linear layout. Callers either call
 * inflate, which inflates the layout and hands the root to bind, or call bind on a view they
 * already have. bind searches for every child once, so later code reads fields instead of
 * searching the tree again. The root must be a RelativeLayout, and it is stored twice, as rootView
 * and as relMain.
 */
package com.dorrobex.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrobex.marketplace.R;

public final class ItemAppLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView appicon;

  @NonNull
  public final TextView appname;

  @NonNull
  public final CheckBox checkMulti;

  @NonNull
  public final ImageView imgmore;

  @NonNull
  public final LinearLayout itemLinear;

  @NonNull
  public final TextView pkgname;

  /**
   * Same object as rootView; bind casts the root itself rather than searching for a child with
   * this ID.
   */
  @NonNull
  public final RelativeLayout relMain;

  @NonNull
  public final TextView txtSize;

  public ItemAppLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView appicon,
      @NonNull TextView appname, @NonNull CheckBox checkMulti, @NonNull ImageView imgmore,
      @NonNull LinearLayout itemLinear, @NonNull TextView pkgname, @NonNull RelativeLayout relMain,
      @NonNull TextView txtSize) {
    this.rootView = rootView;
    this.appicon = appicon;
    this.appname = appname;
    this.checkMulti = checkMulti;
    this.imgmore = imgmore;
    this.itemLinear = itemLinear;
    this.pkgname = pkgname;
    this.relMain = relMain;
    this.txtSize = txtSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static ItemAppLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent so the new root gets layout params from it, but inflates detached and adds the
   * view by hand; with attachToParent true, a null parent makes addView throw.
   */
  @NonNull
  public static ItemAppLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_app_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.appicon;
      ImageView appicon = ViewBindings.findChildViewById(rootView, id);
      if (appicon == null) {
        break missingId;
      }

      id = R.id.appname;
      TextView appname = ViewBindings.findChildViewById(rootView, id);
      if (appname == null) {
        break missingId;
      }

      id = R.id.check_multi;
      CheckBox checkMulti = ViewBindings.findChildViewById(rootView, id);
      if (checkMulti == null) {
        break missingId;
      }

      id = R.id.imgmore;
      ImageView imgmore = ViewBindings.findChildViewById(rootView, id);
      if (imgmore == null) {
        break missingId;
      }

      id = R.id.item_linear;
      LinearLayout itemLinear = ViewBindings.findChildViewById(rootView, id);
      if (itemLinear == null) {
        break missingId;
      }

      id = R.id.pkgname;
      TextView pkgname = ViewBindings.findChildViewById(rootView, id);
      if (pkgname == null) {
        break missingId;
      }

      // Not a lookup, so id keeps the previous value; a root of another type throws
      // ClassCastException here, not the missing-ID message.
      RelativeLayout relMain = (RelativeLayout) rootView;

      id = R.id.txt_size;
      TextView txtSize = ViewBindings.findChildViewById(rootView, id);
      if (txtSize == null) {
        break missingId;
      }

      return new ItemAppLayoutBinding((RelativeLayout) rootView, appicon, appname, checkMulti,
          imgmore, itemLinear, pkgname, relMain, txtSize);
    }
    // Reached only through a break, so id still holds the ID whose lookup failed: if appicon is
    // found but appname is not, the message names appname's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
