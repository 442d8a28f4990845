/*
 * Binds the cleaning-advice guide layout, exposing its RecyclerView and title TextView under a
 * LinearLayout root. inflate creates the tree and delegates to bind, which requires both IDs and
 * otherwise throws a NullPointerException with the missing ID's resource name.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;

public final class FragmentCareGuideCleaningAdviceBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   /**
    * bind only locates this RecyclerView; it sets no adapter or layout manager on it.
    */
   @NonNull
   public final RecyclerView tileView;

   @NonNull
   public final TextView viewPagerTitleText;

   private FragmentCareGuideCleaningAdviceBinding(@NonNull LinearLayout rootView,
       @NonNull RecyclerView tileView, @NonNull TextView viewPagerTitleText) {
     this.rootView = rootView;
     this.tileView = tileView;
     this.viewPagerTitleText = viewPagerTitleText;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static FragmentCareGuideCleaningAdviceBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentCareGuideCleaningAdviceBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The parent, when given, is used only for layout params here; attaching is left to the
     // addView step.
     View root = inflater.inflate(R.layout.fragment_care_guide_cleaning_advice, parent, false);
     if (attachToParent) {
       // Throws NullPointerException if attachToParent is true but parent is null.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentCareGuideCleaningAdviceBinding bind(@NonNull View rootView) {
     // The first view that is not found ends the block; its ID is reported below.
     int id;
     missingId: {
       // If tile_view is missing, viewPagerTitleText is never looked up and tile_view is reported.
       id = R.id.tile_view;
       RecyclerView tileView = ViewBindings.findChildViewById(rootView, id);
       if (tileView == null) {
         break missingId;
       }

       id = R.id.viewPagerTitleText;
       TextView viewPagerTitleText = ViewBindings.findChildViewById(rootView, id);
       if (viewPagerTitleText == null) {
         break missingId;
       }

       // The cast fails with ClassCastException unless the root is a LinearLayout.
       return new FragmentCareGuideCleaningAdviceBinding((LinearLayout) rootView, tileView, viewPagerTitleText);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
