/*
 * Holds the optional texts of a WarningDialog, and a null field hides its row.
 */
package com.solsalin.sensowash.ui.settings.care.descaling.dialog

data class WarningDialogItem(
    var title: String? = null,
    var subtitle: String? = null,
    var secondSubtitle: String? = null,
    var errorCodeTitle: String? = null,
)
