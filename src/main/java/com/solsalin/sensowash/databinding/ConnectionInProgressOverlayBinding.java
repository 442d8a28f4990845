/*
 * Wraps the connection_in_progress_overlay layout, whose root view is the only view it exposes.
 * bind makes no child lookups; it rejects null and casts the root, storing the same
 * ConstraintLayout in both fields.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solsalin.sensowash.R;

@SuppressWarnings("ALL")
public final class ConnectionInProgressOverlayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Same object as rootView; bind fills both from the one root.
     */
    @NonNull
    public final ConstraintLayout connectionInProgressOverlay;

    private ConnectionInProgressOverlayBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout connectionInProgressOverlay) {
        this.rootView = rootView;
        this.connectionInProgressOverlay = connectionInProgressOverlay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConnectionInProgressOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConnectionInProgressOverlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the layout root itself; addView then
        // attaches it only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.connection_in_progress_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConnectionInProgressOverlayBinding bind(@NonNull View rootView) {
        // Casting null never throws, so without this check a null root would yield a binding whose
        // fields are both null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        ConstraintLayout connectionInProgressOverlay = (ConstraintLayout) rootView;
        return new ConnectionInProgressOverlayBinding((ConstraintLayout) rootView,
            connectionInProgressOverlay);
    }
}
