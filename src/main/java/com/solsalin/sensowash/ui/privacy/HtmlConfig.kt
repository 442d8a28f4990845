/*
 * Maps language codes to file paths for one named legal document.
 */
package com.solsalin.sensowash.ui.privacy

data class HtmlConfig (
    val htmlName: String
){
    val htmlLocations: MutableMap<String, String> = mutableMapOf()
}
