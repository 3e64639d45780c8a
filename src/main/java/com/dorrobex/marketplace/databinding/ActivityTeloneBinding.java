/*
 * Keeps typed references to the views of the activity_telone layout, so callers reach them through
 * fields instead of repeated lookups. Both inflate overloads build the tree from that layout and
 * pass its root to bind. bind finds each required child by ID under the root, then either returns
 * a filled instance or throws an exception that names the first ID it could not find. The root
 * must be a DrawerLayout, and that same object also fills the drawerLayout field.
 */
package com.dorrobex.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.dorrobex.marketplace.R;

public final class ActivityTeloneBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navigation;

  @NonNull
  public final TextView telone;

  @NonNull
  public final TabLayout teloneTabLayout;

  @NonNull
  public final Toolbar teloneToolbar;

  @NonNull
  public final ViewPager teloneViewPager;

  public ActivityTeloneBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView navigation, @NonNull TextView telone,
      @NonNull TabLayout teloneTabLayout, @NonNull Toolbar teloneToolbar,
      @NonNull ViewPager teloneViewPager) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.navigation = navigation;
    this.telone = telone;
    this.teloneTabLayout = teloneTabLayout;
    this.teloneToolbar = teloneToolbar;
    this.teloneViewPager = teloneViewPager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeloneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeloneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout parameters. Attachment
    // happens through addView below, and that call needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_telone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeloneBinding bind(@NonNull View rootView) {
    // Always holds the ID of the latest lookup, so after a break it names the view that was
    // absent.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a DrawerLayout fails with
      // ClassCastException rather than the missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.navigation;
      NavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.telone;
      TextView telone = ViewBindings.findChildViewById(rootView, id);
      if (telone == null) {
        break missingId;
      }

      // Lookups stop at the first miss. If both telone_tab_layout and telone_toolbar were absent,
      // only telone_tab_layout would be reported.
      id = R.id.telone_tab_layout;
      TabLayout teloneTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (teloneTabLayout == null) {
        break missingId;
      }

      id = R.id.telone_toolbar;
      Toolbar teloneToolbar = ViewBindings.findChildViewById(rootView, id);
      if (teloneToolbar == null) {
        break missingId;
      }

      id = R.id.teloneViewPager;
      ViewPager teloneViewPager = ViewBindings.findChildViewById(rootView, id);
      if (teloneViewPager == null) {
        break missingId;
      }

      return new ActivityTeloneBinding((DrawerLayout) rootView, drawerLayout, navigation, telone,
          teloneTabLayout, teloneToolbar, teloneViewPager);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
