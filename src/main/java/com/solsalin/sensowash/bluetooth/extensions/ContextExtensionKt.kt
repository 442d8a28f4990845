/*
 * Looks up a theme attribute, following references, and returns the resolved value's data as a
 * color int.
 */
package com.solsalin.sensowash.bluetooth.extensions

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

@ColorInt
fun Context.getColorFromAttr(@AttrRes attrStyle: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attrStyle, typedValue, true)
    return typedValue.data
}
