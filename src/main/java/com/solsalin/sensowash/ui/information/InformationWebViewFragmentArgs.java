/*
 * Holds and checks the one required string argument, "html_path", for the information web view
 * screen. The static readers take it from a Bundle or SavedStateHandle and reject a missing or
 * null value, while toBundle and toSavedStateHandle write it back under the same key. The Builder
 * creates or edits instances, and equals and hashCode depend only on the path.
 */
package com.solsalin.sensowash.ui.information;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class InformationWebViewFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; each writer stores a String under "html_path", which the
   * getters cast back.
   */
  private final HashMap arguments = new HashMap();

  private InformationWebViewFragmentArgs() {
  }

  private InformationWebViewFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static InformationWebViewFragmentArgs fromBundle(@NonNull Bundle bundle) {
    InformationWebViewFragmentArgs __result = new InformationWebViewFragmentArgs();
    // Points the bundle at this class's loader before reading, so any parcelled values in it
    // unmarshal with the app's classes.
    bundle.setClassLoader(InformationWebViewFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("html_path")) {
      String htmlPath;
      htmlPath = bundle.getString("html_path");
      // A present key holding null is rejected just like a missing key, so a constructed instance
      // keeps a non-null path.
      if (htmlPath == null) {
        throw new IllegalArgumentException("Argument \"html_path\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("html_path", htmlPath);
    } else {
      throw new IllegalArgumentException("Required argument \"html_path\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static InformationWebViewFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    InformationWebViewFragmentArgs __result = new InformationWebViewFragmentArgs();
    if (savedStateHandle.contains("html_path")) {
      String htmlPath;
      // The generic result is assigned to a String, so a value of another type stored under this
      // key throws ClassCastException here.
      htmlPath = savedStateHandle.get("html_path");
      if (htmlPath == null) {
        throw new IllegalArgumentException("Argument \"html_path\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("html_path", htmlPath);
    } else {
      throw new IllegalArgumentException("Required argument \"html_path\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getHtmlPath() {
    return (String) arguments.get("html_path");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Both readers and the Builder always store a path, so this bundle carries it back to
    // fromBundle.
    if (arguments.containsKey("html_path")) {
      String htmlPath = (String) arguments.get("html_path");
      __result.putString("html_path", htmlPath);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("html_path")) {
      String htmlPath = (String) arguments.get("html_path");
      __result.set("html_path", htmlPath);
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
    InformationWebViewFragmentArgs that = (InformationWebViewFragmentArgs) object;
    // Key presence is compared first, then the values, with null on both sides counting as equal.
    if (arguments.containsKey("html_path") != that.arguments.containsKey("html_path")) {
      return false;
    }
    if (getHtmlPath() != null ? !getHtmlPath().equals(that.getHtmlPath()) : that.getHtmlPath() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starting from 1, a path "a" (hash 97) gives 31 + 97 = 128, and a null path gives 31.
    result = 31 * result + (getHtmlPath() != null ? getHtmlPath().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "InformationWebViewFragmentArgs{"
        + "htmlPath=" + getHtmlPath()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the entries of an existing instance, so setters here change only the builder's own
     * map.
     */
    public Builder(@NonNull InformationWebViewFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String htmlPath) {
      if (htmlPath == null) {
        throw new IllegalArgumentException("Argument \"html_path\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("html_path", htmlPath);
    }

    @NonNull
    public InformationWebViewFragmentArgs build() {
      // The private constructor copies this map with putAll, so later setter calls on the builder
      // do not alter instances already built.
      InformationWebViewFragmentArgs result = new InformationWebViewFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setHtmlPath(@NonNull String htmlPath) {
      if (htmlPath == null) {
        throw new IllegalArgumentException("Argument \"html_path\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("html_path", htmlPath);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getHtmlPath() {
      return (String) arguments.get("html_path");
    }
  }
}
