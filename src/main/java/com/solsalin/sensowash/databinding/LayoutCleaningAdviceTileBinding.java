/*
 * Binds a cleaning advice tile: a CardView root with a title and a subtitle TextView. inflate
 * loads the tile layout and bind finds both texts below the root. The root is kept both as
 * rootView and as adviceCardView. A missing text view ends bind with a NullPointerException naming
 * its id.
 */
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

public final class LayoutCleaningAdviceTileBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Not a child view: it is the tile's root, so it matches getRoot().
   */
  @NonNull
  public final CardView adviceCardView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private LayoutCleaningAdviceTileBinding(@NonNull CardView rootView,
      @NonNull CardView adviceCardView, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.adviceCardView = adviceCardView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCleaningAdviceTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCleaningAdviceTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When inflating a tile for a list, pass the parent with attachToParent false so the tile gets
    // the parent's layout params without being added twice.
    View root = inflater.inflate(R.layout.layout_cleaning_advice_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCleaningAdviceTileBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      // The cast runs first, so a root that is not a CardView fails before any text view is
      // checked.
      CardView adviceCardView = (CardView) rootView;

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The subtitle is looked up before the title, so when both are missing the message names
      // subtitle_text.
      return new LayoutCleaningAdviceTileBinding((CardView) rootView, adviceCardView, subtitleText,
          titleText);
    }
    // id is the value of the lookup that returned null; getResourceName throws its own exception
    // if that id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
