/*
 * Button that uses the solid ripple drawable and solid text style, overriding any background or
 * appearance given in XML because both are set after super runs.
 */
package com.solsalin.sensowash.ui.common.ui.button

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import com.solsalin.sensowash.R

class SolidButton(context: Context, attrs: AttributeSet?) :
    AppCompatButton(context, attrs) {
    init {
        background =
            AppCompatResources.getDrawable(context, R.drawable.solid_button_ripple)
        setTextAppearance(R.style.solsalinSolidButtonTextStyle)
    }
}
