/*
 * Shows a pairing guide that cannot be cancelled, with message text that depends on the toilet
 * model, and reports the OK press to the caller. The caller invokes show(manager), which sets the
 * shared isShown flag and adds the dialog under TAG. onCreateDialog then picks one of three
 * strings for BLE_TOILET, SYSTEM_A2 or SERIAL_TOILET, and onStart styles the positive button.
 * Pressing OK clears isShown before passing the press on to OkButtonPressedCallback.
 */
package com.solsalin.sensowash.ui.connection

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.solsalin.sensowash.R
import com.solsalin.sensowash.variants.ble.VariantConstants.ToiletModel

class PairingBluetoothGuidingDialogFragment(private val toiletModel: ToiletModel, val callback: OkButtonPressedCallback) : DialogFragment() {

    interface OkButtonPressedCallback {
        fun okPressed()
    }

    companion object {
        const val TAG = "PairingBluetoothGuidingDialogFragment"

        /**
         * Lives in the companion, so every instance shares it and it can be read without one; show
         * sets it to true and an OK press sets it to false.
         */
        var isShown = false
    }

    fun show(manager: FragmentManager) {
        // Set before super.show so back presses and taps outside cannot close the dialog, which
        // leaves OK as the user's way out.
        isCancelable = false
        isShown = true

        super.show(manager, TAG)
    }

    override fun dismiss() {
        super.dismiss()
        PairingPressButtonDialogFragment.isShown = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView = layoutInflater.inflate(R.layout.dialog_bluetooth_pairing_guide, null)
        dialogView.findViewById<TextView>(R.id.bluetooth_guiding_dialog_text)?.also { textView ->
            when (toiletModel) {
                ToiletModel.BLE_TOILET -> {
                    textView.text =
                        resources.getString(R.string.connection_bluetooth_guiding_dialog_long_press_button_message)
                }
                ToiletModel.SYSTEM_A2 -> {
                    textView.text =
                        resources.getString(R.string.connection_bluetooth_guiding_dialog_long_press_button_a2_message)
                }
                ToiletModel.SERIAL_TOILET -> {
                    textView.text =
                        resources.getString(R.string.connection_bluetooth_guiding_dialog_select_device_from_list_message)
                }
            }
        }

        return AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .setPositiveButton(getString(R.string.ok)) { _, _ ->
                okPressed()
            }
            .create()
    }

    override fun onStart() {
        super.onStart()
        // AlertDialog buttons can be fetched only once the dialog has been shown, which
        // super.onStart does, so the styling sits here and not in onCreateDialog.
        val dialog = dialog as? AlertDialog
        val positiveButton = dialog?.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton?.setTextAppearance(R.style.solsalinOutlineButtonTextStyle)
    }

    private fun okPressed() {
        isShown = false
        callback.okPressed()
    }
}
