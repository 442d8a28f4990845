/*
 * Stores and checks policy acceptance in the app's package-named private SharedPreferences, and
 * resolves document paths for the device language. Three setter and checker pairs each use their
 * own key: a one-time boolean, an app-version string and a terms-version int. A checker reflects
 * only the setter of its own pair. Writes use apply, so later reads see them at once while the
 * disk write happens in the background.
 */
package com.solsalin.sensowash.ui.privacy

import android.content.Context
import android.content.SharedPreferences
import java.util.Locale

class TermsOfUseManager(context: Context, private val termsConfiguration: TermsConfiguration) {

    private var sharedPreferences: SharedPreferences
    /**
     * Captured once at construction as a bare language code such as "de"; a locale change after
     * that is not seen.
     */
    private val deviceLanguage: String = Locale.getDefault().language

    init {
        val appPackageName = context.packageName
        sharedPreferences = context.getSharedPreferences(appPackageName, Context.MODE_PRIVATE)
    }

    fun setTermsOfUseAccepted(){
        sharedPreferences.edit().putBoolean(TERMS_OF_USE_ACCEPTED_ONE_TIME, true).apply()
    }

    fun setTermsOfUseAccepted(appVersion: String){
        sharedPreferences.edit().putString(LAST_SHOWN_APP_VERSION_KEY, appVersion).apply()
    }

    fun setTermsOfUseAccepted(termsVersion: Int){
        sharedPreferences.edit().putInt(LAST_SHOWN_TERMS_VERSION_KEY, termsVersion).apply()
    }

    fun shouldShowTermsOfUse(): Boolean =
        !sharedPreferences.getBoolean(TERMS_OF_USE_ACCEPTED_ONE_TIME, false)


    /**
     * True until this exact appVersion string has been stored by the matching setter.
     */
    fun shouldShowTermsOfUse(appVersion: String): Boolean =
        sharedPreferences.getString(LAST_SHOWN_APP_VERSION_KEY, "") != appVersion


    /**
     * With nothing stored, the default 0 is compared, so any non-zero termsVersion reports true.
     */
    fun shouldShowTermsOfUse(termsVersion: Int): Boolean =
        sharedPreferences.getInt(LAST_SHOWN_TERMS_VERSION_KEY, 0) != termsVersion

    /**
     * Falls back to the configuration's default language, taken from the system locale, when the
     * device language has no entry.
     */
    fun getHtmlForDeviceLanguage(name: String): String? =
        termsConfiguration.getHtml(name, deviceLanguage)

    companion object {
        private const val LAST_SHOWN_APP_VERSION_KEY = "terms-of-use-shown-last-app-version"
        private const val LAST_SHOWN_TERMS_VERSION_KEY = "terms-of-use-shown-last-terms-version"
        private const val TERMS_OF_USE_ACCEPTED_ONE_TIME = "terms-of-use-one-time"
    }

}
