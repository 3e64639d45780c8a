/*
 * Exposes the fifteen required child views of the dialog_appdetails layout, whose root is a
 * RelativeLayout, as typed final fields. The two inflate methods create the tree from the layout
 * resource. The second one can also attach the tree to a parent before passing it to bind. bind
 * checks each ID in declaration order, returns a new instance once every view is found, and
 * otherwise raises a NullPointerException that names the first ID with no matching view. Nothing
 * in the class changes after construction.
 */
package com.dorrobex.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrobex.marketplace.R;

public final class DialogAppdetailsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Like the other fields, it is filled only by bind or by a direct constructor call, and it is
   * never reassigned.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout linearMain;

  @NonNull
  public final LinearLayout linearMinsdk;

  /**
   * A RelativeLayout found by ID below the root, held apart from rootView, which is the layout's
   * top-level view.
   */
  @NonNull
  public final RelativeLayout relHead;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView tvPer;

  @NonNull
  public final TextView txtMinsdk;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPermissions;

  @NonNull
  public final TextView txtPkg;

  @NonNull
  public final TextView txtSize;

  @NonNull
  public final TextView txtTargetsdk;

  @NonNull
  public final TextView txtUid;

  @NonNull
  public final TextView txtVersion;

  /**
   * Declared as a plain View, so bind accepts any view carrying the view1 ID.
   */
  @NonNull
  public final View view1;

  public DialogAppdetailsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout linearMain, @NonNull LinearLayout linearMinsdk,
      @NonNull RelativeLayout relHead, @NonNull ScrollView scrollview, @NonNull TextView tvPer,
      @NonNull TextView txtMinsdk, @NonNull TextView txtName, @NonNull TextView txtPermissions,
      @NonNull TextView txtPkg, @NonNull TextView txtSize, @NonNull TextView txtTargetsdk,
      @NonNull TextView txtUid, @NonNull TextView txtVersion, @NonNull View view1) {
    this.rootView = rootView;
    this.icon = icon;
    this.linearMain = linearMain;
    this.linearMinsdk = linearMinsdk;
    this.relHead = relHead;
    this.scrollview = scrollview;
    this.tvPer = tvPer;
    this.txtMinsdk = txtMinsdk;
    this.txtName = txtName;
    this.txtPermissions = txtPermissions;
    this.txtPkg = txtPkg;
    this.txtSize = txtSize;
    this.txtTargetsdk = txtTargetsdk;
    this.txtUid = txtUid;
    this.txtVersion = txtVersion;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppdetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppdetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that parent is used only for layout parameters. When attachToParent is
    // true, addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_appdetails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppdetailsBinding bind(@NonNull View rootView) {
    // Set before every lookup, so a break leaves it pointing at the missing view's ID.
    int id;
    missingId: {
      // Fifteen lookups follow in the same order as the fields. For example, a layout lacking
      // txt_pkg and txt_uid reports txt_pkg, because that lookup comes first and ends the block.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.linear_main;
      LinearLayout linearMain = ViewBindings.findChildViewById(rootView, id);
      if (linearMain == null) {
        break missingId;
      }

      id = R.id.linear_minsdk;
      LinearLayout linearMinsdk = ViewBindings.findChildViewById(rootView, id);
      if (linearMinsdk == null) {
        break missingId;
      }

      id = R.id.rel_head;
      RelativeLayout relHead = ViewBindings.findChildViewById(rootView, id);
      if (relHead == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.tv_per;
      TextView tvPer = ViewBindings.findChildViewById(rootView, id);
      if (tvPer == null) {
        break missingId;
      }

      id = R.id.txt_minsdk;
      TextView txtMinsdk = ViewBindings.findChildViewById(rootView, id);
      if (txtMinsdk == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_permissions;
      TextView txtPermissions = ViewBindings.findChildViewById(rootView, id);
      if (txtPermissions == null) {
        break missingId;
      }

      id = R.id.txt_pkg;
      TextView txtPkg = ViewBindings.findChildViewById(rootView, id);
      if (txtPkg == null) {
        break missingId;
      }

      id = R.id.txt_size;
      TextView txtSize = ViewBindings.findChildViewById(rootView, id);
      if (txtSize == null) {
        break missingId;
      }

      id = R.id.txt_targetsdk;
      TextView txtTargetsdk = ViewBindings.findChildViewById(rootView, id);
      if (txtTargetsdk == null) {
        break missingId;
      }

      id = R.id.txt_uid;
      TextView txtUid = ViewBindings.findChildViewById(rootView, id);
      if (txtUid == null) {
        break missingId;
      }

      id = R.id.txt_version;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The RelativeLayout cast is the only check on the root's type, and it runs only after every
      // lookup succeeds. A wrong root type surfaces as ClassCastException.
      return new DialogAppdetailsBinding((RelativeLayout) rootView, icon, linearMain, linearMinsdk,
          relHead, scrollview, tvPer, txtMinsdk, txtName, txtPermissions, txtPkg, txtSize,
          txtTargetsdk, txtUid, txtVersion, view1);
    }
    // Reached only through a break. Turning the stored ID into its resource name makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
