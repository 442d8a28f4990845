/*
 * Gives typed access to the animation view, progress bar and text label of the
 * circular_progress_complete layout. The inflate overloads load the layout and hand its root to
 * bind. bind looks up the three children by ID and either builds the binding or throws, naming the
 * first view it could not find.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solsalin.sensowash.R;

@SuppressWarnings("ALL")
public final class CircularProgressCompleteBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final LottieAnimationView lottieAnimationView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView text;

    private CircularProgressCompleteBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView lottieAnimationView, @NonNull ProgressBar progressBar,
            @NonNull TextView text) {
        this.rootView = rootView;
        this.lottieAnimationView = lottieAnimationView;
        this.progressBar = progressBar;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CircularProgressCompleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CircularProgressCompleteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the inflated root rather than the parent, so bind receives
        // the layout's own root; attachment follows only if asked, and then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.circular_progress_complete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CircularProgressCompleteBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and stop at the first miss: if progressBar is absent, id is
        // left at R.id.progressBar and the text lookup never runs.
        missingId: {
            id = R.id.lottieAnimationView;
            LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (lottieAnimationView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // rootView is cast, not checked, so the layout root must be a ConstraintLayout.
            return new CircularProgressCompleteBinding((ConstraintLayout) rootView,
                    lottieAnimationView, progressBar, text);
        }
        // The message carries the resource name of the missing ID instead of its raw number, which
        // makes a layout mismatch readable in a crash log.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
