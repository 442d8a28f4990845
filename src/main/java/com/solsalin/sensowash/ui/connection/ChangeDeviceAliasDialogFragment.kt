/*
 * Lets the user rename a device's alias. The dialog fills an editable field with the item's
 * current title and hands the edited text back through the callback when OK is pressed. The field
 * is kept in a property so that the OK handler can read it after onCreateDialog has returned.
 */
package com.solsalin.sensowash.ui.connection

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.solsalin.sensowash.R
import com.solsalin.sensowash.ui.connection.list.ConnectionListSingleItem

class ChangeDeviceAliasDialogFragment(val item: ConnectionListSingleItem, val callback: ChanceDeviceAliasCallback) : DialogFragment() {
    interface ChanceDeviceAliasCallback {
        fun onChangeName(item: ConnectionListSingleItem, newAliasName: String)
    }

    companion object {
        const val TAG = "ChangeDeviceAliasDialog"
    }

    /**
     * Set in onCreateDialog; it stays null if the layout has no view with that ID.
     */
    var editText: EditText? = null

    fun show(manager: FragmentManager) {
        isCancelable = false
        this.show(manager, TAG)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogInflater = layoutInflater
        val dialogView = dialogInflater.inflate(R.layout.dialog_change_device_alias, null)
        // A null title leaves the field with the layout's default text.
        editText = dialogView.findViewById<EditText>(R.id.deviceNameAliasText)?.also { editText ->
            item.title?.let {
                editText.setText(it, TextView.BufferType.EDITABLE)
            }
        }

        return AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .setTitle(resources.getString(R.string.connection_change_name))
            .setPositiveButton(getString(R.string.ok)) { _, _ -> changeDeviceNameAlias() }
            .create()
    }

    /**
     * Dialog buttons exist only once the dialog is shown, so the OK button's style is set here
     * rather than in onCreateDialog.
     */
    override fun onStart() {
        super.onStart()
        (dialog as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextAppearance(R.style.solsalinOutlineButtonTextStyle)
    }

    /**
     * Passes the text exactly as typed, which may be empty and is not trimmed. If editText is
     * null, the callback is not called.
     */
    private fun changeDeviceNameAlias() {
        editText?.run {
            callback.onChangeName(item, text.toString())
        }
    }
}
