/*
 * Binds the functions-details layout, whose root is a ScrollView, to eight children: an inner
 * ConstraintLayout, a title, three Slider views, and a SwitchMaterial with its image and its
 * container. bind finds the children one by one by id under the root, in alphabetical order of
 * their ids. It gives up at the first absent child and throws a NullPointerException naming it.
 * Once all eight are found, the private constructor stores them, so every public field of an
 * instance refers to a view in the tree under the given root.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;
import com.solsalin.sensowash.ui.common.ui.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * UI code generation by {@link ViewBinding} for `fragment_senso_wash_functions_details.xml`.
 */
public final class FragmentSensoWashFunctionsDetailsBinding implements ViewBinding {
    /**
     * The root of an XML layout.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * The convenient reference from `fragment_senso_wash_functions_details.xml`.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * The convenient reference from `fragment_senso_wash_functions_details.xml`.
     */
    @NonNull
    public final TextView fragmentTitle;

    /**
     * The convenient reference from `fragment_senso_wash_functions_details.xml`.
     */
    @NonNull
    public final Slider sliderIndicatorFirst;

    /**
     * The convenient reference from `fragment_senso_wash_functions_details.xml`.
     */
    @NonNull
    public final Slider sliderIndicatorSecond;

    /**
     * The convenient reference from `fragment_senso_wash_functions_details.xml`.
     */
    @NonNull
    public final Slider sliderIndicatorThird;

    /**
     * The convenient reference from `fragment_senso_wash_functions_details.xml`.
     */
    @NonNull
    public final ImageView switchImage;

    /**
     * The convenient reference from `fragment_senso_wash_functions_details.xml`.
     */
    @NonNull
    public final SwitchMaterial washSwitch;

    /**
     * The convenient reference from `fragment_senso_wash_functions_details.xml`.
     */
    @NonNull
    public final ConstraintLayout washSwitchContainer;

    /**
     * Assigns the fields in parameter order with no checks; bind is the only caller and passes
     * only views it has found.
     */
    private FragmentSensoWashFunctionsDetailsBinding(@NonNull ScrollView rootView,
            @NonNull ConstraintLayout constraintLayout, @NonNull TextView fragmentTitle,
            @NonNull Slider sliderIndicatorFirst, @NonNull Slider sliderIndicatorSecond,
            @NonNull Slider sliderIndicatorThird, @NonNull ImageView switchImage,
            @NonNull SwitchMaterial washSwitch, @NonNull ConstraintLayout washSwitchContainer) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.fragmentTitle = fragmentTitle;
        this.sliderIndicatorFirst = sliderIndicatorFirst;
        this.sliderIndicatorSecond = sliderIndicatorSecond;
        this.sliderIndicatorThird = sliderIndicatorThird;
        this.switchImage = switchImage;
        this.washSwitch = washSwitch;
        this.washSwitchContainer = washSwitchContainer;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the ScrollView root typed as such, so callers can use its scrolling methods
        // without a cast.
        return rootView;
    }

    @NonNull
    public static FragmentSensoWashFunctionsDetailsBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the ScrollView's own layout_ attributes yield no layout
        // params until it is placed in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSensoWashFunctionsDetailsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params here; the view is not attached, which leaves the add
        // under the attachToParent flag below.
        @NonNull
        View view = inflater.inflate(R.layout.fragment_senso_wash_functions_details, parent, false);
        // A true flag with a null parent fails at addView with a NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentSensoWashFunctionsDetailsBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out and report its resource name.
        int id;
        // Each step sets id first and then searches, so at a break id names the view that was not
        // found. Example: with constraintLayout, fragmentTitle and sliderIndicatorFirst present
        // but sliderIndicatorSecond absent, the block exits after the fourth lookup and the
        // message ends in ":id/sliderIndicatorSecond", even if later views are also absent.
        missingId: {
            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.fragmentTitle;
            TextView fragmentTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentTitle == null) {
                break missingId;
            }

            // The three sliders share the Slider type but have distinct ids; each is checked on
            // its own, so the message tells which one is absent.
            id = R.id.sliderIndicatorFirst;
            Slider sliderIndicatorFirst = ViewBindings.findChildViewById(rootView, id);
            if (sliderIndicatorFirst == null) {
                break missingId;
            }

            id = R.id.sliderIndicatorSecond;
            Slider sliderIndicatorSecond = ViewBindings.findChildViewById(rootView, id);
            if (sliderIndicatorSecond == null) {
                break missingId;
            }

            id = R.id.sliderIndicatorThird;
            Slider sliderIndicatorThird = ViewBindings.findChildViewById(rootView, id);
            if (sliderIndicatorThird == null) {
                break missingId;
            }

            id = R.id.switchImage;
            ImageView switchImage = ViewBindings.findChildViewById(rootView, id);
            if (switchImage == null) {
                break missingId;
            }

            // The switch, its image and its container are three separate lookups, and this binding
            // does not link them in any way.
            id = R.id.washSwitch;
            SwitchMaterial washSwitch = ViewBindings.findChildViewById(rootView, id);
            if (washSwitch == null) {
                break missingId;
            }

            id = R.id.washSwitchContainer;
            ConstraintLayout washSwitchContainer = ViewBindings.findChildViewById(rootView, id);
            if (washSwitchContainer == null) {
                break missingId;
            }

            // A root that is not a ScrollView throws a ClassCastException at this cast, which runs
            // only after the eight lookups.
            return new FragmentSensoWashFunctionsDetailsBinding((ScrollView) rootView, constraintLayout,
                    fragmentTitle, sliderIndicatorFirst, sliderIndicatorSecond, sliderIndicatorThird,
                    switchImage, washSwitch, washSwitchContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
