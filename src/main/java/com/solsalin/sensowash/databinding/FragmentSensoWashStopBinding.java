/*
 * Binds the stop layout: a ConstraintLayout root with one ImageView, which bind looks up by id and
 * the private constructor stores. With a single required child, bind checks it directly instead of
 * through a labeled block. If the image is absent, bind throws a NullPointerException naming its
 * id.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;

/**
 * UI code generation by {@link ViewBinding} for `fragment_senso_wash_stop.xml`.
 */
public final class FragmentSensoWashStopBinding implements ViewBinding {
    /**
     * The root of an XML layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The convenient reference from `fragment_senso_wash_stop.xml`.
     */
    @NonNull
    public final ImageView sensoWashStopFragmentImageView;

    private FragmentSensoWashStopBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView sensoWashStopFragmentImageView) {
        this.rootView = rootView;
        this.sensoWashStopFragmentImageView = sensoWashStopFragmentImageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSensoWashStopBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no layout params are made from the root's layout_
        // attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSensoWashStopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        @NonNull
        View view = inflater.inflate(R.layout.fragment_senso_wash_stop, parent, false);
        // Attaching with a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentSensoWashStopBinding bind(@NonNull View rootView) {
        @Nullable
        ImageView sensoWashStopFragmentImageView = ViewBindings.findChildViewById(rootView, R.id.sensoWashStopFragmentImageView);
        if (sensoWashStopFragmentImageView == null) {
            @NonNull
            String missingId = rootView.getResources().getResourceName(R.id.sensoWashStopFragmentImageView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // A root that is not a ConstraintLayout fails this cast with a ClassCastException, after
        // the image was found.
        return new FragmentSensoWashStopBinding((ConstraintLayout) rootView, sensoWashStopFragmentImageView);
    }
}
