/*
 * Binds holiday-mode page 1, which has a hint TextView and a start SolidButton under a
 * LinearLayout root. inflate delegates to bind; bind resolves the hint first, then the button, and
 * throws a NullPointerException naming the first ID it cannot find.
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
import com.solsalin.sensowash.ui.common.ui.button.SolidButton;

public final class FragmentCareHolidayModePage1Binding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TextView hint;

   @NonNull
   public final SolidButton startButton;

   private FragmentCareHolidayModePage1Binding(@NonNull LinearLayout rootView,
       @NonNull TextView hint, @NonNull SolidButton startButton) {
     this.rootView = rootView;
     this.hint = hint;
     this.startButton = startButton;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static FragmentCareHolidayModePage1Binding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentCareHolidayModePage1Binding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot is false, so the call returns the inflated root, which bind needs, instead of
     // the parent.
     View root = inflater.inflate(R.layout.fragment_care_holiday_mode_page_1, parent, false);
     if (attachToParent) {
       // A null parent here throws NullPointerException, so attachToParent true needs a parent.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentCareHolidayModePage1Binding bind(@NonNull View rootView) {
     // The first view that is not found ends the block; its ID is reported below.
     int id;
     missingId: {
       id = R.id.hint;
       TextView hint = ViewBindings.findChildViewById(rootView, id);
       if (hint == null) {
         break missingId;
       }

       // Reached only when hint was found; if startButton is the one missing, its ID is the one
       // reported.
       id = R.id.startButton;
       SolidButton startButton = ViewBindings.findChildViewById(rootView, id);
       if (startButton == null) {
         break missingId;
       }

       // Requires a LinearLayout root; any other root type throws ClassCastException.
       return new FragmentCareHolidayModePage1Binding((LinearLayout) rootView, hint, startButton);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
