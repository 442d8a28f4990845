/*
 * Looks up a legal document's path by name and language; when the document exists but lacks that
 * language, it falls back to defaultLanguage.
 */
package com.solsalin.sensowash.ui.privacy

import java.util.Locale

data class TermsConfiguration (
    val defaultLanguage: String){

    val htmlContent: MutableMap<String, HtmlConfig> = mutableMapOf()

    fun addContent(name: String, config: HtmlConfig){
        htmlContent[name] = config
    }
    fun getHtml(name: String, language: String): String?{
        val lang = language.lowercase(Locale.getDefault())
        // Keys are lowercased with the default locale, matching the builder; e.g. ("Imprint",
        // "DE") looks up "imprint" and then "de".
        htmlContent[name.lowercase(Locale.getDefault())]?.let {
            if (!it.htmlLocations.containsKey(lang)){
                return htmlContent[name.lowercase(Locale.getDefault())]?.htmlLocations?.get(defaultLanguage)
            }
        }

        // Null when the name is not registered at all; the default-language fallback applies only
        // to known names.
        return htmlContent[name.lowercase(Locale.getDefault())]?.htmlLocations?.get(lang)
    }
}
