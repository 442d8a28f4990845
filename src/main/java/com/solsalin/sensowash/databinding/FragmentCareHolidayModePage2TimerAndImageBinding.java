/*
 * Binds holiday-mode page 2 with a timer and an image: cancel and continue OutlineButtons, an
 * ImageView, a ConstraintLayout named messageText, a step title and a CircularProgressTimerView
 * inside a LinearLayout root. Either inflate overload produces the root and forwards it to bind,
 * or bind is used on a root inflated elsewhere. bind checks six IDs in sequence and constructs the
 * binding only if all resolve. The first miss ends the checks and becomes a NullPointerException
 * naming that resource.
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
import com.solsalin.sensowash.ui.common.ui.animated.CircularProgressTimerView;
import com.solsalin.sensowash.ui.common.ui.button.OutlineButton;

public final class FragmentCareHolidayModePage2TimerAndImageBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final OutlineButton cancelButton;

   @NonNull
   public final OutlineButton continueButton;

   @NonNull
   public final ImageView image;

   /**
    * messageText is a ConstraintLayout, not a TextView; bind's assignment makes any other view
    * type under this ID fail with ClassCastException.
    */
   @NonNull
   public final ConstraintLayout messageText;

   @NonNull
   public final TextView stepTitle;

   @NonNull
   public final CircularProgressTimerView timer;

   /**
    * Called only by bind once every lookup has returned a view.
    */
   private FragmentCareHolidayModePage2TimerAndImageBinding(@NonNull LinearLayout rootView,
       @NonNull OutlineButton cancelButton, @NonNull OutlineButton continueButton,
       @NonNull ImageView image, @NonNull ConstraintLayout messageText,
       @NonNull TextView stepTitle, @NonNull CircularProgressTimerView timer) {
     this.rootView = rootView;
     this.cancelButton = cancelButton;
     this.continueButton = continueButton;
     this.image = image;
     this.messageText = messageText;
     this.stepTitle = stepTitle;
     this.timer = timer;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static FragmentCareHolidayModePage2TimerAndImageBinding inflate(
       @NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentCareHolidayModePage2TimerAndImageBinding inflate(
       @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot false means the result is the layout root itself; the parent, if any, only
     // provides layout params.
     View root = inflater.inflate(R.layout.fragment_care_holiday_mode_page_2_timer_and_image, parent, false);
     if (attachToParent) {
       // attachToParent true with a null parent throws NullPointerException here.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentCareHolidayModePage2TimerAndImageBinding bind(@NonNull View rootView) {
     // The first view that is not found ends the block; its ID is reported below.
     int id;
     missingId: {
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

       id = R.id.image;
       ImageView image = ViewBindings.findChildViewById(rootView, id);
       if (image == null) {
         break missingId;
       }

       // If both messageText and timer are absent, messageText is reported because its check runs
       // first.
       id = R.id.messageText;
       ConstraintLayout messageText = ViewBindings.findChildViewById(rootView, id);
       if (messageText == null) {
         break missingId;
       }

       id = R.id.step_title;
       TextView stepTitle = ViewBindings.findChildViewById(rootView, id);
       if (stepTitle == null) {
         break missingId;
       }

       id = R.id.timer;
       CircularProgressTimerView timer = ViewBindings.findChildViewById(rootView, id);
       if (timer == null) {
         break missingId;
       }

       // Needs a LinearLayout root; any other type throws ClassCastException.
       return new FragmentCareHolidayModePage2TimerAndImageBinding((LinearLayout) rootView,
           cancelButton, continueButton, image, messageText, stepTitle, timer);
     }
     // id still holds the ID of the failed check, since each break leaves the block right after
     // assigning and testing it.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
