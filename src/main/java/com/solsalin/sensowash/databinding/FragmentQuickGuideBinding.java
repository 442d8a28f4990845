/*
 * Holds typed references to the quick-guide layout's ConstraintLayout root, its RecyclerView and
 * its title TextView. Both inflate overloads lead into bind, which looks up each child by id under
 * the root and passes them to the private constructor, so every instance has all of its fields
 * filled. A missing child stops binding with a NullPointerException naming its id. A root that is
 * not a ConstraintLayout fails the cast with a ClassCastException.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;

/**
 * UI code generation by {@link ViewBinding} for `fragment_quick_guide.xml`.
 */
public final class FragmentQuickGuideBinding implements ViewBinding {
    /**
     * The root of an XML layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The convenient reference from `fragment_quick_guide.xml`.
     */
    @NonNull
    public final RecyclerView quickGuideRecyclerView;

    /**
     * The convenient reference from `fragment_quick_guide.xml`.
     */
    @NonNull
    public final TextView viewPagerTitleText;

    private FragmentQuickGuideBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView quickGuideRecyclerView, @NonNull TextView viewPagerTitleText) {
        this.rootView = rootView;
        this.quickGuideRecyclerView = quickGuideRecyclerView;
        this.viewPagerTitleText = viewPagerTitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQuickGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into layout params
        // until something adds the view to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQuickGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When given, the parent only supplies layout params, and attaching happens below;
        // attachToParent true with a null parent makes addView throw a NullPointerException.
        @NonNull
        View view = inflater.inflate(R.layout.fragment_quick_guide, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentQuickGuideBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out and report its resource name.
        int id;
        // Example: if the RecyclerView is found but the title is not, id still holds
        // R.id.viewPagerTitleText at the break, so the message ends in ":id/viewPagerTitleText".
        missingId: {
            id = R.id.quickGuideRecyclerView;
            RecyclerView quickGuideRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (quickGuideRecyclerView == null) {
                break missingId;
            }

            id = R.id.viewPagerTitleText;
            TextView viewPagerTitleText = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerTitleText == null) {
                break missingId;
            }

            return new FragmentQuickGuideBinding((ConstraintLayout) rootView, quickGuideRecyclerView,
                    viewPagerTitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
