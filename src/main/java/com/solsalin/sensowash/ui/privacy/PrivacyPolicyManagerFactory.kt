/*
 * Each call builds a fresh PrivacyPoliciesManagerImpl with its own dialog guard.
 */
package com.solsalin.sensowash.ui.privacy

import android.content.Context

object PrivacyPolicyManagerFactory {
    fun createPrivacyPolicyManager(context: Context): PrivacyPoliciesManager =
        PrivacyPoliciesManagerImpl(context)
}
