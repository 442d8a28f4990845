/*
 * Binds the dialog_bluetooth_merge_devices layout: a message text, two device text views, and yes
 * and no SolidButtons under a LinearLayout root. inflate loads the layout and passes its root to
 * bind, which finds the five children by ID in field order. If all are present, bind casts the
 * root and builds the binding. Otherwise it throws with the resource name of the first missing ID.
 * The instance is immutable, so the same views are returned for its whole life.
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
public final class DialogBluetoothMergeDevicesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView bluetoothMergeDialogText;
    /**
     * Found under the ID device_1; device2 likewise comes from device_2.
     */
    @NonNull
    public final TextView device1;
    @NonNull
    public final TextView device2;
    @NonNull
    public final SolidButton noButton;
    @NonNull
    public final SolidButton yesButton;

    private DialogBluetoothMergeDevicesBinding(@NonNull LinearLayout rootView,
            @NonNull TextView bluetoothMergeDialogText, @NonNull TextView device1,
            @NonNull TextView device2, @NonNull SolidButton noButton,
            @NonNull SolidButton yesButton) {
        this.rootView = rootView;
        this.bluetoothMergeDialogText = bluetoothMergeDialogText;
        this.device1 = device1;
        this.device2 = device2;
        this.noButton = noButton;
        this.yesButton = yesButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBluetoothMergeDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBluetoothMergeDevicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False makes inflate hand back the layout root rather than the parent, so bind sees the
        // right view; attaching is done afterwards only when asked and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_bluetooth_merge_devices, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBluetoothMergeDevicesBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it names the view that was absent;
        // a layout with no no_button stops there and never looks up yes_button.
        missingId: {
            id = R.id.bluetooth_merge_dialog_text;
            TextView bluetoothMergeDialogText = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothMergeDialogText == null) {
                break missingId;
            }

            id = R.id.device_1;
            TextView device1 = ViewBindings.findChildViewById(rootView, id);
            if (device1 == null) {
                break missingId;
            }

            id = R.id.device_2;
            TextView device2 = ViewBindings.findChildViewById(rootView, id);
            if (device2 == null) {
                break missingId;
            }

            id = R.id.no_button;
            SolidButton noButton = ViewBindings.findChildViewById(rootView, id);
            if (noButton == null) {
                break missingId;
            }

            id = R.id.yes_button;
            SolidButton yesButton = ViewBindings.findChildViewById(rootView, id);
            if (yesButton == null) {
                break missingId;
            }

            // The root is cast without a check, so the layout root must be a LinearLayout or a
            // ClassCastException is thrown.
            return new DialogBluetoothMergeDevicesBinding((LinearLayout) rootView,
                    bluetoothMergeDialogText, device1, device2, noButton,
                    yesButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
