/*
 * Binds the circular_progress_timer layout, exposing its animation view, progress bar and the two
 * text views time and timeUnit. inflate loads the layout and passes the root to bind. bind finds
 * each child by ID, casts the root to ConstraintLayout and builds the binding, or throws with the
 * resource name of the first view not found. Fields are final, so callers hold one fixed set of
 * references per inflated layout.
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
public final class CircularProgressTimerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final LottieAnimationView lottieAnimationView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView time;
    /**
     * Found under the ID time_unit, not timeUnit.
     */
    @NonNull
    public final TextView timeUnit;

    private CircularProgressTimerBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView lottieAnimationView, @NonNull ProgressBar progressBar,
            @NonNull TextView time, @NonNull TextView timeUnit) {
        this.rootView = rootView;
        this.lottieAnimationView = lottieAnimationView;
        this.progressBar = progressBar;
        this.time = time;
        this.timeUnit = timeUnit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CircularProgressTimerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CircularProgressTimerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps inflate returning the layout root itself, which bind expects; the root is
        // attached afterwards only on request, and that requires a non-null parent.
        View root = inflater.inflate(R.layout.circular_progress_timer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CircularProgressTimerBinding bind(@NonNull View rootView) {
        int id;
        // Order matters only for the error: the first null lookup breaks out with id set to that
        // view, so if both time and time_unit are missing only time is reported.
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

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.time_unit;
            TextView timeUnit = ViewBindings.findChildViewById(rootView, id);
            if (timeUnit == null) {
                break missingId;
            }

            return new CircularProgressTimerBinding((ConstraintLayout) rootView, lottieAnimationView,
                    progressBar, time, timeUnit);
        }
        // Turns the numeric ID left in id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
