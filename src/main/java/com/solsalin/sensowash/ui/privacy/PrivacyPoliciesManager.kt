/*
 * Contract for deciding whether the policy dialog is due, showing it, and finding a legal
 * document's HTML path for the current locale.
 */
package com.solsalin.sensowash.ui.privacy

import androidx.fragment.app.Fragment
import com.solsalin.sensowash.ui.information.InformationType

interface PrivacyPoliciesManager {
    fun shouldShowTermsOfUse(): Boolean

    fun showPrivacyPolicies(forFragment: Fragment, onPoliciesAccepted: PrivacyPolicyDialogFragment.OnPolicyAcceptedCallback)

    fun getHtmlPathForSystemLocale(type: InformationType): String
}
