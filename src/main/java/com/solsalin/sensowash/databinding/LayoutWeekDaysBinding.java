package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;
import com.solsalin.sensowash.ui.common.ui.button.SquaredRoundedButton;

/**
 * A view binding class for the {@code R.layout.layout_week_days} layout file.
 * This class provides a convenient way to access and manipulate the views in the layout.
 */
public final class LayoutWeekDaysBinding implements ViewBinding {
  /**
   * The root LinearLayout is exposed twice, as rootView and weekdaysLayout. The seven day buttons
   * are its descendants, and all are required.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The friday button.
   */
  @NonNull
  public final SquaredRoundedButton fridayButton;

  /**
   * The monday button.
   */
  @NonNull
  public final SquaredRoundedButton mondayButton;

  /**
   * The saturday button.
   */
  @NonNull
  public final SquaredRoundedButton saturdayButton;

  /**
   * The sunday button.
   */
  @NonNull
  public final SquaredRoundedButton sundayButton;

  /**
   * The thursday button.
   */
  @NonNull
  public final SquaredRoundedButton thursdayButton;

  /**
   * The tuesday button.
   */
  @NonNull
  public final SquaredRoundedButton tuesdayButton;

  /**
   * The wednesday button.
   */
  @NonNull
  public final SquaredRoundedButton wednesdayButton;

  /**
   * The weekdays layout.
   */
  @NonNull
  public final LinearLayout weekdaysLayout;

  /**
   * Constructs a new instance of LayoutWeekDaysBinding.
   *
   * @param rootView The root view of the layout.
   * @param fridayButton The friday button.
   * @param mondayButton The monday button.
   * @param saturdayButton The saturday button.
   * @param sundayButton The sunday button.
   * @param thursdayButton The thursday button.
   * @param tuesdayButton The tuesday button.
   * @param wednesdayButton The wednesday button.
   * @param weekdaysLayout The weekdays layout.
   */
  private LayoutWeekDaysBinding(@NonNull LinearLayout rootView,
      @NonNull SquaredRoundedButton fridayButton, @NonNull SquaredRoundedButton mondayButton,
      @NonNull SquaredRoundedButton saturdayButton, @NonNull SquaredRoundedButton sundayButton,
      @NonNull SquaredRoundedButton thursdayButton, @NonNull SquaredRoundedButton tuesdayButton,
      @NonNull SquaredRoundedButton wednesdayButton, @NonNull LinearLayout weekdaysLayout) {
    this.rootView = rootView;
    this.fridayButton = fridayButton;
    this.mondayButton = mondayButton;
    this.saturdayButton = saturdayButton;
    this.sundayButton = sundayButton;
    this.thursdayButton = thursdayButton;
    this.tuesdayButton = tuesdayButton;
    this.wednesdayButton = wednesdayButton;
    this.weekdaysLayout = weekdaysLayout;
  }

  /**
   * Gets the root view of the layout.
   *
   * @return The root view of the layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates LayoutWeekDaysBinding from the provided LayoutInflater.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return The LayoutWeekDaysBinding instance.
   */
  @NonNull
  public static LayoutWeekDaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates LayoutWeekDaysBinding from the provided LayoutInflater and ViewGroup.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The ViewGroup to attach the inflated layout to.
   * @param attachToParent Whether to attach the inflated layout to the parent ViewGroup.
   * @return The LayoutWeekDaysBinding instance.
   */
  @NonNull
  public static LayoutWeekDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_week_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views and data to LayoutWeekDaysBinding from the provided root view.
   *
   * @param rootView The root view of the layout.
   * @return The LayoutWeekDaysBinding instance.
   */
  @NonNull
  public static LayoutWeekDaysBinding bind(@NonNull View rootView) {
    // Lookups run in alphabetical order of ID, starting with friday and not in calendar order. The
    // first missing button in that order is the one reported.
    int id;
    missingId: {
      id = R.id.friday_button;
      // Each day view must be a SquaredRoundedButton. Another type under the ID throws
      // ClassCastException on assignment.
      SquaredRoundedButton fridayButton = ViewBindings.findChildViewById(rootView, id);
      if (fridayButton == null) {
        break missingId;
      }

      id = R.id.monday_button;
      SquaredRoundedButton mondayButton = ViewBindings.findChildViewById(rootView, id);
      if (mondayButton == null) {
        break missingId;
      }

      id = R.id.saturday_button;
      SquaredRoundedButton saturdayButton = ViewBindings.findChildViewById(rootView, id);
      if (saturdayButton == null) {
        break missingId;
      }

      id = R.id.sunday_button;
      SquaredRoundedButton sundayButton = ViewBindings.findChildViewById(rootView, id);
      if (sundayButton == null) {
        break missingId;
      }

      id = R.id.thursday_button;
      SquaredRoundedButton thursdayButton = ViewBindings.findChildViewById(rootView, id);
      if (thursdayButton == null) {
        break missingId;
      }

      id = R.id.tuesday_button;
      SquaredRoundedButton tuesdayButton = ViewBindings.findChildViewById(rootView, id);
      if (tuesdayButton == null) {
        break missingId;
      }

      id = R.id.wednesday_button;
      SquaredRoundedButton wednesdayButton = ViewBindings.findChildViewById(rootView, id);
      if (wednesdayButton == null) {
        break missingId;
      }

      // The root is cast after all lookups, so missing buttons are reported before a wrong root
      // type. weekdaysLayout and rootView are the same object.
      LinearLayout weekdaysLayout = (LinearLayout) rootView;

      return new LayoutWeekDaysBinding((LinearLayout) rootView, fridayButton, mondayButton,
          saturdayButton, sundayButton, thursdayButton, tuesdayButton, wednesdayButton,
          weekdaysLayout);
    }
    // For example: "Missing required view with ID: com.solsalin.sensowash:id/monday_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
