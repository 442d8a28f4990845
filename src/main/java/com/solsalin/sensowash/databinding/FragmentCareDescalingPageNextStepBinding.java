/*
 * Holds typed references into the descaling next-step layout: a LinearLayout root with a
 * ConstraintLayout, cancel and continue OutlineButtons, a warning SolidButton, an ImageView and
 * two TextViews. Inflation runs through inflate, which defers to bind, or bind is called on an
 * existing root. bind checks seven IDs one after another and constructs the binding only if all
 * are found. The first absent ID is turned into its resource name and thrown in a
 * NullPointerException. Instances are immutable once built.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;
import com.solsalin.sensowash.ui.common.ui.button.OutlineButton;
import com.solsalin.sensowash.ui.common.ui.button.SolidButton;

public final class FragmentCareDescalingPageNextStepBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final ConstraintLayout buttonLayout;

   /**
    * cancelButton and continueButton share the OutlineButton type, so only their IDs tell them
    * apart in bind.
    */
   @NonNull
   public final OutlineButton cancelButton;

   @NonNull
   public final OutlineButton continueButton;

   @NonNull
   public final TextView description;

   @NonNull
   public final ImageView image;

   @NonNull
   public final TextView stepTitle;

   @NonNull
   public final SolidButton warningButton;

   /**
    * Only bind calls this, after all seven lookups returned a view, so the arguments are non-null.
    */
   private FragmentCareDescalingPageNextStepBinding(@NonNull LinearLayout rootView,
       @NonNull ConstraintLayout buttonLayout, @NonNull OutlineButton cancelButton,
       @NonNull OutlineButton continueButton, @NonNull TextView description,
       @NonNull ImageView image, @NonNull TextView stepTitle, @NonNull SolidButton warningButton) {
     this.rootView = rootView;
     this.buttonLayout = buttonLayout;
     this.cancelButton = cancelButton;
     this.continueButton = continueButton;
     this.description = description;
     this.image = image;
     this.stepTitle = stepTitle;
     this.warningButton = warningButton;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static FragmentCareDescalingPageNextStepBinding inflate(
       @NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentCareDescalingPageNextStepBinding inflate(
       @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflated with attachToRoot false, so the returned view is the layout root that bind
     // expects, not the parent.
     View root = inflater.inflate(R.layout.fragment_care_descaling_page_next_step, parent, false);
     if (attachToParent) {
       // Attaching here keeps the layout params derived from parent; a null parent with
       // attachToParent true throws NullPointerException.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentCareDescalingPageNextStepBinding bind(@NonNull View rootView) {
     // The first view that is not found ends the block; its ID is reported below.
     int id;
     missingId: {
       // Lookups run in field order; with both image and warning_button absent, the message names
       // image because its check comes first.
       id = R.id.button_layout;
       ConstraintLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
       if (buttonLayout == null) {
         break missingId;
       }

       id = R.id.cancel_button;
       OutlineButton cancelButton = ViewBindings.findChildViewById(rootView, id);
       if (cancelButton == null) {
         break missingId;
       }

       id = R.id.continue_button;
       OutlineButton continueButton = ViewBindings.findChildViewById(rootView, id);
       if (continueButton == null) {
         break missingId;
       }

       id = R.id.description;
       TextView description = ViewBindings.findChildViewById(rootView, id);
       if (description == null) {
         break missingId;
       }

       id = R.id.image;
       ImageView image = ViewBindings.findChildViewById(rootView, id);
       if (image == null) {
         break missingId;
       }

       id = R.id.step_title;
       TextView stepTitle = ViewBindings.findChildViewById(rootView, id);
       if (stepTitle == null) {
         break missingId;
       }

       id = R.id.warning_button;
       SolidButton warningButton = ViewBindings.findChildViewById(rootView, id);
       if (warningButton == null) {
         break missingId;
       }

       // Casting the root requires the layout root to be a LinearLayout; another type throws
       // ClassCastException.
       return new FragmentCareDescalingPageNextStepBinding((LinearLayout) rootView, buttonLayout,
           cancelButton, continueButton, description, image, stepTitle, warningButton);
     }
     // If only the last view is absent, the message reads "Missing required view with ID:
     // com.solsalin.sensowash:id/warning_button".
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
