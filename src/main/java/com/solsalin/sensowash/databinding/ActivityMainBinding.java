/*
 * Gives typed, non-null references to the drawer, fragment container, navigation view and toolbar
 * of the activity_main layout, so callers skip repeated ID lookups. Both inflate overloads load
 * the layout and pass its root to bind. bind finds the four children by ID in a fixed order and
 * builds an instance only when all are present. The toolbar view is wrapped in its own
 * SensowashToolbarBinding rather than kept as a raw view. All fields are final and set once in the
 * private constructor, so a binding never changes after bind returns.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;
import com.google.android.material.navigation.NavigationView;

@SuppressWarnings("ALL")
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final FragmentContainerView navHostFragmentContainer;
    @NonNull
    public final NavigationView navView;
    /**
     * Child binding that bind builds from the view with ID toolbarLayout, so toolbar children are
     * reached through it rather than looked up again.
     */
    @NonNull
    public final SensowashToolbarBinding toolbarLayout;

    private ActivityMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull DrawerLayout drawerLayout, @NonNull FragmentContainerView navHostFragmentContainer,
            @NonNull NavigationView navView, @NonNull SensowashToolbarBinding toolbarLayout) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.navHostFragmentContainer = navHostFragmentContainer;
        this.navView = navView;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root instead of the parent, which is
        // what bind needs; attaching is then done by hand, and a true attachToParent requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it naming the first missing view; for
        // example, a layout lacking navView skips the toolbar lookup and reports navView.
        missingId: {
            id = R.id.drawerLayout;
            DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
            if (drawerLayout == null) {
                break missingId;
            }

            id = R.id.navHostFragmentContainer;
            FragmentContainerView navHostFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (navHostFragmentContainer == null) {
                break missingId;
            }

            id = R.id.navView;
            NavigationView navView = ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }

            id = R.id.toolbarLayout;
            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            SensowashToolbarBinding binding_toolbarLayout = SensowashToolbarBinding.bind(toolbarLayout);

            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new ActivityMainBinding((ConstraintLayout) rootView, drawerLayout,
                    navHostFragmentContainer, navView, binding_toolbarLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
