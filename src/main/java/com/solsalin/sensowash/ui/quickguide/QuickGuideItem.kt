/*
 * Holds one guide entry: optional image, title and subtitle resource ids, and image visibility.
 */
package com.solsalin.sensowash.ui.quickguide

import android.view.View

class QuickGuideItem {
    var resImageId: Int? = null
    var titleStringId: Int? = null
    var subTitleStringId: Int? = null
    lateinit var id: String
    var shouldImageBeVisible: Int = View.VISIBLE
}
