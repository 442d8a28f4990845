package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solsalin.sensowash.R;

/**
 * A view binding class for the {@code R.layout.layout_square_button} layout file.
 * This class provides a convenient way to access and manipulate the views in the layout.
 */
public final class LayoutSquareButtonBinding implements ViewBinding {
  /**
   * rootView and layoutSelectableCardViewCardView are the same ConstraintLayout; only the
   * animation and icon are children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The ConstraintLayout representing the selectable card view of the square button.
   */
  @NonNull
  public final ConstraintLayout layoutSelectableCardViewCardView;

  /**
   * The LottieAnimationView for the square button animation.
   */
  @NonNull
  public final LottieAnimationView squareButtonAnimationId;

  /**
   * The ImageView for the square button icon.
   */
  @NonNull
  public final ImageView squareButtonIconImageView;

  /**
   * Constructs a new instance of LayoutSquareButtonBinding.
   *
   * @param rootView The root view of the layout.
   * @param layoutSelectableCardViewCardView The ConstraintLayout representing the selectable card view of the square button.
   * @param squareButtonAnimationId The LottieAnimationView for the square button animation.
   * @param squareButtonIconImageView The ImageView for the square button icon.
   */
  private LayoutSquareButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutSelectableCardViewCardView,
      @NonNull LottieAnimationView squareButtonAnimationId,
      @NonNull ImageView squareButtonIconImageView) {
    this.rootView = rootView;
    this.layoutSelectableCardViewCardView = layoutSelectableCardViewCardView;
    this.squareButtonAnimationId = squareButtonAnimationId;
    this.squareButtonIconImageView = squareButtonIconImageView;
  }

  /**
   * Gets the root view of the layout.
   *
   * @return The root view of the layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates LayoutSquareButtonBinding from the provided LayoutInflater.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return The LayoutSquareButtonBinding instance.
   */
  @NonNull
  public static LayoutSquareButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates LayoutSquareButtonBinding from the provided LayoutInflater and ViewGroup.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The ViewGroup to attach the inflated layout to.
   * @param attachToParent Whether to attach the inflated layout to the parent ViewGroup.
   * @return The LayoutSquareButtonBinding instance.
   */
  @NonNull
  public static LayoutSquareButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_square_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views and data to LayoutSquareButtonBinding from the provided root view.
   *
   * @param rootView The root view of the layout.
   * @return The LayoutSquareButtonBinding instance.
   */
  @NonNull
  public static LayoutSquareButtonBinding bind(@NonNull View rootView) {
    // id holds the ID being looked up, so a break reports the first missing child: animation
    // before icon.
    int id;
    missingId: {
      // The cast runs before any lookup. A root of another type throws ClassCastException even
      // when both children exist.
      ConstraintLayout layoutSelectableCardViewCardView = (ConstraintLayout) rootView;

      id = R.id.squareButtonAnimationId;
      // The animation view must be a LottieAnimationView. Another type under this ID throws
      // ClassCastException on assignment.
      LottieAnimationView squareButtonAnimationId = ViewBindings.findChildViewById(rootView, id);
      if (squareButtonAnimationId == null) {
        break missingId;
      }

      id = R.id.squareButtonIconImageView;
      ImageView squareButtonIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (squareButtonIconImageView == null) {
        break missingId;
      }

      return new LayoutSquareButtonBinding((ConstraintLayout) rootView,
          layoutSelectableCardViewCardView, squareButtonAnimationId, squareButtonIconImageView);
    }
    // For example: "Missing required view with ID:
    // com.solsalin.sensowash:id/squareButtonIconImageView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
