/*
 * Binds the activity_contact layout to final typed fields: a drawer root with a toolbar, a
 * navigation view, text blocks, several EditText inputs with matching plain views, and a submit
 * button. inflate builds the layout and gives its root to bind, or callers pass an existing root
 * to bind directly. bind checks each required child in a fixed order and casts the root to
 * DrawerLayout for both rootView and drawerLayout. It builds the binding only when every view is
 * found; the first absent ID stops it with a NullPointerException naming that ID. The fields never
 * change after construction.
 */
package com.dorrobex.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
 * Each of the five EditText fields has a plain View field of the same name with a contactEnter
 * prefix, such as contactMessage and contactEnterMessage. Both fields of each pair are required
 * and are looked up separately.
 */
public final class ActivityContactBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  /**
   * Looked up by R.id.airtime, the same constant the airtime layout binding uses. One name gives
   * one R.id value, so both bindings search for the same integer.
   */
  @NonNull
  public final TextView airtime;

  @NonNull
  public final View contactButtonBackground;

  @NonNull
  public final TextView contactDetails;

  @NonNull
  public final EditText contactEcocashConfirmationMessage;

  @NonNull
  public final EditText contactEcocashNumber;

  @NonNull
  public final View contactEnterEcocashConfirmationMessage;

  @NonNull
  public final View contactEnterEcocashNumber;

  @NonNull
  public final View contactEnterMessage;

  @NonNull
  public final View contactEnterNumberRecharged;

  @NonNull
  public final View contactEnterWhatsappNumber;

  @NonNull
  public final TextView contactIntro;

  @NonNull
  public final EditText contactMessage;

  @NonNull
  public final EditText contactNumberRecharged;

  @NonNull
  public final Button contactSubmit;

  @NonNull
  public final Toolbar contactToolbar;

  @NonNull
  public final EditText contactWhatsappNumber;

  /**
   * Same object as rootView, because bind casts the root instead of looking it up.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navigation;

  /**
   * Stores the references unchecked; bind is the path that proves each one was found before
   * calling this.
   */
  public ActivityContactBinding(@NonNull DrawerLayout rootView, @NonNull TextView airtime,
      @NonNull View contactButtonBackground, @NonNull TextView contactDetails,
      @NonNull EditText contactEcocashConfirmationMessage, @NonNull EditText contactEcocashNumber,
      @NonNull View contactEnterEcocashConfirmationMessage,
      @NonNull View contactEnterEcocashNumber, @NonNull View contactEnterMessage,
      @NonNull View contactEnterNumberRecharged, @NonNull View contactEnterWhatsappNumber,
      @NonNull TextView contactIntro, @NonNull EditText contactMessage,
      @NonNull EditText contactNumberRecharged, @NonNull Button contactSubmit,
      @NonNull Toolbar contactToolbar, @NonNull EditText contactWhatsappNumber,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navigation) {
    this.rootView = rootView;
    this.airtime = airtime;
    this.contactButtonBackground = contactButtonBackground;
    this.contactDetails = contactDetails;
    this.contactEcocashConfirmationMessage = contactEcocashConfirmationMessage;
    this.contactEcocashNumber = contactEcocashNumber;
    this.contactEnterEcocashConfirmationMessage = contactEnterEcocashConfirmationMessage;
    this.contactEnterEcocashNumber = contactEnterEcocashNumber;
    this.contactEnterMessage = contactEnterMessage;
    this.contactEnterNumberRecharged = contactEnterNumberRecharged;
    this.contactEnterWhatsappNumber = contactEnterWhatsappNumber;
    this.contactIntro = contactIntro;
    this.contactMessage = contactMessage;
    this.contactNumberRecharged = contactNumberRecharged;
    this.contactSubmit = contactSubmit;
    this.contactToolbar = contactToolbar;
    this.contactWhatsappNumber = contactWhatsappNumber;
    this.drawerLayout = drawerLayout;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the DrawerLayout type rather than plain View, so callers can use drawer methods
    // without casting.
    return rootView;
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout's own root is returned, while the parent can still supply
    // layout params.
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it still holds the ID whose lookup returned
    // null.
    int id;
    // Each null result breaks to the throw after this block; the constructor is reached only when
    // every lookup inside has succeeded.
    missingId: {
      id = R.id.airtime;
      // The lookup returns null when the ID is absent under the root. Its generic result is cast
      // to the declared type, so a view of a different class under this ID throws
      // ClassCastException.
      TextView airtime = ViewBindings.findChildViewById(rootView, id);
      if (airtime == null) {
        break missingId;
      }

      id = R.id.contact_button_background;
      View contactButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (contactButtonBackground == null) {
        break missingId;
      }

      id = R.id.contact_details;
      TextView contactDetails = ViewBindings.findChildViewById(rootView, id);
      if (contactDetails == null) {
        break missingId;
      }

      id = R.id.contact_ecocash_confirmation_message;
      EditText contactEcocashConfirmationMessage = ViewBindings.findChildViewById(rootView, id);
      if (contactEcocashConfirmationMessage == null) {
        break missingId;
      }

      id = R.id.contact_ecocash_number;
      EditText contactEcocashNumber = ViewBindings.findChildViewById(rootView, id);
      if (contactEcocashNumber == null) {
        break missingId;
      }

      id = R.id.contact_enter_ecocash_confirmation_message;
      View contactEnterEcocashConfirmationMessage = ViewBindings.findChildViewById(rootView, id);
      if (contactEnterEcocashConfirmationMessage == null) {
        break missingId;
      }

      id = R.id.contact_enter_ecocash_number;
      View contactEnterEcocashNumber = ViewBindings.findChildViewById(rootView, id);
      if (contactEnterEcocashNumber == null) {
        break missingId;
      }

      id = R.id.contact_enter_message;
      View contactEnterMessage = ViewBindings.findChildViewById(rootView, id);
      if (contactEnterMessage == null) {
        break missingId;
      }

      id = R.id.contact_enter_number_recharged;
      View contactEnterNumberRecharged = ViewBindings.findChildViewById(rootView, id);
      if (contactEnterNumberRecharged == null) {
        break missingId;
      }

      id = R.id.contact_enter_whatsapp_number;
      View contactEnterWhatsappNumber = ViewBindings.findChildViewById(rootView, id);
      if (contactEnterWhatsappNumber == null) {
        break missingId;
      }

      id = R.id.contact_intro;
      TextView contactIntro = ViewBindings.findChildViewById(rootView, id);
      if (contactIntro == null) {
        break missingId;
      }

      id = R.id.contact_message;
      EditText contactMessage = ViewBindings.findChildViewById(rootView, id);
      if (contactMessage == null) {
        break missingId;
      }

      id = R.id.contact_number_recharged;
      EditText contactNumberRecharged = ViewBindings.findChildViewById(rootView, id);
      if (contactNumberRecharged == null) {
        break missingId;
      }

      id = R.id.contact_submit;
      Button contactSubmit = ViewBindings.findChildViewById(rootView, id);
      if (contactSubmit == null) {
        break missingId;
      }

      id = R.id.contact_toolbar;
      Toolbar contactToolbar = ViewBindings.findChildViewById(rootView, id);
      if (contactToolbar == null) {
        break missingId;
      }

      id = R.id.contact_whatsapp_number;
      EditText contactWhatsappNumber = ViewBindings.findChildViewById(rootView, id);
      if (contactWhatsappNumber == null) {
        break missingId;
      }

      // The cast sits after sixteen lookups, so a root of the wrong class throws
      // ClassCastException only once those views are all found; the navigation lookup still
      // follows.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.navigation;
      NavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and drawerLayout, and both refer to the same object.
      return new ActivityContactBinding((DrawerLayout) rootView, airtime, contactButtonBackground,
          contactDetails, contactEcocashConfirmationMessage, contactEcocashNumber,
          contactEnterEcocashConfirmationMessage, contactEnterEcocashNumber, contactEnterMessage,
          contactEnterNumberRecharged, contactEnterWhatsappNumber, contactIntro, contactMessage,
          contactNumberRecharged, contactSubmit, contactToolbar, contactWhatsappNumber,
          drawerLayout, navigation);
    }
    // For example, if contact_submit is absent, id was set to R.id.contact_submit just before the
    // failed lookup. The message then ends with id/contact_submit, and contact_toolbar,
    // contact_whatsapp_number and navigation are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
