/*
 * Binds the activity_zesa layout's fifteen required child views, plus its DrawerLayout root, to
 * typed final fields. inflate creates the tree from the layout resource and passes it to bind.
 * bind looks up each view by ID in a fixed order and stops at the first one that is absent. On
 * success it builds the instance through the constructor. On failure it throws a
 * NullPointerException that carries the resource name of that ID. Once built, an instance is never
 * changed, and getRoot gives back the DrawerLayout that the tree hangs from.
 */
package com.dorrobex.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.dorrobex.marketplace.R;

public final class ActivityZesaBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final EditText amount;

  /**
   * Typed as plain View, like buyButtonBackground, whatsappNumberView and zesaMeterNumberView, so
   * bind only checks that a view with the ID exists, whatever its subclass.
   */
  @NonNull
  public final View amountView;

  @NonNull
  public final View buyButtonBackground;

  /**
   * Refers to the same object as rootView, because bind fills both from the root.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navigation;

  @NonNull
  public final FrameLayout numberToSendTokenContainer;

  @NonNull
  public final EditText whatsappNumber;

  @NonNull
  public final View whatsappNumberView;

  @NonNull
  public final TextView zesa;

  @NonNull
  public final Button zesaBuy;

  @NonNull
  public final EditText zesaMeterNumber;

  @NonNull
  public final View zesaMeterNumberView;

  @NonNull
  public final Spinner zesaPaymentMethod;

  @NonNull
  public final FrameLayout zesaPaymentMethodContainer;

  @NonNull
  public final Toolbar zesaToolbar;

  /**
   * Assigns the sixteen arguments in order without checking them. Callers other than bind must
   * themselves supply non-null views of the matching layout.
   */
  public ActivityZesaBinding(@NonNull DrawerLayout rootView, @NonNull EditText amount,
      @NonNull View amountView, @NonNull View buyButtonBackground, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView navigation, @NonNull FrameLayout numberToSendTokenContainer,
      @NonNull EditText whatsappNumber, @NonNull View whatsappNumberView, @NonNull TextView zesa,
      @NonNull Button zesaBuy, @NonNull EditText zesaMeterNumber, @NonNull View zesaMeterNumberView,
      @NonNull Spinner zesaPaymentMethod, @NonNull FrameLayout zesaPaymentMethodContainer,
      @NonNull Toolbar zesaToolbar) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountView = amountView;
    this.buyButtonBackground = buyButtonBackground;
    this.drawerLayout = drawerLayout;
    this.navigation = navigation;
    this.numberToSendTokenContainer = numberToSendTokenContainer;
    this.whatsappNumber = whatsappNumber;
    this.whatsappNumberView = whatsappNumberView;
    this.zesa = zesa;
    this.zesaBuy = zesaBuy;
    this.zesaMeterNumber = zesaMeterNumber;
    this.zesaMeterNumberView = zesaMeterNumberView;
    this.zesaPaymentMethod = zesaPaymentMethod;
    this.zesaPaymentMethodContainer = zesaPaymentMethodContainer;
    this.zesaToolbar = zesaToolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZesaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZesaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, with attachToRoot false. The later addView
    // attaches the root once, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_zesa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZesaBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when control leaves the labeled block it holds the ID that
    // produced null.
    int id;
    missingId: {
      // The order of lookups decides which ID is reported. For example, if amount, zesa_buy and
      // zesa_toolbar were all missing, the message would name only amount.
      id = R.id.amount;
      EditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_view;
      View amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.buy_button_background;
      View buyButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (buyButtonBackground == null) {
        break missingId;
      }

      // The cast happens only after three successful lookups. A non-DrawerLayout root that lacks
      // amount therefore still reports the missing view first, and otherwise fails here with
      // ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.navigation;
      NavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.number_to_send_token_container;
      FrameLayout numberToSendTokenContainer = ViewBindings.findChildViewById(rootView, id);
      if (numberToSendTokenContainer == null) {
        break missingId;
      }

      id = R.id.whatsapp_number;
      EditText whatsappNumber = ViewBindings.findChildViewById(rootView, id);
      if (whatsappNumber == null) {
        break missingId;
      }

      id = R.id.whatsapp_number_view;
      View whatsappNumberView = ViewBindings.findChildViewById(rootView, id);
      if (whatsappNumberView == null) {
        break missingId;
      }

      id = R.id.zesa;
      TextView zesa = ViewBindings.findChildViewById(rootView, id);
      if (zesa == null) {
        break missingId;
      }

      id = R.id.zesa_buy;
      Button zesaBuy = ViewBindings.findChildViewById(rootView, id);
      if (zesaBuy == null) {
        break missingId;
      }

      id = R.id.zesa_meter_number;
      EditText zesaMeterNumber = ViewBindings.findChildViewById(rootView, id);
      if (zesaMeterNumber == null) {
        break missingId;
      }

      id = R.id.zesa_meter_number_view;
      View zesaMeterNumberView = ViewBindings.findChildViewById(rootView, id);
      if (zesaMeterNumberView == null) {
        break missingId;
      }

      id = R.id.zesa_payment_method;
      Spinner zesaPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (zesaPaymentMethod == null) {
        break missingId;
      }

      id = R.id.zesa_payment_method_container;
      FrameLayout zesaPaymentMethodContainer = ViewBindings.findChildViewById(rootView, id);
      if (zesaPaymentMethodContainer == null) {
        break missingId;
      }

      id = R.id.zesa_toolbar;
      Toolbar zesaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (zesaToolbar == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so rootView and drawerLayout end up as
      // the same reference.
      return new ActivityZesaBinding((DrawerLayout) rootView, amount, amountView,
          buyButtonBackground, drawerLayout, navigation, numberToSendTokenContainer, whatsappNumber,
          whatsappNumberView, zesa, zesaBuy, zesaMeterNumber, zesaMeterNumberView, zesaPaymentMethod,
          zesaPaymentMethodContainer, zesaToolbar);
    }
    // Runs only after a break. The message joins the fixed prefix with the resolved resource name,
    // so the failing view can be identified without mapping integer IDs by hand.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
