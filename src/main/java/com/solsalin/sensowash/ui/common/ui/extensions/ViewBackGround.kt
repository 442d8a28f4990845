/*
 * Two View extensions that load a drawable by resource id, tint it with one color, and set it as
 * the view's background. They differ only in where the color comes from: a color resource id, or a
 * theme attribute resolved through getColorFromAttr. A null drawable leaves the view with no
 * background.
 */
package com.solsalin.sensowash.ui.common.ui.extensions

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.solsalin.sensowash.bluetooth.extensions.getColorFromAttr

fun View.setBackgroundWithTintColor(drawableId: Int, colorId: Int) {
    val drawable = AppCompatResources.getDrawable(
        context,
        drawableId,
    )
    val color = resources.getColor(colorId, null)
    // SRC_ATOP paints the color only where the drawable already has pixels, so the shape keeps its
    // outline and alpha but takes a single solid color.
    drawable?.colorFilter = PorterDuffColorFilter(
        color,
        PorterDuff.Mode.SRC_ATOP,
    )
    background = drawable
}

fun View.setBackgroundWithAttributeColor(drawableId: Int, colorId: Int) {
    val drawable = AppCompatResources.getDrawable(
        context,
        drawableId,
    )
    val color = context.getColorFromAttr(colorId)
    drawable?.colorFilter = PorterDuffColorFilter(
        color,
        PorterDuff.Mode.SRC_ATOP,
    )
    background = drawable
}
