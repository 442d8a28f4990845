/*
 * Shows a titled confirmation dialog with OK and Cancel buttons, running each given Runnable on
 * its click. The work is posted to the activity's UI thread, so it can be called from any thread.
 */
package com.solsalin.sensowash.ui.alerts

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.solsalin.sensowash.R

object AlertHelper {
    fun showAlert(activity: Activity,
                  message: String,
                  title: String,
                  onOkClicked: Runnable,
                  onNoClicked: Runnable) {
        activity.runOnUiThread {
            val insertDialog= AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { _, _ -> onOkClicked.run() }
                .setNegativeButton(android.R.string.cancel) { _, _ -> onNoClicked.run() }
                .setIcon(android.R.drawable.ic_dialog_alert)
                .create()
            insertDialog.show()
            // getButton only returns buttons once the dialog has been shown, so styling has to
            // come after show(). The ?. skips any button that is absent.
            insertDialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextAppearance(R.style.solsalinOutlineButtonTextStyle)
            insertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextAppearance(R.style.solsalinOutlineButtonTextStyle)
        }
    }
}
