/*
 * Binds the dialog_quick_guide layout, exposing two ImageViews and title and subtitle text views
 * under a LinearLayout root. inflate loads the layout and hands the root to bind, which looks up
 * each child by ID in field order. bind builds the binding only when all four exist; otherwise it
 * throws with the resource name of the first one missing. Every field is final and non-null once
 * constructed.
 */
package com.solsalin.sensowash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsalin.sensowash.R;

@SuppressWarnings("ALL")
public final class DialogQuickGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Declared as ImageView, so the view with ID quickCloseButton must be an ImageView or a
     * subclass, or bind fails with ClassCastException.
     */
    @NonNull
    public final ImageView quickCloseButton;
    @NonNull
    public final ImageView quickGuideDialogIconImage;
    @NonNull
    public final TextView quickGuideDialogSubtitleText;
    @NonNull
    public final TextView quickGuideDialogTitleText;

    private DialogQuickGuideBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView quickCloseButton, @NonNull ImageView quickGuideDialogIconImage,
            @NonNull TextView quickGuideDialogSubtitleText,
            @NonNull TextView quickGuideDialogTitleText) {
        this.rootView = rootView;
        this.quickCloseButton = quickCloseButton;
        this.quickGuideDialogIconImage = quickGuideDialogIconImage;
        this.quickGuideDialogSubtitleText = quickGuideDialogSubtitleText;
        this.quickGuideDialogTitleText = quickGuideDialogTitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogQuickGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogQuickGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False makes inflate return the layout root for bind instead of the parent; it is
        // attached afterwards only on request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_quick_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogQuickGuideBinding bind(@NonNull View rootView) {
        int id;
        // If quickGuideDialogSubtitleText is missing, the break leaves id at that ID and
        // quickGuideDialogTitleText is never looked up.
        missingId: {
            id = R.id.quickCloseButton;
            ImageView quickCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (quickCloseButton == null) {
                break missingId;
            }

            id = R.id.quickGuideDialogIconImage;
            ImageView quickGuideDialogIconImage = ViewBindings.findChildViewById(rootView, id);
            if (quickGuideDialogIconImage == null) {
                break missingId;
            }

            id = R.id.quickGuideDialogSubtitleText;
            TextView quickGuideDialogSubtitleText = ViewBindings.findChildViewById(rootView, id);
            if (quickGuideDialogSubtitleText == null) {
                break missingId;
            }

            id = R.id.quickGuideDialogTitleText;
            TextView quickGuideDialogTitleText = ViewBindings.findChildViewById(rootView, id);
            if (quickGuideDialogTitleText == null) {
                break missingId;
            }

            return new DialogQuickGuideBinding((LinearLayout) rootView, quickCloseButton,
                    quickGuideDialogIconImage, quickGuideDialogSubtitleText,
                    quickGuideDialogTitleText);
        }
        // Turns the numeric ID left in id into its full resource name so the exception names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
