/*
 * Wraps the fragment_care_advice_detail_page layout, whose root is a ScrollView, in references to
 * one LinearLayout and ten TextView children. Inflation always goes through bind. bind resolves
 * the eleven children by id in a fixed order and either returns a binding holding all of them or
 * throws, naming the first id it could not find.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;

public final class FragmentCareAdviceDetailPageBinding implements ViewBinding {
  /**
   * A ScrollView rather than a LinearLayout, so getRoot returns ScrollView and bind rejects other
   * root types with ClassCastException at its final cast.
   */
  private final ScrollView rootView;

  public final LinearLayout bottomSpace;

  public final TextView linkText;

  public final TextView paragraph1;

  public final TextView paragraph2;

  public final TextView paragraph3;

  public final TextView subtitle1;

  public final TextView subtitle2;

  public final TextView subtitle3;

  public final TextView title;

  public final TextView title2;

  public final TextView viewPagerTitleText;

  private FragmentCareAdviceDetailPageBinding(ScrollView rootView, LinearLayout bottomSpace,
      TextView linkText, TextView paragraph1, TextView paragraph2, TextView paragraph3,
      TextView subtitle1, TextView subtitle2, TextView subtitle3, TextView title, TextView title2,
      TextView viewPagerTitleText) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.linkText = linkText;
    this.paragraph1 = paragraph1;
    this.paragraph2 = paragraph2;
    this.paragraph3 = paragraph3;
    this.subtitle1 = subtitle1;
    this.subtitle2 = subtitle2;
    this.subtitle3 = subtitle3;
    this.title = title;
    this.title2 = title2;
    this.viewPagerTitleText = viewPagerTitleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCareAdviceDetailPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCareAdviceDetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the inflater only borrows the
    // parent's layout params; the manual addView then needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_care_advice_detail_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCareAdviceDetailPageBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as an early exit: each failed lookup breaks out with id still holding the
    // identifier it searched for, skipping the constructor call at the end.
    missingId: {
      id = R.id.bottomSpace;
      LinearLayout bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.link_text;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.paragraph1;
      TextView paragraph1 = ViewBindings.findChildViewById(rootView, id);
      if (paragraph1 == null) {
        break missingId;
      }

      id = R.id.paragraph2;
      TextView paragraph2 = ViewBindings.findChildViewById(rootView, id);
      if (paragraph2 == null) {
        break missingId;
      }

      id = R.id.paragraph3;
      TextView paragraph3 = ViewBindings.findChildViewById(rootView, id);
      if (paragraph3 == null) {
        break missingId;
      }

      id = R.id.subtitle1;
      TextView subtitle1 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle1 == null) {
        break missingId;
      }

      id = R.id.subtitle2;
      TextView subtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle2 == null) {
        break missingId;
      }

      id = R.id.subtitle3;
      TextView subtitle3 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.viewPagerTitleText;
      TextView viewPagerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerTitleText == null) {
        break missingId;
      }

      // Only reachable when none of the eleven lookups returned null, so the binding never holds a
      // null view.
      return new FragmentCareAdviceDetailPageBinding((ScrollView) rootView, bottomSpace, linkText,
          paragraph1, paragraph2, paragraph3, subtitle1, subtitle2, subtitle3, title, title2,
          viewPagerTitleText);
    }
    // For example, if subtitle2 is absent, the checks for bottomSpace through subtitle1 pass, id
    // holds R.id.subtitle2, and its resource name ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
