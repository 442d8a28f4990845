/*
 * Builds the navigation action from the care advice guide to the advice detail page, which carries
 * one required string, "detail_page_id". The static factory is the only way to create the action
 * because its constructor is private. setDetailPageId can replace the id afterwards, and a
 * NavController reads the id through getArguments and the destination through getActionId.
 */
package com.solsalin.sensowash.ui.settings.care.careadvice;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.solsalin.sensowash.R;

import java.util.HashMap;

public class CareAdviceGuideFragmentDirections {
  private CareAdviceGuideFragmentDirections() {
  }

  @NonNull
  public static FromCareAdviceGuideFragmentToAdviceDetailFragment fromCareAdviceGuideFragmentToAdviceDetailFragment(
      @NonNull String detailPageId) {
    return new FromCareAdviceGuideFragmentToAdviceDetailFragment(detailPageId);
  }

  public static class FromCareAdviceGuideFragmentToAdviceDetailFragment implements NavDirections {
    /**
     * Holds the id as a String under its argument name, the same key that
     * CareAdviceDetailPageFragmentArgs reads from a Bundle.
     */
    private final HashMap arguments = new HashMap();

    private FromCareAdviceGuideFragmentToAdviceDetailFragment(@NonNull String detailPageId) {
      // Null is refused here as well as in the setter, so the map always holds a non-null id.
      if (detailPageId == null) {
        throw new IllegalArgumentException("Argument \"detail_page_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("detail_page_id", detailPageId);
    }

    @NonNull
    public FromCareAdviceGuideFragmentToAdviceDetailFragment setDetailPageId(
        @NonNull String detailPageId) {
      if (detailPageId == null) {
        throw new IllegalArgumentException("Argument \"detail_page_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("detail_page_id", detailPageId);
      // Returns this same action, so the change is seen by every holder of the object and calls
      // can be chained.
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so editing a returned bundle does not change the
      // stored id.
      Bundle __result = new Bundle();
      if (arguments.containsKey("detail_page_id")) {
        String detailPageId = (String) arguments.get("detail_page_id");
        __result.putString("detail_page_id", detailPageId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.fromCareAdviceGuideFragmentToAdviceDetailFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDetailPageId() {
      return (String) arguments.get("detail_page_id");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      FromCareAdviceGuideFragmentToAdviceDetailFragment that = (FromCareAdviceGuideFragmentToAdviceDetailFragment) object;
      if (arguments.containsKey("detail_page_id") != that.arguments.containsKey("detail_page_id")) {
        return false;
      }
      if (getDetailPageId() != null ? !getDetailPageId().equals(that.getDetailPageId()) : that.getDetailPageId() != null) {
        return false;
      }
      // Action ids are compared as well, so matching detail page ids alone do not make two actions
      // equal.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getDetailPageId() != null ? getDetailPageId().hashCode() : 0);
      // Example: id "1" (hash 49) gives 31 * 1 + 49 = 80, then 80 * 31 = 2480 plus the action id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "FromCareAdviceGuideFragmentToAdviceDetailFragment(actionId=" + getActionId() + "){"
          + "detailPageId=" + getDetailPageId()
          + "}";
    }
  }
}
