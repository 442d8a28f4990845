/*
 * Shows themed dialogs from a fragment, one with OK and Cancel that run the caller's Runnables and
 * one with only OK. Each builds the dialog, shows it, then restyles its buttons, which only exist
 * once the dialog is shown.
 */
package com.solsalin.sensowash.bluetooth.extensions

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.solsalin.sensowash.R

fun Fragment.showAlertWithTitle(
    message: String,
    title: String,
    onOkClicked: Runnable,
    onCancelClicked: Runnable
) {
    // Back press or a touch outside cancels the dialog without running either Runnable, since no
    // cancel listener is set.
    val dialog: AlertDialog = AlertDialog.Builder(requireContext())
        .setMessage(message).setTitle(title)
        .setNegativeButton(android.R.string.cancel) { _, _ -> onCancelClicked.run() }
        .setPositiveButton(android.R.string.ok) { _, _ -> onOkClicked.run() }
        .create()
    // getButton returns the button views only after show(), so the restyling below has to come
    // after this call.
    dialog.show()
    dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        ?.setTextAppearance(R.style.solsalinOutlineButtonTextStyle)
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        ?.setTextAppearance(R.style.solsalinOutlineButtonTextStyle)
    // This listener replaces the builder's cancel handler, so it runs the cancel callback itself
    // and then dismisses the dialog.
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener {
        onCancelClicked.run()
        dialog.dismiss()
    }
}

fun Fragment.showAlertWithTitleAndOkAction(
    message: String,
    title: String,
    onOkClicked: Runnable
) {
    val dialog: AlertDialog = AlertDialog.Builder(requireContext())
        .setMessage(message).setTitle(title)
        .setPositiveButton(android.R.string.ok) { _, _ -> onOkClicked.run() }
        .create()
    dialog.show()
    dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        ?.setTextAppearance(R.style.solsalinOutlineButtonTextStyle)
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        ?.setTextAppearance(R.style.solsalinOutlineButtonTextStyle)
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener {
        dialog.dismiss()
    }
}
