/*
 * Shows a permission prompt that can't be canceled, with OK and Cancel buttons, and can replace
 * the layout's title and description. Each button closes the dialog first and then reports the
 * choice through the optional callback.
 */
package com.solsalin.sensowash.ui.connection

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.solsalin.sensowash.databinding.DialogLocationPermissionBinding

/**
 * The no-argument constructor lets the fragment be re-created. After re-creation the fields hold
 * their defaults, so the callback is null and the layout's own texts are shown.
 */
class BluetoothPermissionDialogFragment() : DialogFragment() {
    var callback: DialogCallback? = null
    var descriptionText: String = ""
    var titleText: String = ""

    companion object {
        const val TAG = "BluetoothPermissionDialog"
    }

    constructor(callback: DialogCallback, descriptionText: String = "", titleText: String = "") : this() {
        this.callback = callback
        this.descriptionText = descriptionText
        this.titleText = titleText
    }

    fun show(manager: FragmentManager) {
        isCancelable = false
        this.show(manager, TAG)
    }

    interface DialogCallback {
        fun onOkButtonPressed()
        fun onCancelButtonPressed()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogLocationPermissionBinding.inflate(layoutInflater)

        // An empty string keeps the text set in the layout.
        if (descriptionText.isNotEmpty()) {
            binding.description.setText(descriptionText)
        }
        if (titleText.isNotEmpty()) {
            binding.title.setText(titleText)
        }

        // dismiss() runs before the callback, so the callback can open another dialog without this
        // one still showing. With a null callback the button only closes the dialog.
        binding.locationPermissionOkButton.setOnClickListener {
            dismiss()
            callback?.onOkButtonPressed()
        }

        binding.locationPermissionCancelButton.setOnClickListener {
            dismiss()
            callback?.onCancelButtonPressed()
        }

        // Together with isCancelable = false, this stops a tap outside the dialog from closing it.
        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .create()
            .also { it.setCanceledOnTouchOutside(false) }
    }
}
