package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solsalin.sensowash.R;

/**
 * A view binding class for the {@code R.layout.layout_divider} layout file.
 * This class provides a convenient way to access and manipulate the view in the layout.
 */
public final class LayoutDividerBinding implements ViewBinding {
  /**
   * The layout's only view is its root, so rootView and divider always refer to the same object.
   */
  @NonNull
  private final View rootView;

  /**
   * The divider view.
   */
  @NonNull
  public final View divider;

  /**
   * Constructs a new instance of LayoutDividerBinding.
   *
   * @param rootView The root view of the layout.
   * @param divider The divider view.
   */
  private LayoutDividerBinding(@NonNull View rootView, @NonNull View divider) {
    this.rootView = rootView;
    this.divider = divider;
  }

  /**
   * Gets the root view of the layout.
   *
   * @return The root view of the layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates LayoutDividerBinding from the provided LayoutInflater.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return The LayoutDividerBinding instance.
   */
  @NonNull
  public static LayoutDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates LayoutDividerBinding from the provided LayoutInflater and ViewGroup.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The ViewGroup to attach the inflated layout to.
   * @param attachToParent Whether to attach the inflated layout to the parent ViewGroup.
   * @return The LayoutDividerBinding instance.
   */
  @NonNull
  public static LayoutDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params. A null parent with attachToParent true throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views and data to LayoutDividerBinding from the provided root view.
   *
   * @param rootView The root view of the layout.
   * @return The LayoutDividerBinding instance.
   */
  @NonNull
  public static LayoutDividerBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime. This check makes a null root fail here, with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed, so this never fails for a non-null view of any type.
    return new LayoutDividerBinding(rootView, rootView);
  }
}
