/*
 * Binds its layout resource to final fields holding the drawer root plus seven descendants found
 * by id. These are a toolbar, a button, a navigation view and four text views. inflate builds the
 * tree and defers to bind, which checks each id in order and throws naming the first one missing.
 * Only a complete set reaches the constructor.
 */
package com.dorrobex.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.dorrobex.marketplace.R;

public final class ActivityNetoneBundleBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final Toolbar airtimeToolbar;

  @NonNull
  public final Button buttonRefresh;

  /**
   * Aliases rootView, since bind casts the root into both.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navigation;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final TextView textView7;

  /**
   * voucher and vouchers are distinct TextViews with near-identical ids. Swapping them in the
   * constructor call compiles but crosses the fields.
   */
  @NonNull
  public final TextView voucher;

  @NonNull
  public final TextView vouchers;

  /**
   * Nine positional arguments in field order; a reordering must be matched in bind's call.
   */
  public ActivityNetoneBundleBinding(@NonNull DrawerLayout rootView,
      @NonNull Toolbar airtimeToolbar, @NonNull Button buttonRefresh,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navigation,
      @NonNull TextView orderId, @NonNull TextView textView7, @NonNull TextView voucher,
      @NonNull TextView vouchers) {
    this.rootView = rootView;
    this.airtimeToolbar = airtimeToolbar;
    this.buttonRefresh = buttonRefresh;
    this.drawerLayout = drawerLayout;
    this.navigation = navigation;
    this.orderId = orderId;
    this.textView7 = textView7;
    this.voucher = voucher;
    this.vouchers = vouchers;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetoneBundleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetoneBundleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout attributes here. Attaching is done below when asked.
    View root = inflater.inflate(R.layout.activity_netone_bundle, parent, false);
    // A true flag with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetoneBundleBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.airtime_toolbar;
      Toolbar airtimeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (airtimeToolbar == null) {
        break missingId;
      }

      id = R.id.button_refresh;
      Button buttonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefresh == null) {
        break missingId;
      }

      // Placed after two lookups, so a non-drawer root whose toolbar and button were found fails
      // here with ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.navigation;
      NavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.order_id;
      TextView orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.voucher;
      TextView voucher = ViewBindings.findChildViewById(rootView, id);
      if (voucher == null) {
        break missingId;
      }

      // If vouchers alone is missing, all six earlier lookups succeed and the error names the
      // vouchers id.
      id = R.id.vouchers;
      TextView vouchers = ViewBindings.findChildViewById(rootView, id);
      if (vouchers == null) {
        break missingId;
      }

      return new ActivityNetoneBundleBinding((DrawerLayout) rootView, airtimeToolbar, buttonRefresh,
          drawerLayout, navigation, orderId, textView7, voucher, vouchers);
    }
    // Gives a package:id/entry name for the id left by the failing step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
