/*
 * A singleton Drawable that paints a filled red circle near the top-right corner of its bounds,
 * but only while mWillDraw is true. Alpha and colour-filter calls are ignored.
 */
package com.solsalin.sensowash.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

object BadgeDrawer :Drawable(){
    private val mPaint = Paint().apply {
        color = Color.RED
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    var mWillDraw = false
    override fun draw(cv: Canvas) {
        if (!mWillDraw)
            return;
        val b = bounds
        val w = b.right - b.left
        val offsety = (w * 0.1f).toFloat()
        val offsetx = offsety / 4
        // Sizes scale with the bounds width. For a width of 100: offsety is 10 and offsetx is 2.5,
        // so the centre is at (95.5, 13) with radius 14.
        cv.drawCircle(w - offsetx - 2, offsety + 3, offsety + 4, mPaint)
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(cf: ColorFilter?) {}

    override fun getOpacity(): Int {
        return PixelFormat.UNKNOWN
    }

}
