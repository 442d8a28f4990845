/*
 * Binds the fragment_guide_view_pager layout. It exposes a ViewPager2, its WormDotsIndicator and a
 * title TextView under a ConstraintLayout root. The inflate overloads inflate the layout and call
 * bind, which looks up the three ids in order and either builds the object or throws, naming the
 * first missing id.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solsalin.sensowash.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public final class FragmentGuideViewPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the library's WormDotsIndicator, so a view of any other class with this id makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final WormDotsIndicator pagerIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView viewPagerTitleText;

  private FragmentGuideViewPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull WormDotsIndicator pagerIndicator, @NonNull ViewPager2 viewPager,
      @NonNull TextView viewPagerTitleText) {
    this.rootView = rootView;
    this.pagerIndicator = pagerIndicator;
    this.viewPager = viewPager;
    this.viewPagerTitleText = viewPagerTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root is what gets bound. A non-null parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_guide_view_pager, parent, false);
    // When true, parent must be non-null, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideViewPagerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.pager_indicator;
      WormDotsIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerTitleText;
      TextView viewPagerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerTitleText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new FragmentGuideViewPagerBinding((ConstraintLayout) rootView, pagerIndicator,
          viewPager, viewPagerTitleText);
    }
    // Builds the error message from the name of the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
