/*
 * Shows a non-cancelable dialog that names two devices and asks the user whether to merge them.
 * The first and last list entries fill the two device labels. The Yes and No buttons each pass the
 * full item list to the callback. Neither listener calls dismiss(), so the dialog stays open until
 * the code behind the callback closes it.
 */
package com.solsalin.sensowash.ui.connection

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.solsalin.sensowash.R
import com.solsalin.sensowash.ui.common.ui.button.SolidButton
import com.solsalin.sensowash.ui.common.ui.extensions.setBackgroundWithTintColor
import com.solsalin.sensowash.ui.connection.list.ConnectionListItem
import com.solsalin.sensowash.ui.connection.list.ConnectionListSingleItem

class BluetoothMergeDevicesDialogFragment(
    private val items: List<ConnectionListItem>,
    private val callback: BluetoothMergeDevicesCallback
) : DialogFragment() {

    companion object {
        private const val TAG = "BluetoothMergeDevicesDialogFragment"
    }

    /**
     * isCancelable is set before show() so that Back cannot close the dialog.
     */
    fun show(manager: FragmentManager) {
        isCancelable = false
        this.show(manager, TAG)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogInflater = layoutInflater
        val dialogView = dialogInflater.inflate(R.layout.dialog_bluetooth_merge_devices, null)
        val dialogText = dialogView.findViewById<TextView>(R.id.bluetooth_merge_dialog_text).also {
            it.setBackgroundWithTintColor(R.drawable.solid_button_ripple, R.color.grey_light)
        }
        // An empty list, or an entry that is not a ConnectionListSingleItem, leaves a blank label.
        // A one-item list shows the same title in both labels.
        dialogView.findViewById<TextView>(R.id.device_1).text = (items.firstOrNull() as? ConnectionListSingleItem)?.title ?: ""
        dialogView.findViewById<TextView>(R.id.device_2).text = (items.lastOrNull() as? ConnectionListSingleItem)?.title ?: ""

        val yesButton = dialogView.findViewById<SolidButton>(R.id.yes_button)
        val noButton = dialogView.findViewById<SolidButton>(R.id.no_button).also {
            it.setBackgroundWithTintColor(R.drawable.solid_button_ripple, R.color.solidNoButtonBackground)
        }

        // The whole list is passed, not only the two titles shown, so the receiver sees every item
        // that was offered.
        yesButton.setOnClickListener {
            callback.onYesButtonClicked(items)
        }
        noButton.setOnClickListener {
            callback.onNoButtonClicked(items)
        }

        return AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .create()
    }

    interface BluetoothMergeDevicesCallback {
        fun onYesButtonClicked(items: List<ConnectionListItem>)
        fun onNoButtonClicked(items: List<ConnectionListItem>)
    }
}
