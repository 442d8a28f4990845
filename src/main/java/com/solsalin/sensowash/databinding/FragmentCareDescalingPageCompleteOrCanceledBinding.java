/*
 * Wraps one inflated copy of the descaling complete-or-canceled layout, giving typed references to
 * its LinearLayout root and five child views. The inflate overloads build the view tree and pass
 * its root to bind, and bind can also be called on a root inflated elsewhere. bind looks each
 * child up by ID in a fixed order and builds the object only when every lookup finds a view;
 * otherwise it throws a NullPointerException naming the first missing ID. All references are
 * final, so an instance stays tied to the tree it was built from.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;
import com.solsalin.sensowash.ui.common.ui.animated.CircularProgressCompleteView;
import com.solsalin.sensowash.ui.common.ui.button.OutlineButton;

public final class FragmentCareDescalingPageCompleteOrCanceledBinding implements ViewBinding {
   /**
    * Exposed only through getRoot, whose return type narrows ViewBinding's View to LinearLayout.
    */
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final OutlineButton closeButton;

   @NonNull
   public final TextView descalingSuccessPageDescription;

   @NonNull
   public final TextView hint;

   @NonNull
   public final CircularProgressCompleteView progressIndicator;

   /**
    * Holds a ConstraintLayout despite its name; bind assigns the looked-up view to this type, so a
    * view of another type under this ID fails there with ClassCastException.
    */
   @NonNull
   public final ConstraintLayout textView;

   private FragmentCareDescalingPageCompleteOrCanceledBinding(@NonNull LinearLayout rootView,
       @NonNull OutlineButton closeButton, @NonNull TextView descalingSuccessPageDescription,
       @NonNull TextView hint, @NonNull CircularProgressCompleteView progressIndicator,
       @NonNull ConstraintLayout textView) {
     this.rootView = rootView;
     this.closeButton = closeButton;
     this.descalingSuccessPageDescription = descalingSuccessPageDescription;
     this.hint = hint;
     this.progressIndicator = progressIndicator;
     this.textView = textView;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static FragmentCareDescalingPageCompleteOrCanceledBinding inflate(
       @NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentCareDescalingPageCompleteOrCanceledBinding inflate(
       @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot stays false even when a parent is given, so the parent only supplies layout
     // params and the call returns the layout root rather than the parent; attaching happens
     // separately below.
     View root = inflater.inflate(R.layout.fragment_care_descaling_page_complete_or_canceled, parent, false);
     if (attachToParent) {
       // When attachToParent is true the parent must be non-null, or this call throws
       // NullPointerException.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentCareDescalingPageCompleteOrCanceledBinding bind(@NonNull View rootView) {
     // The first view that is not found ends the block; its ID is reported below.
     int id;
     missingId: {
       id = R.id.closeButton;
       // Order matters: if both hint and textView are absent, hint is the ID reported.
       OutlineButton closeButton = ViewBindings.findChildViewById(rootView, id);
       if (closeButton == null) {
         break missingId;
       }

       id = R.id.descaling_success_page_description;
       TextView descalingSuccessPageDescription = ViewBindings.findChildViewById(rootView, id);
       if (descalingSuccessPageDescription == null) {
         break missingId;
       }

       id = R.id.hint;
       TextView hint = ViewBindings.findChildViewById(rootView, id);
       if (hint == null) {
         break missingId;
       }

       id = R.id.progress_indicator;
       CircularProgressCompleteView progressIndicator = ViewBindings.findChildViewById(rootView, id);
       if (progressIndicator == null) {
         break missingId;
       }

       id = R.id.textView;
       ConstraintLayout textView = ViewBindings.findChildViewById(rootView, id);
       if (textView == null) {
         break missingId;
       }

       // Requires the root itself to be a LinearLayout; any other root type throws
       // ClassCastException.
       return new FragmentCareDescalingPageCompleteOrCanceledBinding((LinearLayout) rootView,
           closeButton, descalingSuccessPageDescription, hint, progressIndicator, textView);
     }
     // getResourceName gives the full name, e.g. "com.solsalin.sensowash:id/hint", so the message
     // names the exact ID.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
