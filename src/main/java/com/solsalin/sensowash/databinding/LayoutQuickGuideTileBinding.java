package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;

// Generated binding class for the R.layout.layout_quick_guide_tile layout file.
// Use LayoutQuickGuideTileBinding.inflate(...) to inflate and bind the views.
public final class LayoutQuickGuideTileBinding implements ViewBinding {
  /**
   * rootView and quickGuideCardView are the same CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView quickGuideCardView;

  @NonNull
  public final ImageView quickGuideIconImage;

  @NonNull
  public final TextView quickGuideIconImageTitleText;

  private LayoutQuickGuideTileBinding(@NonNull CardView rootView,
      @NonNull CardView quickGuideCardView, @NonNull ImageView quickGuideIconImage,
      @NonNull TextView quickGuideIconImageTitleText) {
    this.rootView = rootView;
    this.quickGuideCardView = quickGuideCardView;
    this.quickGuideIconImage = quickGuideIconImage;
    this.quickGuideIconImageTitleText = quickGuideIconImageTitleText;
  }

  /**
   * Returns the root view that was inflated and bound by this binding.
   * @return The root view.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds the views in the layout R.layout.layout_quick_guide_tile.
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A new instance of LayoutQuickGuideTileBinding.
   */
  @NonNull
  public static LayoutQuickGuideTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds the views in the layout R.layout.layout_quick_guide_tile.
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The parent view where the layout will be attached.
   * @param attachToParent Whether to attach the layout to the parent.
   * @return A new instance of LayoutQuickGuideTileBinding.
   */
  @NonNull
  public static LayoutQuickGuideTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned binding wraps the card itself. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_quick_guide_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views in the inflated layout to a new instance of LayoutQuickGuideTileBinding.
   * @param rootView The root view of the inflated layout.
   * @return A new instance of LayoutQuickGuideTileBinding.
   */
  @NonNull
  public static LayoutQuickGuideTileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup. A root that is not a CardView throws
      // ClassCastException before missing children are checked.
      CardView quickGuideCardView = (CardView) rootView;

      // Only descendants of the card are searched; the card itself never matches an ID.
      id = R.id.quickGuideIconImage;
      ImageView quickGuideIconImage = ViewBindings.findChildViewById(rootView, id);
      if (quickGuideIconImage == null) {
        break missingId;
      }

      id = R.id.quickGuideIconImageTitleText;
      TextView quickGuideIconImageTitleText = ViewBindings.findChildViewById(rootView, id);
      if (quickGuideIconImageTitleText == null) {
        break missingId;
      }

      return new LayoutQuickGuideTileBinding((CardView) rootView, quickGuideCardView,
          quickGuideIconImage, quickGuideIconImageTitleText);
    }
    // This names the first missing ID in lookup order, image before title. For example:
    // "com.solsalin.sensowash:id/quickGuideIconImage".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
