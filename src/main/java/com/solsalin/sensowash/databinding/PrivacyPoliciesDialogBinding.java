/*
 * Binds the privacy_policies_dialog layout: a ConstraintLayout root holding a checkbox, a
 * SolidButton, a LinearLayout and three TextViews, each exposed as a public final field. The
 * inflate overloads inflate the layout without attaching it, optionally add it to the parent, and
 * hand the root to bind. bind locates every child by ID and builds the instance, so a binding
 * exists only when all six children were found.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;
import com.solsalin.sensowash.ui.common.ui.button.SolidButton;

public final class PrivacyPoliciesDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkboxAcceptPrivacyPolicies;

  @NonNull
  public final SolidButton continueButton;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView privacyPolicyMessageLinkTextField;

  @NonNull
  public final TextView privacyPolicyMessageTextField;

  @NonNull
  public final TextView textView3;

  private PrivacyPoliciesDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkboxAcceptPrivacyPolicies, @NonNull SolidButton continueButton,
      @NonNull LinearLayout linearLayout, @NonNull TextView privacyPolicyMessageLinkTextField,
      @NonNull TextView privacyPolicyMessageTextField, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.checkboxAcceptPrivacyPolicies = checkboxAcceptPrivacyPolicies;
    this.continueButton = continueButton;
    this.linearLayout = linearLayout;
    this.privacyPolicyMessageLinkTextField = privacyPolicyMessageLinkTextField;
    this.privacyPolicyMessageTextField = privacyPolicyMessageTextField;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyPoliciesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyPoliciesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout root rather than parent, and bind then
    // casts that root. Adding it afterwards gives the same attached result. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.privacy_policies_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyPoliciesDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labelled block returns normally only when every lookup succeeds. Any break skips the
    // return and lands on the error path, with id still holding the ID that failed.
    missingId: {
      id = R.id.checkbox_accept_privacy_policies;
      // findChildViewById searches the views beneath the root and returns null when none has this
      // ID.
      CheckBox checkboxAcceptPrivacyPolicies = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAcceptPrivacyPolicies == null) {
        break missingId;
      }

      id = R.id.continue_button;
      SolidButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.privacy_policy_message_link_text_field;
      TextView privacyPolicyMessageLinkTextField = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyMessageLinkTextField == null) {
        break missingId;
      }

      id = R.id.privacy_policy_message_text_field;
      TextView privacyPolicyMessageTextField = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyMessageTextField == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all lookups
      // have passed.
      return new PrivacyPoliciesDialogBinding((ConstraintLayout) rootView,
          checkboxAcceptPrivacyPolicies, continueButton, linearLayout,
          privacyPolicyMessageLinkTextField, privacyPolicyMessageTextField, textView3);
    }
    // Example: if the checkbox is found but continue_button is not, id equals
    // R.id.continue_button. The message then ends with that ID's full resource name, in
    // package:id/continue_button form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
