/*
 * Builds the navigation directions for the four actions that leave the device guide screen. Three
 * of the actions carry no arguments, so they only wrap their action id in ActionOnlyNavDirections.
 * The webview action needs an html path. It keeps the path in a map under the key "html_path" and
 * copies it into a Bundle when navigation asks for the arguments. Two webview directions count as
 * equal when their path and action id match.
 */
package com.solsalin.sensowash.ui.settings.deviceguide;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.solsalin.sensowash.R;

import java.util.HashMap;

/**
 * Holds only static factories, and the private constructor means the class is never instantiated.
 */
public class DeviceGuideFragmentDirections {
    private DeviceGuideFragmentDirections() {
    }

    @NonNull
    public static NavDirections fromDeviceGuideFragmentToQuickGuide() {
        return new ActionOnlyNavDirections(R.id.fromDeviceGuideFragmentToQuickGuide);
    }

    @NonNull
    public static NavDirections fromDeviceGuideFragmentToDeviceInformation() {
        return new ActionOnlyNavDirections(R.id.fromDeviceGuideFragmentToDeviceInformation);
    }

    /**
     * The null check runs in the constructor, so a null path throws IllegalArgumentException at
     * this call.
     */
    @NonNull
    public static FromDeviceGuideFragmentToInformationWebview fromDeviceGuideFragmentToInformationWebview(
            @NonNull String htmlPath) {
        return new FromDeviceGuideFragmentToInformationWebview(htmlPath);
    }

    @NonNull
    public static NavDirections fromDeviceGuideFragmentToSupportContact() {
        return new ActionOnlyNavDirections(R.id.fromDeviceGuideFragmentToSupportContact);
    }

    public static class FromDeviceGuideFragmentToInformationWebview implements NavDirections {
        /**
         * The map is raw and keyed by argument name, and the constructor always stores
         * "html_path", so the containsKey checks below are true for every instance.
         */
        private final HashMap arguments = new HashMap();

        private FromDeviceGuideFragmentToInformationWebview(@NonNull String htmlPath) {
            if (htmlPath == null) {
                throw new IllegalArgumentException("Argument \"html_path\" is marked as non-null but was passed a null value.");
            }
            // The key must match the destination's argument name, because getArguments copies the
            // value into the Bundle under this same key.
            this.arguments.put("html_path", htmlPath);
        }

        @NonNull
        public FromDeviceGuideFragmentToInformationWebview setHtmlPath(@NonNull String htmlPath) {
            if (htmlPath == null) {
                throw new IllegalArgumentException("Argument \"html_path\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("html_path", htmlPath);
            return this;
        }

        @NonNull
        public Bundle getArguments() {
            // Each call builds a new Bundle, so a caller that changes it does not change the
            // stored path.
            Bundle __outArguments = new Bundle();
            if (this.arguments.containsKey("html_path")) {
                String htmlPath = (String) this.arguments.get("html_path");
                __outArguments.putString("html_path", htmlPath);
            }
            return __outArguments;
        }

        public int getActionId() {
            return R.id.fromDeviceGuideFragmentToInformationWebview;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getHtmlPath() {
            // The cast is needed because the raw map holds Object values.
            return (String) this.arguments.get("html_path");
        }

        @Override
        public boolean equals(@Nullable Object object) {
            if (this == object) {
                return true;
            } else if (object == null || getClass() != object.getClass()) {
                return false;
            }

            FromDeviceGuideFragmentToInformationWebview that = (FromDeviceGuideFragmentToInformationWebview) object;

            if (this.arguments.containsKey("html_path") != that.arguments.containsKey("html_path")) {
                return false;
            }
            if (getHtmlPath() != null ? !getHtmlPath().equals(that.getHtmlPath()) : that.getHtmlPath() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Each step multiplies by 31 and int overflow wraps, so a path hash h and action id a
            // give 961 + 31h + a.
            result = 31 * result + (getHtmlPath() != null ? getHtmlPath().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "FromDeviceGuideFragmentToInformationWebview(actionId=" + getActionId() + "){" + "htmlPath=" + getHtmlPath() + "}";
        }
    }
}
