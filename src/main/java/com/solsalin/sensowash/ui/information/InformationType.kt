/*
 * Lists legal information kinds, each with a lowercase typeName string.
 */
package com.solsalin.sensowash.ui.information

enum class InformationType(val typeName: String) {
    IMPRINT("imprint"),
    DATA_PROTECTION("data_privacy"),
    TERMS_OF_USE("agb"),
    LICENCES("licences")
}
