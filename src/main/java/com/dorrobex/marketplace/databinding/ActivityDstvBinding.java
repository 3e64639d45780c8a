/*
 * Binds the activity_dstv layout to final typed fields: a drawer root with a title text, a tab
 * layout, a toolbar, a view pager and a navigation view. inflate builds the layout and passes its
 * root to bind. bind casts the root first and then looks up each child. It returns a binding only
 * when all five children are found, and otherwise throws with the missing view's resource name.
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

public final class ActivityDstvBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  /**
   * Same object as rootView, because bind casts the root rather than looking it up.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView dstv;

  @NonNull
  public final TabLayout dstvTabLayout;

  @NonNull
  public final Toolbar dstvToolbar;

  @NonNull
  public final ViewPager dstvViewPager;

  @NonNull
  public final NavigationView navigation;

  public ActivityDstvBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull TextView dstv, @NonNull TabLayout dstvTabLayout, @NonNull Toolbar dstvToolbar,
      @NonNull ViewPager dstvViewPager, @NonNull NavigationView navigation) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.dstv = dstv;
    this.dstvTabLayout = dstvTabLayout;
    this.dstvToolbar = dstvToolbar;
    this.dstvViewPager = dstvViewPager;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Typed as DrawerLayout so callers need no cast to reach drawer methods.
    return rootView;
  }

  @NonNull
  public static ActivityDstvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDstvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root rather than the parent, and the
    // parent only lends layout params.
    View root = inflater.inflate(R.layout.activity_dstv, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDstvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup here, so a root of the wrong class throws
      // ClassCastException before any missing-view check runs.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // id is set before each lookup, so the throw below names the first one that returned null.
      id = R.id.dstv;
      TextView dstv = ViewBindings.findChildViewById(rootView, id);
      if (dstv == null) {
        break missingId;
      }

      id = R.id.dstv_tab_layout;
      TabLayout dstvTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (dstvTabLayout == null) {
        break missingId;
      }

      id = R.id.dstv_toolbar;
      Toolbar dstvToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dstvToolbar == null) {
        break missingId;
      }

      // The same R.id.dstvViewPager and R.id.dstv_tab_layout constants are looked up by
      // ActivityBuyBundlesBinding, so both layouts declare views under these IDs.
      id = R.id.dstvViewPager;
      ViewPager dstvViewPager = ViewBindings.findChildViewById(rootView, id);
      if (dstvViewPager == null) {
        break missingId;
      }

      id = R.id.navigation;
      NavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      return new ActivityDstvBinding((DrawerLayout) rootView, drawerLayout, dstv, dstvTabLayout,
          dstvToolbar, dstvViewPager, navigation);
    }
    // Turns the last attempted ID into its resource name; a missing dstv_toolbar, for instance,
    // yields a message ending in id/dstv_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
