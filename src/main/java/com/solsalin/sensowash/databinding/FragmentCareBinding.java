/*
 * Wraps the fragment_care layout in typed references: a LinearLayout root, text and image views,
 * and six divider entries that are themselves LayoutDividerBinding objects. bind checks fourteen
 * children by id in a fixed order. Each divider is first found as a plain View and, once known to
 * be non-null, passed to LayoutDividerBinding.bind, so callers get a nested binding rather than a
 * raw View. The first missing child aborts binding with a NullPointerException naming it, and both
 * inflate overloads end in bind.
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

public final class FragmentCareBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind means the layout's root must be a LinearLayout.
   */
  private final LinearLayout rootView;

  public final TextView careAdvice;

  /**
   * One of six divider fields typed as LayoutDividerBinding instead of View; bind builds each from
   * the view found under its matching divider id.
   */
  public final LayoutDividerBinding careAdviceDivider;

  public final LinearLayout descaling;

  public final LayoutDividerBinding descalingDivider;

  public final ImageView descalingReminderImg;

  public final TextView holidayMode;

  public final LayoutDividerBinding holidayModeDivider;

  public final TextView hygieneUvcLight;

  public final LayoutDividerBinding hygieneUvcLightDivider;

  public final TextView manualCleaning;

  public final LayoutDividerBinding manualCleaningDivider;

  public final TextView selfCleaning;

  public final LayoutDividerBinding selfCleaningDivider;

  public final TextView settingsFragmentTitle;

  private FragmentCareBinding(LinearLayout rootView, TextView careAdvice,
      LayoutDividerBinding careAdviceDivider, LinearLayout descaling,
      LayoutDividerBinding descalingDivider, ImageView descalingReminderImg, TextView holidayMode,
      LayoutDividerBinding holidayModeDivider, TextView hygieneUvcLight,
      LayoutDividerBinding hygieneUvcLightDivider, TextView manualCleaning,
      LayoutDividerBinding manualCleaningDivider, TextView selfCleaning,
      LayoutDividerBinding selfCleaningDivider, TextView settingsFragmentTitle) {
    this.rootView = rootView;
    this.careAdvice = careAdvice;
    this.careAdviceDivider = careAdviceDivider;
    this.descaling = descaling;
    this.descalingDivider = descalingDivider;
    this.descalingReminderImg = descalingReminderImg;
    this.holidayMode = holidayMode;
    this.holidayModeDivider = holidayModeDivider;
    this.hygieneUvcLight = hygieneUvcLight;
    this.hygieneUvcLightDivider = hygieneUvcLightDivider;
    this.manualCleaning = manualCleaning;
    this.manualCleaningDivider = manualCleaningDivider;
    this.selfCleaning = selfCleaning;
    this.selfCleaningDivider = selfCleaningDivider;
    this.settingsFragmentTitle = settingsFragmentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so no container supplies layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation; attaching is done
    // separately with addView, so a null parent combined with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_care, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCareBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup overwrites id before searching, so a break leaves id on the view that failed
    // and the code after this block reports exactly that one.
    missingId: {
      id = R.id.care_advice;
      TextView careAdvice = ViewBindings.findChildViewById(rootView, id);
      if (careAdvice == null) {
        break missingId;
      }

      id = R.id.care_advice_divider;
      // Looked up as a plain View because it is not stored directly; only the nested binding made
      // from it is kept.
      View careAdviceDivider = ViewBindings.findChildViewById(rootView, id);
      if (careAdviceDivider == null) {
        break missingId;
      }
      // Runs only after the null check, so LayoutDividerBinding.bind is never handed null; because
      // it sits inside the labeled block, an earlier missing view stops binding before any later
      // divider is wrapped.
      LayoutDividerBinding binding_careAdviceDivider = LayoutDividerBinding.bind(careAdviceDivider);

      id = R.id.descaling;
      LinearLayout descaling = ViewBindings.findChildViewById(rootView, id);
      if (descaling == null) {
        break missingId;
      }

      id = R.id.descaling_divider;
      View descalingDivider = ViewBindings.findChildViewById(rootView, id);
      if (descalingDivider == null) {
        break missingId;
      }
      LayoutDividerBinding binding_descalingDivider = LayoutDividerBinding.bind(descalingDivider);

      id = R.id.descaling_reminder_img;
      ImageView descalingReminderImg = ViewBindings.findChildViewById(rootView, id);
      if (descalingReminderImg == null) {
        break missingId;
      }

      id = R.id.holiday_mode;
      TextView holidayMode = ViewBindings.findChildViewById(rootView, id);
      if (holidayMode == null) {
        break missingId;
      }

      id = R.id.holiday_mode_divider;
      View holidayModeDivider = ViewBindings.findChildViewById(rootView, id);
      if (holidayModeDivider == null) {
        break missingId;
      }
      LayoutDividerBinding binding_holidayModeDivider = LayoutDividerBinding
          .bind(holidayModeDivider);

      id = R.id.hygiene_uvc_light;
      TextView hygieneUvcLight = ViewBindings.findChildViewById(rootView, id);
      if (hygieneUvcLight == null) {
        break missingId;
      }

      id = R.id.hygiene_uvc_light_divider;
      View hygieneUvcLightDivider = ViewBindings.findChildViewById(rootView, id);
      if (hygieneUvcLightDivider == null) {
        break missingId;
      }
      LayoutDividerBinding binding_hygieneUvcLightDivider = LayoutDividerBinding
          .bind(hygieneUvcLightDivider);

      id = R.id.manual_cleaning;
      TextView manualCleaning = ViewBindings.findChildViewById(rootView, id);
      if (manualCleaning == null) {
        break missingId;
      }

      id = R.id.manual_cleaning_divider;
      View manualCleaningDivider = ViewBindings.findChildViewById(rootView, id);
      if (manualCleaningDivider == null) {
        break missingId;
      }
      LayoutDividerBinding binding_manualCleaningDivider = LayoutDividerBinding
          .bind(manualCleaningDivider);

      id = R.id.self_cleaning;
      TextView selfCleaning = ViewBindings.findChildViewById(rootView, id);
      if (selfCleaning == null) {
        break missingId;
      }

      id = R.id.self_cleaning_divider;
      View selfCleaningDivider = ViewBindings.findChildViewById(rootView, id);
      if (selfCleaningDivider == null) {
        break missingId;
      }
      LayoutDividerBinding binding_selfCleaningDivider = LayoutDividerBinding
          .bind(selfCleaningDivider);

      id = R.id.settingsFragmentTitle;
      TextView settingsFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragmentTitle == null) {
        break missingId;
      }

      // Receives the nested divider bindings in place of the divider views, in the same order as
      // the constructor parameters.
      return new FragmentCareBinding((LinearLayout) rootView, careAdvice,
          binding_careAdviceDivider, descaling, binding_descalingDivider, descalingReminderImg,
          holidayMode, binding_holidayModeDivider, hygieneUvcLight, binding_hygieneUvcLightDivider,
          manualCleaning, binding_manualCleaningDivider, selfCleaning, binding_selfCleaningDivider,
          settingsFragmentTitle);
    }
    // For instance, if every view up to hygiene_uvc_light is present but hygiene_uvc_light_divider
    // is missing, id still holds R.id.hygiene_uvc_light_divider and its resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
