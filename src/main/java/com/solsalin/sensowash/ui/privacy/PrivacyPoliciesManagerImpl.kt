/*
 * Decides whether the policy dialog is due, shows it, and records acceptance. On construction it
 * builds a TermsConfiguration that registers an asset path for each of four InformationType
 * documents in every supported language code. The configuration falls back to the system-locale
 * language and is wrapped in a TermsOfUseManager, which owns the stored acceptance state. The open
 * dialog is kept in a field, so a second show request is ignored until the accept callback stores
 * termsOfUseVersion, dismisses the dialog and clears the field.
 */
package com.solsalin.sensowash.ui.privacy

import android.content.Context
import androidx.core.os.ConfigurationCompat
import androidx.fragment.app.Fragment
import com.solsalin.sensowash.ui.information.InformationType
import com.solsalin.sensowash.variants.LanguageCodes

class PrivacyPoliciesManagerImpl(private val context: Context) : PrivacyPoliciesManager {

    private var privacyPolicyDialog: PrivacyPolicyDialogFragment? = null
    /**
     * Assigned in init, after the constructor property context is set, so loadSystemLocale can
     * read its resources.
     */
    private var termsOfUseManager: TermsOfUseManager

    init {
        termsOfUseManager = createTermsOfUserManager()
    }

    override fun shouldShowTermsOfUse(): Boolean {
        // True while the stored terms version differs from termsOfUseVersion, e.g. the default 0
        // on a fresh install versus 1.
        return termsOfUseManager.shouldShowTermsOfUse(termsOfUseVersion)
    }

    override fun showPrivacyPolicies(
        forFragment: Fragment,
        onPoliciesAccepted: PrivacyPolicyDialogFragment.OnPolicyAcceptedCallback
    ) {
        // Guards against stacking a second dialog while one from this instance is still open.
        if (privacyPolicyDialog != null) return

        // show() returns the fragment itself through apply, so this assignment holds the dialog
        // being displayed.
        privacyPolicyDialog = PrivacyPolicyDialogFragment(object :
            PrivacyPolicyDialogFragment.OnPolicyAcceptedCallback {
            override fun onPolicyAccepted() {
                // The version is stored before the caller is notified, so a shouldShowTermsOfUse
                // check made from the caller's callback already returns false.
                termsOfUseManager.setTermsOfUseAccepted(termsOfUseVersion)
                privacyPolicyDialog?.dismiss()
                privacyPolicyDialog = null
                onPoliciesAccepted.onPolicyAccepted()
            }

        }).show(forFragment.parentFragmentManager)
    }

    override fun getHtmlPathForSystemLocale(type: InformationType): String =
        termsOfUseManager.getHtmlForDeviceLanguage(type.typeName) ?: ""

    private fun loadSystemLocale(): String {
        var languageTag = LanguageCodes.LanguageCode.en.value
        ConfigurationCompat.getLocales(context.resources.configuration).apply {
            if (!isEmpty) {
                // Uses only the first configured locale, as a full tag such as "de-AT"; English
                // when it is null.
                languageTag = get(0)?.toLanguageTag() ?: LanguageCodes.LanguageCode.en.value
            }
        }
        // Keeps every supported code contained in the tag and takes the first; e.g. if "de" is
        // supported, "de-AT" yields "de", and with no match English is used.
        return LanguageCodes.getSupportedLanguageCodes().map {
            if (languageTag.contains(it)) it else null
        }.filterNotNull().run {
            if (isNotEmpty()) first() else LanguageCodes.LanguageCode.en.value
        }
    }

    /**
     * The legal HTML files are bundled in the assets directory and are referenced
     * through "file:///android_asset/" followed by their path inside assets.
     */
    private fun createTermsOfUserManager(): TermsOfUseManager =
        TermsConfigurationBuilder(loadSystemLocale()).apply {
            // Each language gets all four document paths, so every lookup by a registered language
            // finds an entry.
            LanguageCodes.getSupportedLanguageCodes().forEach {
                this.addHtml(
                    InformationType.DATA_PROTECTION.typeName,
                    it,
                    getLegalHtmlAssetPath(InformationType.DATA_PROTECTION.typeName, it)
                ).addHtml(
                    InformationType.IMPRINT.typeName,
                    it,
                    getLegalHtmlAssetPath(InformationType.IMPRINT.typeName, it)
                ).addHtml(
                    InformationType.TERMS_OF_USE.typeName,
                    it,
                    getLegalHtmlAssetPath(InformationType.TERMS_OF_USE.typeName, it)
                ).addHtml(
                    InformationType.LICENCES.typeName,
                    it,
                    getLegalHtmlAssetPath(InformationType.LICENCES.typeName, it)
                )
            }
        }.build().run {
            TermsOfUseManager(context, this)
        }

    private fun getLegalHtmlAssetPath(type: String, lang: String) =
        "file:///android_asset/legal/html/${type}_${lang}.html"

    companion object {
        /**
         * Raising this value makes shouldShowTermsOfUse true again for users who accepted an
         * earlier value.
         */
        const val termsOfUseVersion = 1
    }
}
