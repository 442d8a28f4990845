/*
 * Text view used as a toggleable square that repaints its text and background from theme
 * attributes to show a selected or unselected state. onMeasure forces the square size. The
 * selection methods keep the colors and isSelected in step.
 */
package com.solsalin.sensowash.ui.common.ui.button

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.extensions.getColorFromAttr

class SquaredRoundedButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Height is taken from the measured width, whatever height was requested; e.g. a button
     * measured 96 px wide becomes 96 by 96.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Keep the button square by using the width as height
        val measuredWidth = measuredWidth
        setMeasuredDimension(measuredWidth, measuredWidth)
    }

    fun setSelection(checked: Boolean) = if (checked) setSelected() else setUnselected()
    /**
     * Flips based on the current isSelected, so the look matches only if state is always changed
     * through these methods.
     */
    fun toggleSelection() = setSelection(!isSelected)

    fun setSelected() {
        this.setTextColor(this.context.getColorFromAttr(R.attr.selectedWeekDayForeGroundColor))
        val backgroundColor = this.context.getColorFromAttr(R.attr.selectedWeekDayBackGroundColor)
        // SRC_ATOP tints only the drawable's existing pixels, so the rounded shape stays and only
        // its color changes. The view must have a background, since it is dereferenced here.
        this.background.colorFilter = PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP)
        this.isSelected = true
    }

    fun setUnselected() {
        this.setTextColor(this.context.getColorFromAttr(R.attr.unSelectedWeekDayForeGroundColor))
        val backgroundColor = this.context.getColorFromAttr(R.attr.unSelectedWeekDayBackGroundColor)
        this.background.colorFilter = PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP)
        this.isSelected = false
    }
}
