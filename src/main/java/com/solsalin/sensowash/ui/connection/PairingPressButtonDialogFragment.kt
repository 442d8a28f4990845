/*
 * Shows a fixed pairing instruction layout with one OK button and tracks in the shared companion
 * flag isShown whether it is on screen. show sets the flag and adds the fragment under TAG.
 * Pressing OK or calling dismiss clears the flag, and onStart restyles the positive button once
 * the dialog exists.
 */
package com.solsalin.sensowash.ui.connection

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.solsalin.sensowash.R

class PairingPressButtonDialogFragment : DialogFragment() {

    companion object {
        const val TAG = "PressPairingButtonDialog"

        var isShown = false
    }

    fun show(manager: FragmentManager) {
        isShown = true

        super.show(manager, TAG)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView = layoutInflater.inflate(R.layout.dialog_press_pairing_button, null)

        return AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .setPositiveButton(getString(R.string.ok)) { _, _ ->
                okPressed()
            }
            .create()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog as? AlertDialog
        val positiveButton = dialog?.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton?.setTextAppearance(R.style.solsalinOutlineButtonTextStyle)
    }

    /**
     * Only clears the flag, because the AlertDialog closes itself after a positive-button click.
     */
    private fun okPressed() {
        isShown = false
    }

    override fun dismiss() {
        super.dismiss()
        isShown = false
    }
}
