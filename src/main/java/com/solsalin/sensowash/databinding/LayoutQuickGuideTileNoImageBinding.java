package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;

// This class is generated based on the layout file layout_quick_guide_tile_no_image.xml.
// It provides a convenient way to access the views of the layout.
public final class LayoutQuickGuideTileNoImageBinding implements ViewBinding {
  /**
   * This matches the image tile without the image. The title text is the only required child, and
   * rootView and quickGuideCardView are the same CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView quickGuideCardView;

  @NonNull
  public final TextView quickGuideIconImageTitleText;

  private LayoutQuickGuideTileNoImageBinding(@NonNull CardView rootView,
      @NonNull CardView quickGuideCardView, @NonNull TextView quickGuideIconImageTitleText) {
    this.rootView = rootView;
    this.quickGuideCardView = quickGuideCardView;
    this.quickGuideIconImageTitleText = quickGuideIconImageTitleText;
  }

  /**
   * The root view of the layout.
   *
   * @return the root view of the layout.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates the quick guide tile without image layout.
   *
   * @param inflater the LayoutInflater object that can be used to inflate any views in the layout.
   * @return a new instance of the LayoutQuickGuideTileNoImageBinding.
   */
  @NonNull
  public static LayoutQuickGuideTileNoImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the quick guide tile without image layout.
   *
   * @param inflater the LayoutInflater object that can be used to inflate any views in the layout.
   * @param parent the optional parent ViewGroup for the layout.
   * @param attachToParent whether the inflated layout should be attached to the parent ViewGroup.
   * @return a new instance of the LayoutQuickGuideTileNoImageBinding.
   */
  @NonNull
  public static LayoutQuickGuideTileNoImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_quick_guide_tile_no_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views and returns the layout binding object.
   *
   * @param rootView the root view of the layout.
   * @return the layout binding object.
   */
  @NonNull
  public static LayoutQuickGuideTileNoImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root of another type throws ClassCastException before the title
      // is looked up.
      CardView quickGuideCardView = (CardView) rootView;

      // The title must be a descendant of the card, not the card itself.
      id = R.id.quickGuideIconImageTitleText;
      TextView quickGuideIconImageTitleText = ViewBindings.findChildViewById(rootView, id);
      if (quickGuideIconImageTitleText == null) {
        break missingId;
      }

      return new LayoutQuickGuideTileNoImageBinding((CardView) rootView, quickGuideCardView,
          quickGuideIconImageTitleText);
    }
    // The only name that can appear here is the title's. For example:
    // "com.solsalin.sensowash:id/quickGuideIconImageTitleText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
