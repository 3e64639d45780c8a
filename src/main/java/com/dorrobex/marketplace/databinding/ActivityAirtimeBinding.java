/*
 * Connects the activity_airtime layout to typed references so callers can reach each widget
 * without doing their own lookups. Callers either use inflate, which builds the layout from its
 * resource and hands the root to bind, or call bind on a root they already have. bind looks up
 * every required child, and the constructor stores them in final fields that never change
 * afterwards. The root must be a DrawerLayout, and that one object fills both rootView and
 * drawerLayout. A binding is returned only when every child is found; otherwise bind throws.
 */
package com.dorrobex.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.dorrobex.marketplace.R;

/**
 * Holds one final reference per required view, and rootView and drawerLayout point at the same
 * DrawerLayout object.
 */
public final class ActivityAirtimeBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final ImageButton addressBook;

  @NonNull
  public final TextView airtime;

  @NonNull
  public final Button airtimeBuy;

  @NonNull
  public final Toolbar airtimeToolbar;

  @NonNull
  public final EditText amount;

  @NonNull
  public final View buyButtonBackground;

  /**
   * Same object as rootView, because bind casts the root itself instead of searching for it among
   * the children.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final EditText ecocashNumber;

  @NonNull
  public final View enterAmount;

  @NonNull
  public final View enterEcocashNumber;

  @NonNull
  public final View enterNumberToRecharge;

  @NonNull
  public final NavigationView navigation;

  @NonNull
  public final EditText numberToRecharge;

  /**
   * Stores the references as given, with no null or type checks; bind is the path that confirms
   * each view exists before calling this.
   */
  public ActivityAirtimeBinding(@NonNull DrawerLayout rootView, @NonNull ImageButton addressBook,
      @NonNull TextView airtime, @NonNull Button airtimeBuy, @NonNull Toolbar airtimeToolbar,
      @NonNull EditText amount, @NonNull View buyButtonBackground, @NonNull DrawerLayout drawerLayout,
      @NonNull EditText ecocashNumber, @NonNull View enterAmount,
      @NonNull View enterEcocashNumber, @NonNull View enterNumberToRecharge,
      @NonNull NavigationView navigation, @NonNull EditText numberToRecharge) {
    this.rootView = rootView;
    this.addressBook = addressBook;
    this.airtime = airtime;
    this.airtimeBuy = airtimeBuy;
    this.airtimeToolbar = airtimeToolbar;
    this.amount = amount;
    this.buyButtonBackground = buyButtonBackground;
    this.drawerLayout = drawerLayout;
    this.ecocashNumber = ecocashNumber;
    this.enterAmount = enterAmount;
    this.enterEcocashNumber = enterEcocashNumber;
    this.enterNumberToRecharge = enterNumberToRecharge;
    this.navigation = navigation;
    this.numberToRecharge = numberToRecharge;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAirtimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAirtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attachToParent is true, so the returned view is the layout's own
    // root rather than the parent. The parent is still passed so it can supply layout params, and
    // the add is done by hand below.
    View root = inflater.inflate(R.layout.activity_airtime, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this line
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAirtimeBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it holds the ID of the first view that was not
    // found.
    int id;
    // Any failed lookup breaks out of this block to the throw below, so only a complete set of
    // views reaches the constructor call inside it.
    missingId: {
      id = R.id.address_book;
      // The lookup returns null when the ID is absent under the root. Its generic result takes the
      // declared type, so a view of another class under this ID throws ClassCastException instead.
      ImageButton addressBook = ViewBindings.findChildViewById(rootView, id);
      if (addressBook == null) {
        break missingId;
      }

      id = R.id.airtime;
      TextView airtime = ViewBindings.findChildViewById(rootView, id);
      if (airtime == null) {
        break missingId;
      }

      id = R.id.airtime_buy;
      Button airtimeBuy = ViewBindings.findChildViewById(rootView, id);
      if (airtimeBuy == null) {
        break missingId;
      }

      id = R.id.airtime_toolbar;
      Toolbar airtimeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (airtimeToolbar == null) {
        break missingId;
      }

      id = R.id.amount;
      EditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.buy_button_background;
      View buyButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (buyButtonBackground == null) {
        break missingId;
      }

      // The drawer is the root itself, so it is cast rather than looked up. A root that is not a
      // DrawerLayout throws ClassCastException here, but only after the six lookups above succeed.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.ecocash_number;
      EditText ecocashNumber = ViewBindings.findChildViewById(rootView, id);
      if (ecocashNumber == null) {
        break missingId;
      }

      id = R.id.enter_amount;
      View enterAmount = ViewBindings.findChildViewById(rootView, id);
      if (enterAmount == null) {
        break missingId;
      }

      id = R.id.enter_ecocash_number;
      View enterEcocashNumber = ViewBindings.findChildViewById(rootView, id);
      if (enterEcocashNumber == null) {
        break missingId;
      }

      id = R.id.enter_number_to_recharge;
      View enterNumberToRecharge = ViewBindings.findChildViewById(rootView, id);
      if (enterNumberToRecharge == null) {
        break missingId;
      }

      id = R.id.navigation;
      NavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.number_to_recharge;
      EditText numberToRecharge = ViewBindings.findChildViewById(rootView, id);
      if (numberToRecharge == null) {
        break missingId;
      }

      return new ActivityAirtimeBinding((DrawerLayout) rootView, addressBook, airtime, airtimeBuy,
          airtimeToolbar, amount, buyButtonBackground, drawerLayout, ecocashNumber, enterAmount,
          enterEcocashNumber, enterNumberToRecharge, navigation, numberToRecharge);
    }
    // Turns the numeric ID into its resource name for the message. For example, if airtime_buy is
    // absent, the block stops at that lookup and the message ends with id/airtime_buy, while the
    // views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
