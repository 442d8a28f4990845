/*
 * Shows a modal warning built from a WarningDialogItem and hides each text row whose value is
 * null. show makes the dialog non-cancelable, raises the shared isShown flag and hands the
 * fragment to the manager, and onCreateDialog then inflates and fills the layout. Pressing the
 * close button clears isShown and passes the dialog to the action registered through
 * setCloseAction. The close handler does not dismiss the dialog itself, so the caller's action
 * decides what happens next.
 */
package com.solsalin.sensowash.ui.settings.care.descaling.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.solsalin.sensowash.R

class WarningDialog(val item: WarningDialogItem) : DialogFragment() {

    companion object {
        const val TAG = "WarningDialog"
        /**
         * Shared by every instance through the companion object. It is set in show and cleared
         * only by the close button handler.
         */
        var isShown = false
    }

    //MARK: - Properties
    private var closeAction: ((dialog: WarningDialog) -> Unit)? = null

    /**
     * Register this before the user can press close. Without an action, pressing close only clears
     * isShown.
     */
    fun setCloseAction(action: (dialog: WarningDialog) -> Unit) {
        closeAction = action
    }

    //MARK: - Public
    fun show(manager: FragmentManager) {
        // With cancel disabled, back presses and outside taps leave the dialog open, so the close
        // button is the only exit its own UI offers.
        this.isCancelable = false
        isShown = true
        super.show(manager, TAG)
    }

    //MARK: - Override
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The root is null because the AlertDialog below supplies the container for this view.
        val dialogView = layoutInflater.inflate(R.layout.dialog_waning, null)

        val titleTextView = dialogView.findViewById<TextView>(R.id.warningDialogTitle)
        val title = item.title
        // A null title removes the row with GONE rather than INVISIBLE, so the layout collapses
        // and leaves no empty gap.
        if (title != null) {
            titleTextView?.setText(title)
        } else {
            titleTextView?.visibility = View.GONE
        }

        val subtitleTextView = dialogView.findViewById<TextView>(R.id.warningDialogSubtitle)
        val subtitle = item.subtitle
        if (subtitle != null) {
            subtitleTextView?.setText(subtitle)
        } else {
            subtitleTextView?.visibility = View.GONE
        }

        val secondSubtitleTextView = dialogView.findViewById<TextView>(R.id.warningDialogSecondSubtitle)
        val secondSubtitle = item.secondSubtitle
        if (secondSubtitle != null) {
            secondSubtitleTextView?.setText(secondSubtitle)
        } else {
            secondSubtitleTextView?.visibility = View.GONE
        }

        val errorCodeTextView = dialogView.findViewById<TextView>(R.id.warningDialogErrorCode)
        val errorCodeDotImageView = dialogView.findViewById<ImageView>(R.id.warningDialogErrorCodeDot)
        val errorCodeTitle = item.errorCodeTitle
        // The error code text and its dot image are shown or hidden together, so the dot never
        // appears on its own.
        if (errorCodeTitle != null) {
            errorCodeTextView.setText(errorCodeTitle)
        } else {
            errorCodeTextView.visibility = View.GONE
            errorCodeDotImageView.visibility = View.GONE
        }

        val closeButton = dialogView.findViewById<ImageView>(R.id.warningDialogCloseButton)
        // The listener goes through closeButtonPressed so that isShown is reset before the
        // caller's action runs.
        closeButton.setOnClickListener { closeButtonPressed() }

        //setup dialog builder
        return AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .create()
    }

    //MARK: - Action
    private fun closeButtonPressed() {
        isShown = false
        closeAction?.invoke(this)
    }
}
