/*
 * Binds the dialog_location_permission layout: title and description text views plus cancel and OK
 * SolidButtons under a LinearLayout root. inflate loads the layout and passes its root to bind,
 * which looks up the four children in a fixed order. If all are present, bind casts the root and
 * builds the binding. Otherwise it throws, naming the first missing ID.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;
import com.solsalin.sensowash.ui.common.ui.button.SolidButton;

@SuppressWarnings("ALL")
public final class DialogLocationPermissionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView description;
    @NonNull
    public final SolidButton locationPermissionCancelButton;
    @NonNull
    public final SolidButton locationPermissionOkButton;
    @NonNull
    public final TextView title;

    private DialogLocationPermissionBinding(@NonNull LinearLayout rootView,
            @NonNull TextView description, @NonNull SolidButton locationPermissionCancelButton,
            @NonNull SolidButton locationPermissionOkButton, @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.locationPermissionCancelButton = locationPermissionCancelButton;
        this.locationPermissionOkButton = locationPermissionOkButton;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False makes inflate return the layout root instead of the parent, which bind needs; the
        // root is attached by hand only on request, with a non-null parent.
        View root = inflater.inflate(R.layout.dialog_location_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLocationPermissionBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run description, cancel, OK, title; if both buttons are missing, only
        // location_permission_cancel_button is named in the error.
        missingId: {
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.location_permission_cancel_button;
            SolidButton locationPermissionCancelButton = ViewBindings.findChildViewById(rootView, id);
            if (locationPermissionCancelButton == null) {
                break missingId;
            }

            id = R.id.location_permission_ok_button;
            SolidButton locationPermissionOkButton = ViewBindings.findChildViewById(rootView, id);
            if (locationPermissionOkButton == null) {
                break missingId;
            }

            // title is looked up last, so its absence is reported only when the other three were
            // found.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; another type throws
            // ClassCastException.
            return new DialogLocationPermissionBinding((LinearLayout) rootView, description,
                    locationPermissionCancelButton, locationPermissionOkButton, title);
        }
        // The message carries the resource name of the ID left in id rather than its raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
