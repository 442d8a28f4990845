/*
 * Binds the dialog_bluetooth_pairing_guide layout, exposing its single text view under a
 * LinearLayout root. inflate loads the layout and hands the root to bind, which finds the text
 * view by ID and throws with that ID's resource name if it is absent.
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

@SuppressWarnings("ALL")
public final class DialogBluetoothPairingGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView bluetoothGuidingDialogText;

    private DialogBluetoothPairingGuideBinding(@NonNull LinearLayout rootView,
            @NonNull TextView bluetoothGuidingDialogText) {
        this.rootView = rootView;
        this.bluetoothGuidingDialogText = bluetoothGuidingDialogText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBluetoothPairingGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBluetoothPairingGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps inflate returning the layout root for bind instead of the parent; the manual
        // addView runs only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_bluetooth_pairing_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBluetoothPairingGuideBinding bind(@NonNull View rootView) {
        int id;
        // The break leaves id set to bluetooth_guiding_dialog_text, which the error path below
        // turns into a resource name.
        missingId: {
            id = R.id.bluetooth_guiding_dialog_text;
            TextView bluetoothGuidingDialogText = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothGuidingDialogText == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; another type throws
            // ClassCastException.
            return new DialogBluetoothPairingGuideBinding((LinearLayout) rootView,
                    bluetoothGuidingDialogText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
