/*
 * Binds the settings layout: a ConstraintLayout root, a title TextView and eight panels, each
 * panel exposed as its own layout's binding rather than as a plain view. bind looks up each panel
 * view by id under the root and, once it is found, passes it to that panel binding's bind, so the
 * whole settings screen is bound in one call. The first absent view ends the lookups with a
 * NullPointerException naming its id. Only when all nine views are found and the panels wrapped
 * does the private constructor store them. Panel ids are snake_case while the fields are
 * camelCase, so searching for a field name will not find its id.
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
 * UI code generation by {@link ViewBinding} for `fragment_settings.xml`.
 */
public final class FragmentSettingsBinding implements ViewBinding {
    /**
     * The root of an XML layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The convenient reference from `fragment_settings.xml`.
     */
    @NonNull
    public final FragmentSettingsDeodorizationLayoutBinding deodorizationLayoutPanel;

    /**
     * The convenient reference from `fragment_settings.xml`.
     */
    @NonNull
    public final FragmentSettingsDryerLayoutBinding dryerLayoutPanel;

    /**
     * The convenient reference from `fragment_settings.xml`.
     */
    @NonNull
    public final FragmentSettingsFlushLayoutBinding flushLayoutPanel;

    /**
     * The convenient reference from `fragment_settings.xml`.
     */
    @NonNull
    public final FragmentSettingsHygieneLayoutBinding hygieneLayoutPanel;

    /**
     * The convenient reference from `fragment_settings.xml`.
     */
    @NonNull
    public final FragmentSettingsLidLayoutBinding lidLayoutPanel;

    /**
     * The convenient reference from `fragment_settings.xml`.
     */
    @NonNull
    public final FragmentSettingsLightsAndSoundLayoutBinding lightsAndSoundLayoutPanel;

    /**
     * The convenient reference from `fragment_settings.xml`.
     */
    @NonNull
    public final FragmentSettingsSeatLayoutBinding seatLayoutPanel;

    /**
     * The convenient reference from `fragment_settings.xml`.
     */
    @NonNull
    public final TextView settingsFragmentTitle;

    /**
     * The convenient reference from `fragment_settings.xml`.
     */
    @NonNull
    public final FragmentSettingsWashLayoutBinding washLayoutPanel;

    /**
     * Receives panel bindings already built by bind, plus the title view; nothing is checked here.
     */
    private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentSettingsDeodorizationLayoutBinding deodorizationLayoutPanel,
            @NonNull FragmentSettingsDryerLayoutBinding dryerLayoutPanel,
            @NonNull FragmentSettingsFlushLayoutBinding flushLayoutPanel,
            @NonNull FragmentSettingsHygieneLayoutBinding hygieneLayoutPanel,
            @NonNull FragmentSettingsLidLayoutBinding lidLayoutPanel,
            @NonNull FragmentSettingsLightsAndSoundLayoutBinding lightsAndSoundLayoutPanel,
            @NonNull FragmentSettingsSeatLayoutBinding seatLayoutPanel,
            @NonNull TextView settingsFragmentTitle,
            @NonNull FragmentSettingsWashLayoutBinding washLayoutPanel) {
        this.rootView = rootView;
        this.deodorizationLayoutPanel = deodorizationLayoutPanel;
        this.dryerLayoutPanel = dryerLayoutPanel;
        this.flushLayoutPanel = flushLayoutPanel;
        this.hygieneLayoutPanel = hygieneLayoutPanel;
        this.lidLayoutPanel = lidLayoutPanel;
        this.lightsAndSoundLayoutPanel = lightsAndSoundLayoutPanel;
        this.seatLayoutPanel = seatLayoutPanel;
        this.settingsFragmentTitle = settingsFragmentTitle;
        this.washLayoutPanel = washLayoutPanel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This is always the view bind was given, cast to ConstraintLayout.
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the root's layout_ attributes give no layout params
        // yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When present, the parent only supplies layout params; attaching happens below under the
        // flag.
        @NonNull
        View view = inflater.inflate(R.layout.fragment_settings, parent, false);
        // A true flag requires a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out and report its resource name.
        int id;
        // Each panel view is wrapped right after its null check, so wrapping follows id order and
        // stops at the first absent panel. Panels before it have already been wrapped, and that
        // work is discarded when the exception is thrown.
        missingId: {
            id = R.id.deodorization_layout_panel;
            View deodorizationLayoutPanel = ViewBindings.findChildViewById(rootView, id);
            if (deodorizationLayoutPanel == null) {
                break missingId;
            }
            // An exception thrown inside a panel binding's bind propagates straight out. It does
            // not reach the missing-id report below, because that report is reached only through a
            // break.
            FragmentSettingsDeodorizationLayoutBinding binding_deodorizationLayoutPanel = FragmentSettingsDeodorizationLayoutBinding.bind(deodorizationLayoutPanel);

            id = R.id.dryer_layout_panel;
            View dryerLayoutPanel = ViewBindings.findChildViewById(rootView, id);
            if (dryerLayoutPanel == null) {
                break missingId;
            }
            FragmentSettingsDryerLayoutBinding binding_dryerLayoutPanel = FragmentSettingsDryerLayoutBinding.bind(dryerLayoutPanel);

            id = R.id.flush_layout_panel;
            View flushLayoutPanel = ViewBindings.findChildViewById(rootView, id);
            if (flushLayoutPanel == null) {
                break missingId;
            }
            FragmentSettingsFlushLayoutBinding binding_flushLayoutPanel = FragmentSettingsFlushLayoutBinding.bind(flushLayoutPanel);

            id = R.id.hygiene_layout_panel;
            View hygieneLayoutPanel = ViewBindings.findChildViewById(rootView, id);
            if (hygieneLayoutPanel == null) {
                break missingId;
            }
            FragmentSettingsHygieneLayoutBinding binding_hygieneLayoutPanel = FragmentSettingsHygieneLayoutBinding.bind(hygieneLayoutPanel);

            id = R.id.lid_layout_panel;
            View lidLayoutPanel = ViewBindings.findChildViewById(rootView, id);
            if (lidLayoutPanel == null) {
                break missingId;
            }
            FragmentSettingsLidLayoutBinding binding_lidLayoutPanel = FragmentSettingsLidLayoutBinding.bind(lidLayoutPanel);

            id = R.id.lights_and_sound_layout_panel;
            View lightsAndSoundLayoutPanel = ViewBindings.findChildViewById(rootView, id);
            if (lightsAndSoundLayoutPanel == null) {
                break missingId;
            }
            FragmentSettingsLightsAndSoundLayoutBinding binding_lightsAndSoundLayoutPanel = FragmentSettingsLightsAndSoundLayoutBinding.bind(lightsAndSoundLayoutPanel);

            id = R.id.seat_layout_panel;
            View seatLayoutPanel = ViewBindings.findChildViewById(rootView, id);
            if (seatLayoutPanel == null) {
                break missingId;
            }
            FragmentSettingsSeatLayoutBinding binding_seatLayoutPanel = FragmentSettingsSeatLayoutBinding.bind(seatLayoutPanel);

            // The title is the one plain view here: it is stored as found, with no nested bind
            // step.
            id = R.id.settingsFragmentTitle;
            TextView settingsFragmentTitle = ViewBindings.findChildViewById(rootView, id);
            if (settingsFragmentTitle == null) {
                break missingId;
            }

            // Example: if every panel but wash_layout_panel is present, seven panels are wrapped
            // and the title is found. The break then leaves id at R.id.wash_layout_panel, so the
            // message ends in ":id/wash_layout_panel".
            id = R.id.wash_layout_panel;
            View washLayoutPanel = ViewBindings.findChildViewById(rootView, id);
            if (washLayoutPanel == null) {
                break missingId;
            }
            FragmentSettingsWashLayoutBinding binding_washLayoutPanel = FragmentSettingsWashLayoutBinding.bind(washLayoutPanel);

            // The arguments follow the constructor's order, with the title between the seat and
            // wash panels. Each panel binding has its own type, so a misplaced one fails to
            // compile.
            return new FragmentSettingsBinding((ConstraintLayout) rootView,
                    binding_deodorizationLayoutPanel, binding_dryerLayoutPanel,
                    binding_flushLayoutPanel, binding_hygieneLayoutPanel, binding_lidLayoutPanel,
                    binding_lightsAndSoundLayoutPanel, binding_seatLayoutPanel, settingsFragmentTitle,
                    binding_washLayoutPanel);
        }
        // getResourceName gives the "package:id/name" form of the id, and throws
        // Resources.NotFoundException if the root's resources do not know it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
