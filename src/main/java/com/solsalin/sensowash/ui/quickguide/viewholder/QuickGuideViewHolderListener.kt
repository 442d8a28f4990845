/*
 * Callback a tile holder uses to report which item's card was tapped.
 */
package com.solsalin.sensowash.ui.quickguide.viewholder

import com.solsalin.sensowash.ui.quickguide.QuickGuideItem

interface QuickGuideViewHolderListener {
    fun onItemTapped(item: QuickGuideItem)
}
