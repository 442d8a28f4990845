/*
 * Binds holiday-mode page 3: a close OutlineButton, a hint, an ImageView, a
 * CircularProgressCompleteView and a TextView, all in a LinearLayout root. inflate builds the tree
 * and calls bind, which resolves the five IDs in order and returns a binding only when each is
 * found. A missing ID stops the checks and surfaces as a NullPointerException with that ID's
 * resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;
import com.solsalin.sensowash.ui.common.ui.animated.CircularProgressCompleteView;
import com.solsalin.sensowash.ui.common.ui.button.OutlineButton;

public final class FragmentCareHolidayModePage3Binding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final OutlineButton closeButton;

   @NonNull
   public final TextView hint;

   @NonNull
   public final ImageView image;

   @NonNull
   public final CircularProgressCompleteView progressIndicator;

   /**
    * Here textView is a TextView, unlike the same-named ConstraintLayout field in the descaling
    * complete-or-canceled binding, so the same ID name maps to different view types across
    * layouts.
    */
   @NonNull
   public final TextView textView;

   private FragmentCareHolidayModePage3Binding(@NonNull LinearLayout rootView,
       @NonNull OutlineButton closeButton, @NonNull TextView hint, @NonNull ImageView image,
       @NonNull CircularProgressCompleteView progressIndicator, @NonNull TextView textView) {
     this.rootView = rootView;
     this.closeButton = closeButton;
     this.hint = hint;
     this.image = image;
     this.progressIndicator = progressIndicator;
     this.textView = textView;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static FragmentCareHolidayModePage3Binding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentCareHolidayModePage3Binding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflates with attachToRoot false so bind gets the layout root; a supplied parent only lends
     // layout params.
     View root = inflater.inflate(R.layout.fragment_care_holiday_mode_page_3, parent, false);
     if (attachToParent) {
       // A null parent with attachToParent true throws NullPointerException.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentCareHolidayModePage3Binding bind(@NonNull View rootView) {
     // The first view that is not found ends the block; its ID is reported below.
     int id;
     missingId: {
       // closeButton is checked first; if it and any later view are absent, closeButton's ID is
       // the one in the message.
       id = R.id.closeButton;
       OutlineButton closeButton = ViewBindings.findChildViewById(rootView, id);
       if (closeButton == null) {
         break missingId;
       }

       id = R.id.hint;
       TextView hint = ViewBindings.findChildViewById(rootView, id);
       if (hint == null) {
         break missingId;
       }

       id = R.id.image;
       ImageView image = ViewBindings.findChildViewById(rootView, id);
       if (image == null) {
         break missingId;
       }

       id = R.id.progress_indicator;
       CircularProgressCompleteView progressIndicator = ViewBindings.findChildViewById(rootView, id);
       if (progressIndicator == null) {
         break missingId;
       }

       id = R.id.textView;
       TextView textView = ViewBindings.findChildViewById(rootView, id);
       if (textView == null) {
         break missingId;
       }

       // Requires a LinearLayout root; otherwise the cast throws ClassCastException.
       return new FragmentCareHolidayModePage3Binding((LinearLayout) rootView, closeButton, hint,
           image, progressIndicator, textView);
     }
     // Reached only through a break, so id names the first view whose lookup returned null.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
