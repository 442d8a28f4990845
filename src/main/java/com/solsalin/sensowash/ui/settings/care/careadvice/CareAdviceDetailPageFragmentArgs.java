/*
 * Carries the one required string argument, "detail_page_id", that the care advice detail page
 * needs. Incoming values come from a Bundle or a SavedStateHandle, where a missing key or a null
 * value throws IllegalArgumentException. toBundle and toSavedStateHandle write the id out under
 * the same key, and the Builder assembles or changes one before build copies its map into a new
 * instance.
 */
package com.solsalin.sensowash.ui.settings.care.careadvice;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CareAdviceDetailPageFragmentArgs implements NavArgs {
  /**
   * Untyped map from argument name to value; the only entry any code here stores is
   * "detail_page_id", always as a String.
   */
  private final HashMap arguments = new HashMap();

  private CareAdviceDetailPageFragmentArgs() {
  }

  private CareAdviceDetailPageFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CareAdviceDetailPageFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CareAdviceDetailPageFragmentArgs __result = new CareAdviceDetailPageFragmentArgs();
    // Sets this class's loader on the bundle before any read, so parcelled contents resolve
    // against the app's classes.
    bundle.setClassLoader(CareAdviceDetailPageFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("detail_page_id")) {
      String detailPageId;
      detailPageId = bundle.getString("detail_page_id");
      if (detailPageId == null) {
        throw new IllegalArgumentException("Argument \"detail_page_id\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("detail_page_id", detailPageId);
    } else {
      // No default exists for this argument, so an absent key is an error rather than a fallback
      // value.
      throw new IllegalArgumentException("Required argument \"detail_page_id\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CareAdviceDetailPageFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    CareAdviceDetailPageFragmentArgs __result = new CareAdviceDetailPageFragmentArgs();
    if (savedStateHandle.contains("detail_page_id")) {
      String detailPageId;
      // Assigning the generic get result to a String casts it, so a non-string value under this
      // key throws ClassCastException.
      detailPageId = savedStateHandle.get("detail_page_id");
      if (detailPageId == null) {
        throw new IllegalArgumentException("Argument \"detail_page_id\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("detail_page_id", detailPageId);
    } else {
      throw new IllegalArgumentException("Required argument \"detail_page_id\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getDetailPageId() {
    // Every construction path stores a non-null id, so this cast returns it directly; a Bundle
    // without the key never gets this far.
    return (String) arguments.get("detail_page_id");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("detail_page_id")) {
      String detailPageId = (String) arguments.get("detail_page_id");
      __result.putString("detail_page_id", detailPageId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("detail_page_id")) {
      String detailPageId = (String) arguments.get("detail_page_id");
      __result.set("detail_page_id", detailPageId);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CareAdviceDetailPageFragmentArgs that = (CareAdviceDetailPageFragmentArgs) object;
    // A key missing on one side and present on the other makes the objects unequal before any
    // values are compared.
    if (arguments.containsKey("detail_page_id") != that.arguments.containsKey("detail_page_id")) {
      return false;
    }
    if (getDetailPageId() != null ? !getDetailPageId().equals(that.getDetailPageId()) : that.getDetailPageId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: an id "1" (hash 49) gives 31 * 1 + 49 = 80; this agrees with equals because both
    // look only at the id.
    result = 31 * result + (getDetailPageId() != null ? getDetailPageId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CareAdviceDetailPageFragmentArgs{"
        + "detailPageId=" + getDetailPageId()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of an existing instance's entries, so editing the builder leaves that
     * instance unchanged.
     */
    public Builder(@NonNull CareAdviceDetailPageFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String detailPageId) {
      if (detailPageId == null) {
        throw new IllegalArgumentException("Argument \"detail_page_id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("detail_page_id", detailPageId);
    }

    @NonNull
    public CareAdviceDetailPageFragmentArgs build() {
      CareAdviceDetailPageFragmentArgs result = new CareAdviceDetailPageFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setDetailPageId(@NonNull String detailPageId) {
      if (detailPageId == null) {
        throw new IllegalArgumentException("Argument \"detail_page_id\" is marked as non-null but was passed a null value.");
      }
      // Overwrites any earlier id and returns the same builder so calls can be chained before
      // build.
      this.arguments.put("detail_page_id", detailPageId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDetailPageId() {
      return (String) arguments.get("detail_page_id");
    }
  }
}
