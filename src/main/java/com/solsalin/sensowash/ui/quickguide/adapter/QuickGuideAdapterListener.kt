/*
 * Lets the adapter's owner receive the quick guide item that was tapped.
 */
package com.solsalin.sensowash.ui.quickguide.adapter

import com.solsalin.sensowash.ui.quickguide.QuickGuideItem

interface QuickGuideAdapterListener {
    fun onItemTapped(item: QuickGuideItem)
}
