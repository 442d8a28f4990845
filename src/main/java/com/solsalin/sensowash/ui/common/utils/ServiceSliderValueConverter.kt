/*
 * Maps a checked flag to OnOffState and shifts values by one between the service scale and the
 * slider scale.
 */
package com.solsalin.sensowash.ui.common.utils

import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState

object ServiceSliderValueConverter {
    private const val valueOne = 1

    fun convertBooleanToOnOFFState(isChecked: Boolean): OnOffState {
        return if (isChecked) OnOffState.ON else OnOffState.OFF
    }

    /**
     * Service value 0 becomes slider value 1, and convertSliderValueToServiceValue turns slider 5
     * back into 4.
     */
    fun convertServiceValueToSliderValue(value: Int): Int {
        return value + valueOne
    }

    fun convertSliderValueToServiceValue(value: Int): Int {
        return value - valueOne
    }
}
