/*
 * Binds its layout resource to an object whose final fields hold the drawer root and six
 * descendants found by id. Either inflate overload builds the view tree and hands it to bind. bind
 * can also take a tree inflated elsewhere. It casts the root, looks up each child id in a fixed
 * order and throws on the first one absent, so a binding only exists when every view was found.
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

import com.google.android.material.navigation.NavigationView;
import com.dorrobex.marketplace.R;

public final class ActivityDstvScheduleBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself into both fields instead of
   * searching for the drawer among its descendants.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView dstvSchedule;

  @NonNull
  public final TextView dstvScheduleDisclaimer;

  @NonNull
  public final TextView dstvScheduleHeading;

  @NonNull
  public final Toolbar dstvScheduleToolbar;

  @NonNull
  public final TextView dstvScheduleToolbarText;

  @NonNull
  public final NavigationView navigation;

  /**
   * Arguments are positional and four of them are TextViews, so a reordering here must be matched
   * in bind's call or the fields silently swap.
   */
  public ActivityDstvScheduleBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull TextView dstvSchedule,
      @NonNull TextView dstvScheduleDisclaimer, @NonNull TextView dstvScheduleHeading,
      @NonNull Toolbar dstvScheduleToolbar, @NonNull TextView dstvScheduleToolbarText,
      @NonNull NavigationView navigation) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.dstvSchedule = dstvSchedule;
    this.dstvScheduleDisclaimer = dstvScheduleDisclaimer;
    this.dstvScheduleHeading = dstvScheduleHeading;
    this.dstvScheduleToolbar = dstvScheduleToolbar;
    this.dstvScheduleToolbarText = dstvScheduleToolbarText;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDstvScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDstvScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the root's layout attributes be resolved against
    // that container. Attaching is then done as a separate step.
    View root = inflater.inflate(R.layout.activity_dstv_schedule, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDstvScheduleBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so its resource name can be reported.
    int id;
    missingId: {
      // A root that is not a DrawerLayout fails here with ClassCastException, before any child is
      // searched.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // For example, if only the heading is missing, id is left as R.id.dstv_schedule_heading and
      // the toolbar, toolbar text and navigation lookups never run.
      id = R.id.dstv_schedule;
      TextView dstvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (dstvSchedule == null) {
        break missingId;
      }

      id = R.id.dstv_schedule_disclaimer;
      TextView dstvScheduleDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (dstvScheduleDisclaimer == null) {
        break missingId;
      }

      id = R.id.dstv_schedule_heading;
      TextView dstvScheduleHeading = ViewBindings.findChildViewById(rootView, id);
      if (dstvScheduleHeading == null) {
        break missingId;
      }

      id = R.id.dstv_schedule_toolbar;
      Toolbar dstvScheduleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dstvScheduleToolbar == null) {
        break missingId;
      }

      id = R.id.dstv_schedule_toolbar_text;
      TextView dstvScheduleToolbarText = ViewBindings.findChildViewById(rootView, id);
      if (dstvScheduleToolbarText == null) {
        break missingId;
      }

      id = R.id.navigation;
      NavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      return new ActivityDstvScheduleBinding((DrawerLayout) rootView, drawerLayout, dstvSchedule,
          dstvScheduleDisclaimer, dstvScheduleHeading, dstvScheduleToolbar,
          dstvScheduleToolbarText, navigation);
    }
    // Turns the int id into a name of the form package:id/entry, so the message names the layout
    // entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
