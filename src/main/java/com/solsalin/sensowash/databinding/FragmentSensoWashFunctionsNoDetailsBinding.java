/*
 * Binds the no-details variant of the functions layout: a ConstraintLayout root holding a title
 * TextView and a subtitle TextView. One public field is the root itself, taken from the argument
 * by a cast instead of by lookup, because ViewBindings.findChildViewById searches only below the
 * root. bind then finds the two text views by id and throws a NullPointerException naming the
 * first one it cannot find. Otherwise it builds the binding through the private constructor.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;

/**
 * UI code generation by {@link ViewBinding} for `fragment_senso_wash_functions_no_details.xml`.
 */
public final class FragmentSensoWashFunctionsNoDetailsBinding implements ViewBinding {
    /**
     * The root of an XML layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The convenient reference from `fragment_senso_wash_functions_no_details.xml`.
     */
    @NonNull
    public final ConstraintLayout sensoWashFragmentFunctionsDetailFragmentTitleAndSubtitleConstraintLayout;

    /**
     * The convenient reference from `fragment_senso_wash_functions_no_details.xml`.
     */
    @NonNull
    public final TextView sensoWashFragmentFunctionsNoDetailsFragmentSubtitle;

    /**
     * The convenient reference from `fragment_senso_wash_functions_no_details.xml`.
     */
    @NonNull
    public final TextView sensoWashFragmentFunctionsNoDetailsFragmentTitle;

    /**
     * bind passes the same object for rootView and the title-and-subtitle field, so either one
     * reaches the layout root.
     */
    private FragmentSensoWashFunctionsNoDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout sensoWashFragmentFunctionsDetailFragmentTitleAndSubtitleConstraintLayout,
            @NonNull TextView sensoWashFragmentFunctionsNoDetailsFragmentSubtitle,
            @NonNull TextView sensoWashFragmentFunctionsNoDetailsFragmentTitle) {
        this.rootView = rootView;
        this.sensoWashFragmentFunctionsDetailFragmentTitleAndSubtitleConstraintLayout = sensoWashFragmentFunctionsDetailFragmentTitleAndSubtitleConstraintLayout;
        this.sensoWashFragmentFunctionsNoDetailsFragmentSubtitle = sensoWashFragmentFunctionsNoDetailsFragmentSubtitle;
        this.sensoWashFragmentFunctionsNoDetailsFragmentTitle = sensoWashFragmentFunctionsNoDetailsFragmentTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This is the same object as
        // sensoWashFragmentFunctionsDetailFragmentTitleAndSubtitleConstraintLayout.
        return rootView;
    }

    @NonNull
    public static FragmentSensoWashFunctionsNoDetailsBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the root's layout_ attributes produce no layout params
        // at this point.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSensoWashFunctionsNoDetailsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent shapes the layout params; attaching is left to the flag, and a true
        // flag needs a non-null parent for addView to succeed.
        @NonNull
        View view = inflater.inflate(R.layout.fragment_senso_wash_functions_no_details, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentSensoWashFunctionsNoDetailsBinding bind(@NonNull View rootView) {
        // The root view itself is the title-and-subtitle container.
        ConstraintLayout sensoWashFragmentFunctionsDetailFragmentTitleAndSubtitleConstraintLayout = (ConstraintLayout) rootView;

        // id holds the last id tried, so when a lookup misses, the report below names that view.
        // The subtitle is tried before the title, so if both are absent the message names the
        // subtitle.
        int id;
        missingId: {
            id = R.id.sensoWashFragmentFunctionsNoDetailsFragmentSubtitle;
            TextView sensoWashFragmentFunctionsNoDetailsFragmentSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (sensoWashFragmentFunctionsNoDetailsFragmentSubtitle == null) {
                break missingId;
            }

            id = R.id.sensoWashFragmentFunctionsNoDetailsFragmentTitle;
            TextView sensoWashFragmentFunctionsNoDetailsFragmentTitle = ViewBindings.findChildViewById(rootView, id);
            if (sensoWashFragmentFunctionsNoDetailsFragmentTitle == null) {
                break missingId;
            }

            // The root is cast here and once more above. The earlier cast runs before any lookup,
            // so a root that is not a ConstraintLayout throws a ClassCastException before any
            // missing-view check.
            return new FragmentSensoWashFunctionsNoDetailsBinding((ConstraintLayout) rootView,
                    sensoWashFragmentFunctionsDetailFragmentTitleAndSubtitleConstraintLayout,
                    sensoWashFragmentFunctionsNoDetailsFragmentSubtitle,
                    sensoWashFragmentFunctionsNoDetailsFragmentTitle);
        }
        // getResourceName turns the id into its "package:id/name" string; an id unknown to the
        // root's resources makes it throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
