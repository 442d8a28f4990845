/*
 * Binds the SensoWash fragment layout's ConstraintLayout root to four typed children: three
 * LinearLayouts and a FragmentContainerView. inflate builds the view tree and passes it to bind.
 * bind looks up each child by id in a fixed order and stops at the first one that is absent. Only
 * a complete set reaches the private constructor, so a caller holding a binding can use every
 * field without null checks.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;

/**
 * UI code generation by {@link ViewBinding} for `fragment_senso_wash.xml`.
 */
public final class FragmentSensoWashBinding implements ViewBinding {
    /**
     * The root of an XML layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The convenient reference from `fragment_senso_wash.xml`.
     */
    @NonNull
    public final LinearLayout buttonContainerView;

    /**
     * The convenient reference from `fragment_senso_wash.xml`.
     */
    @NonNull
    public final FragmentContainerView sensoWashFragmentFunctionsDetailFragmentContainer;

    /**
     * The convenient reference from `fragment_senso_wash.xml`.
     */
    @NonNull
    public final LinearLayout sensoWashFragmentRightHandSideLayout;

    /**
     * The convenient reference from `fragment_senso_wash.xml`.
     */
    @NonNull
    public final LinearLayout sensoWashFragmentVerticalLinearLayout;

    /**
     * Stores views that have already been found and does no checks of its own; bind is its only
     * caller.
     */
    private FragmentSensoWashBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout buttonContainerView,
            @NonNull FragmentContainerView sensoWashFragmentFunctionsDetailFragmentContainer,
            @NonNull LinearLayout sensoWashFragmentRightHandSideLayout,
            @NonNull LinearLayout sensoWashFragmentVerticalLinearLayout) {
        this.rootView = rootView;
        this.buttonContainerView = buttonContainerView;
        this.sensoWashFragmentFunctionsDetailFragmentContainer = sensoWashFragmentFunctionsDetailFragmentContainer;
        this.sensoWashFragmentRightHandSideLayout = sensoWashFragmentRightHandSideLayout;
        this.sensoWashFragmentVerticalLinearLayout = sensoWashFragmentVerticalLinearLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root every time; the covariant ConstraintLayout return type saves
        // callers a cast from View.
        return rootView;
    }

    @NonNull
    public static FragmentSensoWashBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the root's layout_ attributes give
        // no layout params until it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSensoWashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater derive layout params from it while
        // leaving the add to the step below.
        @NonNull
        View view = inflater.inflate(R.layout.fragment_senso_wash, parent, false);
        // attachToParent true needs a non-null parent; otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentSensoWashBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out and report its resource name.
        int id;
        // id is reassigned before each lookup, so after a break it holds the id of the first
        // missing view. For example, if only sensoWashFragmentRightHandSideLayout is absent, the
        // first two lookups succeed and the message names that id.
        missingId: {
            id = R.id.buttonContainerView;
            LinearLayout buttonContainerView = ViewBindings.findChildViewById(rootView, id);
            if (buttonContainerView == null) {
                break missingId;
            }

            // The binding holds only the container view, typed as FragmentContainerView, and not
            // any fragment placed in it.
            id = R.id.sensoWashFragmentFunctionsDetailFragmentContainer;
            FragmentContainerView sensoWashFragmentFunctionsDetailFragmentContainer = ViewBindings
                    .findChildViewById(rootView, id);
            if (sensoWashFragmentFunctionsDetailFragmentContainer == null) {
                break missingId;
            }

            id = R.id.sensoWashFragmentRightHandSideLayout;
            LinearLayout sensoWashFragmentRightHandSideLayout = ViewBindings.findChildViewById(rootView, id);
            if (sensoWashFragmentRightHandSideLayout == null) {
                break missingId;
            }

            id = R.id.sensoWashFragmentVerticalLinearLayout;
            LinearLayout sensoWashFragmentVerticalLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (sensoWashFragmentVerticalLinearLayout == null) {
                break missingId;
            }

            // If bind is handed a root of another type, this cast throws a ClassCastException even
            // after all four children were found.
            return new FragmentSensoWashBinding((ConstraintLayout) rootView, buttonContainerView,
                    sensoWashFragmentFunctionsDetailFragmentContainer, sensoWashFragmentRightHandSideLayout,
                    sensoWashFragmentVerticalLinearLayout);
        }
        // getResourceName gives the "package:type/entry" form of the id, and throws
        // Resources.NotFoundException if the root's resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
