/*
 * Extension functions that let guide pages confirm an action in an AlertDialog, with or without a
 * title. The Runnable runs only when OK is pressed, and Cancel just dismisses. Both functions show
 * the dialog first and then restyle its two buttons.
 */
package com.solsalin.sensowash.ui.settings.care.descaling

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.solsalin.sensowash.R
import com.solsalin.sensowash.ui.settings.care.GareGuidePageFragment

/**
 * Requires the fragment to be attached, since requireContext throws otherwise.
 */
fun GareGuidePageFragment.showAlert(message: String, onOkClicked: Runnable) {
    val alertDialog = AlertDialog.Builder(requireContext())
        .setMessage(message)
        .setNegativeButton(android.R.string.cancel) { _: DialogInterface, _: Int ->
        }
        .setPositiveButton(android.R.string.ok) { _: DialogInterface, _: Int ->
            onOkClicked.run()
        }
        .create()
    // Show must come first because AlertDialog creates its buttons only then, so getButton before
    // this returns null.
    alertDialog.show()
    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)?.apply {
        setTextAppearance(R.style.solsalinOutlineButtonTextStyle)
    }
    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).apply {
        setTextAppearance(R.style.solsalinOutlineButtonTextStyle)
        // This listener replaces the builder's empty handler, so it must dismiss explicitly to
        // keep Cancel closing the dialog.
        setOnClickListener {
            alertDialog.dismiss()
        }
    }
}

fun GareGuidePageFragment.showAlertWithTitle(message: String, title: String, onOkClicked: Runnable) {
    val alertDialog = AlertDialog.Builder(requireContext())
        .setMessage(message)
        .setTitle(title)
        .setNegativeButton(android.R.string.cancel) { _: DialogInterface, _: Int ->
        }
        .setPositiveButton(android.R.string.ok) { _: DialogInterface, _: Int ->
            onOkClicked.run()
        }
        .create()
    // Same order as in showAlert: the buttons exist only after show.
    alertDialog.show()
    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)?.apply {
        setTextAppearance(R.style.solsalinOutlineButtonTextStyle)
    }
    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).apply {
        setTextAppearance(R.style.solsalinOutlineButtonTextStyle)
        setOnClickListener {
            alertDialog.dismiss()
        }
    }
}
