/*
 * Binds the dialog_change_device_alias layout, exposing its EditText under a LinearLayout root.
 * inflate loads the layout and passes the root to bind, which finds the EditText by ID and throws
 * with that ID's resource name if it is absent.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;

@SuppressWarnings("ALL")
public final class DialogChangeDeviceAliasBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Found by bind under the ID deviceNameAliasText; because the result is assigned as EditText,
     * a view of another type under that ID fails with ClassCastException.
     */
    @NonNull
    public final EditText deviceNameAliasText;

    private DialogChangeDeviceAliasBinding(@NonNull LinearLayout rootView,
            @NonNull EditText deviceNameAliasText) {
        this.rootView = rootView;
        this.deviceNameAliasText = deviceNameAliasText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChangeDeviceAliasBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChangeDeviceAliasBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps inflate returning the layout root for bind; attachment is done by hand only
        // when asked and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_change_device_alias, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChangeDeviceAliasBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.deviceNameAliasText;
            EditText deviceNameAliasText = ViewBindings.findChildViewById(rootView, id);
            if (deviceNameAliasText == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; another type throws
            // ClassCastException.
            return new DialogChangeDeviceAliasBinding((LinearLayout) rootView,
                    deviceNameAliasText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
