/*
 * Keeps typed references to the views of the activity_share layout under a RelativeLayout root: a
 * RelativeLayout, a ProgressBar, a RecyclerView and two TextViews. inflate builds the tree and
 * passes it to bind, which checks five ids in order and either returns an instance with every
 * field non-null or throws naming the first absent id.
 */
package com.dorrobex.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrobex.marketplace.R;

public final class ActivityShareBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adBanner;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerApps;

  @NonNull
  public final TextView txtLoading;

  @NonNull
  public final TextView txtNoapps;

  public ActivityShareBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout adBanner,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerApps,
      @NonNull TextView txtLoading, @NonNull TextView txtNoapps) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.progressBar = progressBar;
    this.recyclerApps = recyclerApps;
    this.txtLoading = txtLoading;
    this.txtNoapps = txtNoapps;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no container layout params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; the addView below attaches
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is overwritten before each lookup, so a break leaves the failed one; if progressBar and
    // txt_noapps are both absent, the message names progressBar.
    missingId: {
      id = R.id.ad_banner;
      RelativeLayout adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_apps;
      RecyclerView recyclerApps = ViewBindings.findChildViewById(rootView, id);
      if (recyclerApps == null) {
        break missingId;
      }

      id = R.id.txt_loading;
      TextView txtLoading = ViewBindings.findChildViewById(rootView, id);
      if (txtLoading == null) {
        break missingId;
      }

      id = R.id.txt_noapps;
      TextView txtNoapps = ViewBindings.findChildViewById(rootView, id);
      if (txtNoapps == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all five lookups succeed, so a root of another
      // type ends in ClassCastException rather than the missing-view message.
      return new ActivityShareBinding((RelativeLayout) rootView, adBanner, progressBar,
          recyclerApps, txtLoading, txtNoapps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
