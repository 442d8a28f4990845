/*
 * Gives typed access to the automatic-flush and pre-flush switches and their ConstraintLayout
 * containers in fragment_settings_flush_layout, whose root is a CardView. inflate inflates the XML
 * and delegates to bind, and bind can also be used directly on a view inflated elsewhere. Either
 * way the private constructor is called only after all four ID lookups succeed. The container
 * field is the root itself.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentSettingsFlushLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SwitchMaterial automaticFlushSwitch;

  @NonNull
  public final ConstraintLayout automaticFlushSwitchContainer;

  /**
   * The root card, cast rather than looked up, so it is identical to getRoot().
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final SwitchMaterial preFlushSwitch;

  @NonNull
  public final ConstraintLayout preFlushSwitchContainer;

  private FragmentSettingsFlushLayoutBinding(@NonNull CardView rootView,
      @NonNull SwitchMaterial automaticFlushSwitch,
      @NonNull ConstraintLayout automaticFlushSwitchContainer, @NonNull CardView container,
      @NonNull SwitchMaterial preFlushSwitch,
      @NonNull ConstraintLayout preFlushSwitchContainer) {
    this.rootView = rootView;
    this.automaticFlushSwitch = automaticFlushSwitch;
    this.automaticFlushSwitchContainer = automaticFlushSwitchContainer;
    this.container = container;
    this.preFlushSwitch = preFlushSwitch;
    this.preFlushSwitchContainer = preFlushSwitchContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsFlushLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsFlushLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the CardView root and not parent.
    // Attaching is a separate addView step, which requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_settings_flush_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsFlushLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is reassigned before every search, a break leaves it pointing at the first
    // missing view in the order automatic_flush_switch, automatic_flush_switch_container,
    // pre_flush_switch, pre_flush_switch_container.
    missingId: {
      id = R.id.automatic_flush_switch;
      SwitchMaterial automaticFlushSwitch = ViewBindings.findChildViewById(rootView, id);
      if (automaticFlushSwitch == null) {
        break missingId;
      }

      id = R.id.automatic_flush_switch_container;
      ConstraintLayout automaticFlushSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (automaticFlushSwitchContainer == null) {
        break missingId;
      }

      // Placed after the automatic-flush lookups, so a missing automatic switch is reported before
      // a wrong root type could raise ClassCastException.
      CardView container = (CardView) rootView;

      id = R.id.pre_flush_switch;
      SwitchMaterial preFlushSwitch = ViewBindings.findChildViewById(rootView, id);
      if (preFlushSwitch == null) {
        break missingId;
      }

      id = R.id.pre_flush_switch_container;
      ConstraintLayout preFlushSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (preFlushSwitchContainer == null) {
        break missingId;
      }

      // Reached only if all four lookups returned views.
      return new FragmentSettingsFlushLayoutBinding((CardView) rootView, automaticFlushSwitch,
          automaticFlushSwitchContainer, container, preFlushSwitch, preFlushSwitchContainer);
    }
    // The resource name turns the failing integer ID into a readable package:id/entry string for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
