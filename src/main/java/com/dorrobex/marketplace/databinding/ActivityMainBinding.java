/*
 * Binds the activity_main layout so its drawer root and 31 descendants found by id sit in final
 * public fields, reachable by name after one call. The inflate overloads build the view tree and
 * pass it to bind, and bind can also take a tree inflated elsewhere. bind looks up each id in a
 * fixed order and throws on the first one missing. Only when all are present does it call the
 * constructor, which copies the views into fields in parameter order. The class holds nothing
 * beyond those fixed references.
 */
package com.dorrobex.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
 * Every field is final and set once by the constructor. The class adds no listeners or logic and
 * only exposes views.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Top of the inflated tree. getRoot returns it, and drawerLayout refers to the same object.
   */
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final ImageButton airtimeArrowIcon;

  /**
   * Held as a plain View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View airtimeDat;

  @NonNull
  public final ImageButton airtimePhoneIcon;

  @NonNull
  public final TextView airtimeText;

  @NonNull
  public final Button buttonEconet;

  @NonNull
  public final Button buttonNetone;

  @NonNull
  public final Button buttonShare;

  @NonNull
  public final Button buttonTelecel;

  /**
   * Typed ImageView, so the layout element with this id must be an ImageView or a subclass, or the
   * assignment in bind throws.
   */
  @NonNull
  public final ImageView divider;

  /**
   * Aliases rootView, because the drawer is the root itself.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageButton dstvLogo;

  @NonNull
  public final ImageButton homeInternetArrowIcon;

  @NonNull
  public final ImageButton homeInternetPhoneIcon;

  @NonNull
  public final TextView homeInternetText;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayoutNetworks;

  @NonNull
  public final NavigationView navigation;

  @NonNull
  public final ImageButton nyaradzoLogo;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView sectionAirtimeHeading;

  @NonNull
  public final TextView sectionBillsHeading;

  @NonNull
  public final TextView sectionBillsViewAll;

  /**
   * Typed EditText, so the select_bank element must be one. viewSelectBank is a separate plain
   * View.
   */
  @NonNull
  public final EditText selectBank;

  /**
   * textView3 through textView9 share one type, so mixing two of them up in the constructor call
   * compiles but binds each field to the other's view.
   */
  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Plain View like airtimeDat, distinct from the selectBank EditText.
   */
  @NonNull
  public final View viewSelectBank;

  @NonNull
  public final ImageButton zesaLogo;

  /**
   * Receives 33 views in the fields' own order. Many neighbours share a type (four Buttons, seven
   * ImageButtons, ten TextViews), so any reordering must be matched in bind's call or fields
   * silently swap.
   */
  public ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull ImageButton airtimeArrowIcon, @NonNull View airtimeDat,
      @NonNull ImageButton airtimePhoneIcon, @NonNull TextView airtimeText,
      @NonNull Button buttonEconet, @NonNull Button buttonNetone, @NonNull Button buttonShare,
      @NonNull Button buttonTelecel, @NonNull ImageView divider,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageButton dstvLogo,
      @NonNull ImageButton homeInternetArrowIcon, @NonNull ImageButton homeInternetPhoneIcon,
      @NonNull TextView homeInternetText, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayoutNetworks,
      @NonNull NavigationView navigation, @NonNull ImageButton nyaradzoLogo,
      @NonNull ScrollView scrollView2, @NonNull TextView sectionAirtimeHeading,
      @NonNull TextView sectionBillsHeading, @NonNull TextView sectionBillsViewAll,
      @NonNull EditText selectBank, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView9,
      @NonNull Toolbar toolbar, @NonNull View viewSelectBank, @NonNull ImageButton zesaLogo) {
    // Assignments only; no view is touched, so building a binding changes nothing in the tree.
    this.rootView = rootView;
    this.airtimeArrowIcon = airtimeArrowIcon;
    this.airtimeDat = airtimeDat;
    this.airtimePhoneIcon = airtimePhoneIcon;
    this.airtimeText = airtimeText;
    this.buttonEconet = buttonEconet;
    this.buttonNetone = buttonNetone;
    this.buttonShare = buttonShare;
    this.buttonTelecel = buttonTelecel;
    this.divider = divider;
    this.drawerLayout = drawerLayout;
    this.dstvLogo = dstvLogo;
    this.homeInternetArrowIcon = homeInternetArrowIcon;
    this.homeInternetPhoneIcon = homeInternetPhoneIcon;
    this.homeInternetText = homeInternetText;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.linearLayoutNetworks = linearLayoutNetworks;
    this.navigation = navigation;
    this.nyaradzoLogo = nyaradzoLogo;
    this.scrollView2 = scrollView2;
    this.sectionAirtimeHeading = sectionAirtimeHeading;
    this.sectionBillsHeading = sectionBillsHeading;
    this.sectionBillsViewAll = sectionBillsViewAll;
    this.selectBank = selectBank;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView9 = textView9;
    this.toolbar = toolbar;
    this.viewSelectBank = viewSelectBank;
    this.zesaLogo = zesaLogo;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Satisfies the ViewBinding contract with the top view of the bound tree.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no container yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root's layout attributes be resolved for
    // that container. addView then attaches it as a separate step.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws while the root is already inside parent.
    return bind(root);
  }

  /**
   * findChildViewById is generic, so each result is cast to the local's type on assignment. A view
   * of the wrong class throws ClassCastException, while an absent one gives null and is reported
   * below.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so its resource name can be reported.
    int id;
    missingId: {
      // Ids are checked in this order, and the first null ends the block with id still set to it.
      // For example, if only button_share is absent, the six views before it are found, id holds
      // R.id.button_share, and the 24 lookups after it never run.
      id = R.id.airtime_arrow_icon;
      ImageButton airtimeArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (airtimeArrowIcon == null) {
        break missingId;
      }

      id = R.id.airtime_dat;
      View airtimeDat = ViewBindings.findChildViewById(rootView, id);
      if (airtimeDat == null) {
        break missingId;
      }

      id = R.id.airtime_phone_icon;
      ImageButton airtimePhoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (airtimePhoneIcon == null) {
        break missingId;
      }

      id = R.id.airtime_text;
      TextView airtimeText = ViewBindings.findChildViewById(rootView, id);
      if (airtimeText == null) {
        break missingId;
      }

      id = R.id.button_econet;
      Button buttonEconet = ViewBindings.findChildViewById(rootView, id);
      if (buttonEconet == null) {
        break missingId;
      }

      id = R.id.button_netone;
      Button buttonNetone = ViewBindings.findChildViewById(rootView, id);
      if (buttonNetone == null) {
        break missingId;
      }

      id = R.id.button_share;
      Button buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.button_telecel;
      Button buttonTelecel = ViewBindings.findChildViewById(rootView, id);
      if (buttonTelecel == null) {
        break missingId;
      }

      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Taken by cast instead of a search of descendants. A root of another class fails here with
      // ClassCastException, after the nine lookups above have succeeded.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.dstv_logo;
      ImageButton dstvLogo = ViewBindings.findChildViewById(rootView, id);
      if (dstvLogo == null) {
        break missingId;
      }

      id = R.id.home_internet_arrow_icon;
      ImageButton homeInternetArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeInternetArrowIcon == null) {
        break missingId;
      }

      id = R.id.home_internet_phone_icon;
      ImageButton homeInternetPhoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeInternetPhoneIcon == null) {
        break missingId;
      }

      id = R.id.home_internet_text;
      TextView homeInternetText = ViewBindings.findChildViewById(rootView, id);
      if (homeInternetText == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linear_layout_networks;
      LinearLayout linearLayoutNetworks = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutNetworks == null) {
        break missingId;
      }

      id = R.id.navigation;
      NavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.nyaradzo_logo;
      ImageButton nyaradzoLogo = ViewBindings.findChildViewById(rootView, id);
      if (nyaradzoLogo == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.section_airtime_heading;
      TextView sectionAirtimeHeading = ViewBindings.findChildViewById(rootView, id);
      if (sectionAirtimeHeading == null) {
        break missingId;
      }

      id = R.id.section_bills_heading;
      TextView sectionBillsHeading = ViewBindings.findChildViewById(rootView, id);
      if (sectionBillsHeading == null) {
        break missingId;
      }

      id = R.id.section_bills_view_all;
      TextView sectionBillsViewAll = ViewBindings.findChildViewById(rootView, id);
      if (sectionBillsViewAll == null) {
        break missingId;
      }

      id = R.id.select_bank;
      EditText selectBank = ViewBindings.findChildViewById(rootView, id);
      if (selectBank == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_select_bank;
      View viewSelectBank = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectBank == null) {
        break missingId;
      }

      id = R.id.zesa_logo;
      ImageButton zesaLogo = ViewBindings.findChildViewById(rootView, id);
      if (zesaLogo == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The root is cast again for the rootView
      // parameter, so both fields name the same DrawerLayout.
      return new ActivityMainBinding((DrawerLayout) rootView, airtimeArrowIcon, airtimeDat,
          airtimePhoneIcon, airtimeText, buttonEconet, buttonNetone, buttonShare, buttonTelecel,
          divider, drawerLayout, dstvLogo, homeInternetArrowIcon, homeInternetPhoneIcon,
          homeInternetText, linearLayout, linearLayout2, linearLayoutNetworks, navigation,
          nyaradzoLogo, scrollView2, sectionAirtimeHeading, sectionBillsHeading,
          sectionBillsViewAll, selectBank, textView3, textView4, textView5, textView6, textView9,
          toolbar, viewSelectBank, zesaLogo);
    }
    // Converts the id left by the failing step into a name such as package:id/toolbar, which
    // points the message at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
