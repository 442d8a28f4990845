/*
 * Wraps the dialog_bottom_empty layout, whose FrameLayout root is the only view exposed. bind
 * makes no lookups; it rejects a null root and stores the cast root in both fields.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solsalin.sensowash.R;

@SuppressWarnings("ALL")
public final class DialogBottomEmptyBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * Same object as rootView, so changes through either reference affect one view.
     */
    @NonNull
    public final FrameLayout dialogBottomEmptyFrameLayout;

    private DialogBottomEmptyBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout dialogBottomEmptyFrameLayout) {
        this.rootView = rootView;
        this.dialogBottomEmptyFrameLayout = dialogBottomEmptyFrameLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBottomEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout root for bind; it is attached afterwards only on
        // request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_bottom_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBottomEmptyBinding bind(@NonNull View rootView) {
        // Casting null never throws, so this check is what stops a null root from producing a
        // binding with null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout dialogBottomEmptyFrameLayout = (FrameLayout) rootView;
        return new DialogBottomEmptyBinding((FrameLayout) rootView, dialogBottomEmptyFrameLayout);
    }
}
