package com.solsalin.sensowash.variants

import android.content.Context
import androidx.core.os.ConfigurationCompat

/**
 * This object collects various methods to deal with language code handling.
 * It will yield to a commonly accepted suggested structure over all related functions
 */
object LanguageCodes {
    /**
     * This method loads information about the currently set language for the device
     * @param context the android context, normally available from an activity
     */
    fun loadSystemLocale(context: Context): String {
        val systemCountryString = loadSystemLocaleCountryString(context)
        // The match is by substring on the full tag, so "zh-Hant-TW" matches zht, zh and nothing
        // else, and yields "zh-Hant" because zht comes before zh in the enum.
        val containedCodes =
            LanguageCode.entries.filter { systemCountryString.contains(it.value) }
        return if (containedCodes.isNotEmpty()) {
            // the first matching code in enum order wins
            containedCodes.first().value
        } else {
            LanguageCode.en.value
        }
    }

    fun isChineseLanguage(context: Context): Boolean {
        val currentLanguage = loadSystemLocale(context)
        // This covers "zh", "zh-Hans" and "zh-Hant", since loadSystemLocale may return any of
        // them.
        return currentLanguage.startsWith(LanguageCode.zh.value)
    }

    private fun loadSystemLocaleCountryString(context: Context): String {
        val locales = context.resources.configuration.let {
            ConfigurationCompat.getLocales(it)
        }
        // An empty locale list or a null first locale falls back to "en" instead of failing.
        val countryCode = when {
            locales.isEmpty -> LanguageCode.en.value
            else -> locales[0]?.toLanguageTag() ?: LanguageCode.en.value
        }
        return countryCode
    }

    enum class LanguageCode(val value: String) {
        bg("bg"),
        cs("cs"),
        da("da"),
        de("de"),
        en("en"),
        es("es"),
        et("et"),
        fi("fi"),
        fr("fr"),
        hr("hr"),
        hu("hu"),
        it("it"),
        ja("ja"),
        ko("ko"),
        lt("lt"),
        lv("lv"),
        nl("nl"),
        no("no"),
        pl("pl"),
        pt("pt"),
        ro("ro"),
        ru("ru"),
        sk("sk"),
        sl("sl"),
        sv("sv"),
        tr("tr"),
        zhs("zh-Hans"),
        zht("zh-Hant"),
        /**
         * zh must stay after zhs and zht, or the bare code would win the first-match rule in
         * loadSystemLocale.
         */
        zh("zh");

        companion object {
            private val VALUES = entries.toTypedArray()

            fun getByValue(value: String) = VALUES.firstOrNull { it.value == value }
        }

    }

    /**
     * This holds only base codes, so the values "zh-Hans" and "zh-Hant" that loadSystemLocale can
     * return are not members.
     */
    fun getSupportedLanguageCodes() = hashSetOf(
        LanguageCode.en.value,
        LanguageCode.de.value,
        LanguageCode.zh.value
    )

}
