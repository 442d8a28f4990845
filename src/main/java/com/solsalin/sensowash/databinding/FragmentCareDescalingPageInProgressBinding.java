/*
 * Binds the descaling in-progress layout: the inflate overloads inflate it and hand the root to
 * bind, which resolves the cancel button, hint text, step title and the CircularProgressTimerView
 * by ID. Construction succeeds only when all four lookups return a view; the first missing one
 * stops the search and its resource name goes into a NullPointerException.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;
import com.solsalin.sensowash.ui.common.ui.animated.CircularProgressTimerView;
import com.solsalin.sensowash.ui.common.ui.button.SolidButton;

public final class FragmentCareDescalingPageInProgressBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final SolidButton cancelButton;

   @NonNull
   public final TextView hintText;

   @NonNull
   public final CircularProgressTimerView progressIndicator;

   @NonNull
   public final TextView stepTitle;

   /**
    * Reached only from bind after every lookup succeeded, so each argument is non-null as
    * annotated.
    */
   private FragmentCareDescalingPageInProgressBinding(@NonNull LinearLayout rootView,
       @NonNull SolidButton cancelButton, @NonNull TextView hintText,
       @NonNull CircularProgressTimerView progressIndicator, @NonNull TextView stepTitle) {
     this.rootView = rootView;
     this.cancelButton = cancelButton;
     this.hintText = hintText;
     this.progressIndicator = progressIndicator;
     this.stepTitle = stepTitle;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static FragmentCareDescalingPageInProgressBinding inflate(
       @NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentCareDescalingPageInProgressBinding inflate(
       @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
     // Passing the parent while keeping attachToRoot false gives the root layout params from that
     // parent without adding it yet.
     View root = inflater.inflate(R.layout.fragment_care_descaling_page_in_progress, parent, false);
     if (attachToParent) {
       // A null parent with attachToParent true throws NullPointerException here.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentCareDescalingPageInProgressBinding bind(@NonNull View rootView) {
     // The first view that is not found ends the block; its ID is reported below.
     int id;
     missingId: {
       // cancel_button is checked first, so a layout lacking it reports that ID even if later
       // views are also missing.
       id = R.id.cancel_button;
       SolidButton cancelButton = ViewBindings.findChildViewById(rootView, id);
       if (cancelButton == null) {
         break missingId;
       }

       id = R.id.hint_text;
       TextView hintText = ViewBindings.findChildViewById(rootView, id);
       if (hintText == null) {
         break missingId;
       }

       id = R.id.progress_indicator;
       CircularProgressTimerView progressIndicator = ViewBindings.findChildViewById(rootView, id);
       if (progressIndicator == null) {
         break missingId;
       }

       id = R.id.step_title;
       TextView stepTitle = ViewBindings.findChildViewById(rootView, id);
       if (stepTitle == null) {
         break missingId;
       }

       // The root must itself be a LinearLayout; any other root type throws ClassCastException.
       return new FragmentCareDescalingPageInProgressBinding((LinearLayout) rootView, cancelButton,
           hintText, progressIndicator, stepTitle);
     }
     // id holds the ID of the check that failed, that is, the first absent view, because each
     // break leaves the block immediately.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
