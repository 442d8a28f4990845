/*
 * Shows one quick guide item in an alert dialog that cannot be cancelled, with a title, an icon
 * and a subtitle. onCreateDialog inflates and fills the layout, and the close button dismisses the
 * dialog. A flag in the companion object records whether a quick guide dialog is showing, and all
 * instances share it.
 */
package com.solsalin.sensowash.ui.quickguide.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.solsalin.sensowash.R
import com.solsalin.sensowash.ui.quickguide.QuickGuideItem

class QuickGuideDialog(val item: QuickGuideItem) : DialogFragment() {

    companion object {
        const val TAG = "QuickGuideFragment"

        /**
         * Set by show and cleared by the close button; other ways of dismissing the dialog leave
         * it unchanged.
         */
        var isShown: Boolean = false
    }

    fun show(manager: FragmentManager) {
        // With cancelling turned off, back presses and touches outside the dialog do not dismiss
        // it, so the user closes it with the close button.
        isCancelable = false
        isShown = true
        super.show(manager, TAG)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView = layoutInflater.inflate(R.layout.dialog_quick_guide, null)

        dialogView.findViewById<TextView>(R.id.quickGuideDialogTitleText).also { titleText ->
            item.titleStringId?.let { strId -> titleText?.text = resources.getString(strId) }
        }

        dialogView.findViewById<ImageView>(R.id.quickGuideDialogIconImage).also { iconImageView ->
            item.resImageId?.let { resId -> iconImageView.setImageResource(resId) }
            iconImageView?.visibility = item.shouldImageBeVisible
        }

        dialogView.findViewById<TextView>(R.id.quickGuideDialogSubtitleText).also { subtitleTextView ->
            item.subTitleStringId?.let { strId -> subtitleTextView?.text = resources.getString(strId) }
        }

        dialogView.findViewById<ImageView>(R.id.quickCloseButton).setOnClickListener { closeButtonPressed() }

        return AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .create()
    }

    private fun closeButtonPressed() {
        isShown = false
        dismiss()
    }

}
