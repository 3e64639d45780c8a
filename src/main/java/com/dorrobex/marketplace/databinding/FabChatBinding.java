/*
 * Wraps the fab_chat layout, whose ConstraintLayout root holds a floating action button and a
 * FrameLayout body, in one object with typed fields. inflate builds the layout without attaching
 * it, adds it to parent only when attachToParent is true, and then calls bind. bind looks up
 * chat_button and then container_body, and it returns a binding only when both exist. Otherwise it
 * throws a NullPointerException that names the first missing id.
 */
package com.dorrobex.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorrobex.marketplace.R;

public final class FabChatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton chatButton;

  /**
   * A FrameLayout that bind finds by id among the root's children; the code here does not fill it.
   */
  @NonNull
  public final FrameLayout containerBody;

  public FabChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton chatButton, @NonNull FrameLayout containerBody) {
    this.rootView = rootView;
    this.chatButton = chatButton;
    this.containerBody = containerBody;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FabChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FabChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout params while the add below stays
    // optional; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fab_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FabChatBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    // The lookup order matters for errors: a missing chat_button is reported even when
    // container_body is also absent.
    missingId: {
      id = R.id.chat_button;
      FloatingActionButton chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.container_body;
      FrameLayout containerBody = ViewBindings.findChildViewById(rootView, id);
      if (containerBody == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FabChatBinding((ConstraintLayout) rootView, chatButton, containerBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
