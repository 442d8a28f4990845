/*
 * Page fragment base that forwards next-page and last-page requests to an injected
 * PageAdapterInterface; each call does nothing and getNextPageFragment returns null until
 * setPageAdapterInterface runs.
 */
package com.solsalin.sensowash.ui.settings.care

import androidx.fragment.app.Fragment

open class GareGuidePageFragment : Fragment() {
    private var pageAdapterInterface: PageAdapterInterface? = null

    fun setPageAdapterInterface(pageAdapterInterface: PageAdapterInterface) {
        this.pageAdapterInterface = pageAdapterInterface
    }

    fun getNextPageFragment(): Fragment? {
        return pageAdapterInterface?.getNextPageFragment()
    }

    fun showNextPage() {
        pageAdapterInterface?.showNextPage()
    }

    fun navigateToLastFragment() {
        pageAdapterInterface?.navigateToLastFragment()
    }
}
