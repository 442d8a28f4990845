/*
 * Binds the sensowash_toolbar layout, rooted at an AppCompat Toolbar that holds two
 * ConstraintLayouts, a connection-state TextView, two ImageViews and a ProgressBar. inflate
 * produces the root and calls bind. bind casts the root to Toolbar and looks up the six children
 * by ID in a fixed order. It then either builds the binding or throws, naming the first child not
 * found.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;

public final class SensowashToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * The same Toolbar instance as rootView, exposed under a public name.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout toolbarDeviceConnectionStateConstraintLayout;

  @NonNull
  public final TextView toolbarDeviceConnectionStateText;

  @NonNull
  public final ImageView toolbarDownArrowImageView;

  @NonNull
  public final ConstraintLayout toolbarImageProgressConstrainLayout;

  @NonNull
  public final ImageView toolbarLogoImageView;

  @NonNull
  public final ProgressBar toolbarProgressView;

  private SensowashToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout toolbarDeviceConnectionStateConstraintLayout,
      @NonNull TextView toolbarDeviceConnectionStateText,
      @NonNull ImageView toolbarDownArrowImageView,
      @NonNull ConstraintLayout toolbarImageProgressConstrainLayout,
      @NonNull ImageView toolbarLogoImageView, @NonNull ProgressBar toolbarProgressView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarDeviceConnectionStateConstraintLayout = toolbarDeviceConnectionStateConstraintLayout;
    this.toolbarDeviceConnectionStateText = toolbarDeviceConnectionStateText;
    this.toolbarDownArrowImageView = toolbarDownArrowImageView;
    this.toolbarImageProgressConstrainLayout = toolbarImageProgressConstrainLayout;
    this.toolbarLogoImageView = toolbarLogoImageView;
    this.toolbarProgressView = toolbarProgressView;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static SensowashToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensowashToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the Toolbar root, which bind needs. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.sensowash_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SensowashToolbarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Success leaves through the return inside this block. Each break skips it and reaches the
    // error code, with id naming the lookup that failed.
    missingId: {
      // The root is cast before any lookup, and before id has been set. A root that is not a
      // Toolbar therefore throws ClassCastException here rather than the missing-view exception.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbarDeviceConnectionStateConstraintLayout;
      // findChildViewById returns null when no view below the root carries this ID, which triggers
      // the break.
      ConstraintLayout toolbarDeviceConnectionStateConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDeviceConnectionStateConstraintLayout == null) {
        break missingId;
      }

      id = R.id.toolbarDeviceConnectionStateText;
      TextView toolbarDeviceConnectionStateText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDeviceConnectionStateText == null) {
        break missingId;
      }

      id = R.id.toolbarDownArrowImageView;
      ImageView toolbarDownArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDownArrowImageView == null) {
        break missingId;
      }

      id = R.id.toolbarImageProgressConstrainLayout;
      ConstraintLayout toolbarImageProgressConstrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImageProgressConstrainLayout == null) {
        break missingId;
      }

      id = R.id.toolbarLogoImageView;
      ImageView toolbarLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogoImageView == null) {
        break missingId;
      }

      // Last lookup: for example, if only the ProgressBar is absent, the five earlier lookups pass
      // and the message names toolbarProgressView.
      id = R.id.toolbarProgressView;
      ProgressBar toolbarProgressView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProgressView == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as toolbar.
      return new SensowashToolbarBinding((Toolbar) rootView, toolbar,
          toolbarDeviceConnectionStateConstraintLayout, toolbarDeviceConnectionStateText,
          toolbarDownArrowImageView, toolbarImageProgressConstrainLayout, toolbarLogoImageView,
          toolbarProgressView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
