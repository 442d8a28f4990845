/*
 * Wraps the dialog_press_pairing_button layout and exposes nothing but its LinearLayout root. bind
 * does no child lookups; it only rejects null and casts the root.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solsalin.sensowash.R;

@SuppressWarnings("ALL")
public final class DialogPressPairingButtonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private DialogPressPairingButtonBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPressPairingButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPressPairingButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps inflate returning the layout root for bind; attaching follows only on
        // request and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_press_pairing_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPressPairingButtonBinding bind(@NonNull View rootView) {
        // Casting null does not throw, so this check is what stops a null root from producing a
        // binding whose getRoot returns null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new DialogPressPairingButtonBinding((LinearLayout) rootView);
    }
}
