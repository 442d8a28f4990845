package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * A view binding class for the {@code R.layout.layout_slider} layout file.
 * This class provides a convenient way to access and manipulate the views in the layout.
 */
public final class LayoutSliderBinding implements ViewBinding {
    /**
     * All four children are required. If any is absent from the inflated view, bind throws instead
     * of returning a partial binding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The ImageView for the slider image.
     */
    @NonNull
    public final ImageView sliderImage;

    /**
     * The LinearProgressIndicator for the slider indicator.
     */
    @NonNull
    public final LinearProgressIndicator sliderIndicator;

    /**
     * The ImageButton for the slider minus button.
     */
    @NonNull
    public final ImageButton sliderMinusButton;

    /**
     * The ImageButton for the slider plus button.
     */
    @NonNull
    public final ImageButton sliderPlusButton;

    /**
     * Constructs a new instance of LayoutSliderBinding.
     *
     * @param rootView The root view of the layout.
     * @param sliderImage The ImageView for the slider image.
     * @param sliderIndicator The LinearProgressIndicator for the slider indicator.
     * @param sliderMinusButton The ImageButton for the slider minus button.
     * @param sliderPlusButton The ImageButton for the slider plus button.
     */
    private LayoutSliderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView sliderImage,
            @NonNull LinearProgressIndicator sliderIndicator, @NonNull ImageButton sliderMinusButton,
            @NonNull ImageButton sliderPlusButton) {
        this.rootView = rootView;
        this.sliderImage = sliderImage;
        this.sliderIndicator = sliderIndicator;
        this.sliderMinusButton = sliderMinusButton;
        this.sliderPlusButton = sliderPlusButton;
    }

    /**
     * Gets the root view of the layout.
     *
     * @return The root view of the layout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates LayoutSliderBinding from the provided LayoutInflater.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @return The LayoutSliderBinding instance.
     */
    @NonNull
    public static LayoutSliderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates LayoutSliderBinding from the provided LayoutInflater and ViewGroup.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent The ViewGroup to attach the inflated layout to.
     * @param attachToParent Whether to attach the inflated layout to the parent ViewGroup.
     * @return The LayoutSliderBinding instance.
     */
    @NonNull
    public static LayoutSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached so the binding always wraps the new root. parent must
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_slider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views and data to LayoutSliderBinding from the provided root view.
     *
     * @param rootView The root view of the layout.
     * @return The LayoutSliderBinding instance.
     */
    @NonNull
    public static LayoutSliderBinding bind(@NonNull View rootView) {
        // id tracks the current lookup, so a break names the missing view. Lookups run image,
        // indicator, minus, plus, and the first absent one in that order is reported.
        int id;
        missingId: {
            // findChildViewById looks only below rootView, so none of these IDs may sit on the
            // root itself.
            id = R.id.sliderImage;
            ImageView sliderImage = ViewBindings.findChildViewById(rootView, id);
            if (sliderImage == null) {
                break missingId;
            }

            id = R.id.sliderIndicator;
            // The found view is cast to the declared type on assignment. A view of another type
            // under this ID throws ClassCastException.
            LinearProgressIndicator sliderIndicator = ViewBindings.findChildViewById(rootView, id);
            if (sliderIndicator == null) {
                break missingId;
            }

            id = R.id.sliderMinusButton;
            ImageButton sliderMinusButton = ViewBindings.findChildViewById(rootView, id);
            if (sliderMinusButton == null) {
                break missingId;
            }

            id = R.id.sliderPlusButton;
            ImageButton sliderPlusButton = ViewBindings.findChildViewById(rootView, id);
            if (sliderPlusButton == null) {
                break missingId;
            }

            // The root cast comes last. A root that is not a ConstraintLayout, with all children
            // present, throws ClassCastException here.
            return new LayoutSliderBinding((ConstraintLayout) rootView, sliderImage, sliderIndicator,
                    sliderMinusButton, sliderPlusButton);
        }
        // For example: "Missing required view with ID: com.solsalin.sensowash:id/sliderPlusButton".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
