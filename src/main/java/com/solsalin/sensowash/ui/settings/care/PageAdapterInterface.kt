/*
 * Navigation callbacks that GareGuidePageFragment forwards its page requests to.
 */
package com.solsalin.sensowash.ui.settings.care

import androidx.fragment.app.Fragment

interface PageAdapterInterface {
    fun getNextPageFragment(): Fragment?
    fun showNextPage()
    fun navigateToLastFragment()
}
