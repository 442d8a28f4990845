/*
 * Accumulates HtmlConfig entries into one TermsConfiguration and lowercases document names and
 * language codes, so getHtml finds them regardless of case.
 */
package com.solsalin.sensowash.ui.privacy

import java.util.Locale

class TermsConfigurationBuilder(defaultLanguage: String){

    private val termsConfiguration = TermsConfiguration(defaultLanguage.lowercase(Locale.getDefault()))

    fun addHtml(name: String, language: String, htmlPath: String): TermsConfigurationBuilder {
        htmlConfig(name.lowercase(Locale.getDefault())).htmlLocations[language.lowercase(
            Locale.getDefault())] = htmlPath
        return this
    }

    fun addHtmls(name: String, htmls: Map<String,String>): TermsConfigurationBuilder{
        htmls.keys.forEach {
            // The !! holds because each key comes from the same non-null map.
            addHtml(name,it, htmls[it]!!)
        }
        return this
    }

    /**
     * Creates the HtmlConfig on first use, so repeated addHtml calls for one name fill one map,
     * and a repeated language replaces the earlier path.
     */
    private fun htmlConfig(name: String): HtmlConfig {
        if (!termsConfiguration.htmlContent.containsKey(name)){
            termsConfiguration.htmlContent[name] = HtmlConfig(name)
        }
        return termsConfiguration.htmlContent[name]!!
    }

    /**
     * Returns the builder's own instance, so addHtml calls made after build still change it.
     */
    fun build(): TermsConfiguration{
        return termsConfiguration
    }

}
