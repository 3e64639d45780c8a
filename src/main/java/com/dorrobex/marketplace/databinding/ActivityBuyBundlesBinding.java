/*
 * Binds the activity_buy_bundles layout to final typed fields: a ConstraintLayout root holding a
 * tab layout, a view pager, an image and a title. inflate builds the layout and passes its root to
 * bind. bind finds each child, and only when all four are present does it cast the root and call
 * the constructor; otherwise it throws, naming the missing ID.
 */
package com.dorrobex.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorrobex.marketplace.R;

public final class ActivityBuyBundlesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TabLayout dstvTabLayout;

  @NonNull
  public final ViewPager dstvViewPager;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Assigns without checks; the four children normally come from the lookups in bind.
   */
  public ActivityBuyBundlesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout dstvTabLayout, @NonNull ViewPager dstvViewPager,
      @NonNull ImageView imageView, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.dstvTabLayout = dstvTabLayout;
    this.dstvViewPager = dstvViewPager;
    this.imageView = imageView;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyBundlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyBundlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the layout root, not the parent, is returned. The parent only
    // supplies layout params, and the root is added to it by hand when requested, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_buy_bundles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyBundlesBinding bind(@NonNull View rootView) {
    // Holds the ID last tried, so the error names the first missing view in lookup order.
    int id;
    missingId: {
      id = R.id.dstv_tab_layout;
      TabLayout dstvTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (dstvTabLayout == null) {
        break missingId;
      }

      id = R.id.dstvViewPager;
      ViewPager dstvViewPager = ViewBindings.findChildViewById(rootView, id);
      if (dstvViewPager == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup succeeds, so a missing child is reported
      // before a root of the wrong class raises ClassCastException.
      return new ActivityBuyBundlesBinding((ConstraintLayout) rootView, dstvTabLayout, dstvViewPager,
          imageView, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
