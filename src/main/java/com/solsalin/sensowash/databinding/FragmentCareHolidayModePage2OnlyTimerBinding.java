/*
 * Binds holiday-mode page 2 in its timer-only form: a cancel OutlineButton, a hint, a
 * ConstraintLayout named textView, a TextView named textView2 and a CircularProgressTimerView, all
 * under a LinearLayout root. inflate builds the tree and passes its root to bind. bind resolves
 * the five IDs in order and returns a binding only when each is present. Otherwise it throws a
 * NullPointerException carrying the resource name of the first ID that failed.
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
import com.solsalin.sensowash.ui.common.ui.animated.CircularProgressTimerView;
import com.solsalin.sensowash.ui.common.ui.button.OutlineButton;

public final class FragmentCareHolidayModePage2OnlyTimerBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final OutlineButton cancelButton;

   @NonNull
   public final TextView hint;

   /**
    * Typed ConstraintLayout despite the name, while textView2 is a TextView; a view of a different
    * type under either ID causes ClassCastException in bind.
    */
   @NonNull
   public final ConstraintLayout textView;

   @NonNull
   public final TextView textView2;

   @NonNull
   public final CircularProgressTimerView timer;

   private FragmentCareHolidayModePage2OnlyTimerBinding(@NonNull LinearLayout rootView,
       @NonNull OutlineButton cancelButton, @NonNull TextView hint,
       @NonNull ConstraintLayout textView, @NonNull TextView textView2,
       @NonNull CircularProgressTimerView timer) {
     this.rootView = rootView;
     this.cancelButton = cancelButton;
     this.hint = hint;
     this.textView = textView;
     this.textView2 = textView2;
     this.timer = timer;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static FragmentCareHolidayModePage2OnlyTimerBinding inflate(
       @NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentCareHolidayModePage2OnlyTimerBinding inflate(
       @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
     // Keeps attachToRoot false so bind receives the layout root; a given parent still supplies
     // its layout params.
     View root = inflater.inflate(R.layout.fragment_care_holiday_mode_page_2_only_timer, parent, false);
     if (attachToParent) {
       // Throws NullPointerException when attachToParent is true and parent is null.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentCareHolidayModePage2OnlyTimerBinding bind(@NonNull View rootView) {
     // The first view that is not found ends the block; its ID is reported below.
     int id;
     missingId: {
       id = R.id.cancel_button;
       OutlineButton cancelButton = ViewBindings.findChildViewById(rootView, id);
       if (cancelButton == null) {
         break missingId;
       }

       // Example: with cancel_button present but hint absent, the block exits at this second check
       // and hint is reported.
       id = R.id.hint;
       TextView hint = ViewBindings.findChildViewById(rootView, id);
       if (hint == null) {
         break missingId;
       }

       id = R.id.textView;
       ConstraintLayout textView = ViewBindings.findChildViewById(rootView, id);
       if (textView == null) {
         break missingId;
       }

       id = R.id.textView2;
       TextView textView2 = ViewBindings.findChildViewById(rootView, id);
       if (textView2 == null) {
         break missingId;
       }

       id = R.id.timer;
       CircularProgressTimerView timer = ViewBindings.findChildViewById(rootView, id);
       if (timer == null) {
         break missingId;
       }

       // All five lookups succeeded; the root cast throws ClassCastException unless it is a
       // LinearLayout.
       return new FragmentCareHolidayModePage2OnlyTimerBinding((LinearLayout) rootView, cancelButton,
           hint, textView, textView2, timer);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
