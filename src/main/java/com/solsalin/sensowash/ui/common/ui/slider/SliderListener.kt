package com.solsalin.sensowash.ui.common.ui.slider

/**
 * Receives the step number each time a Slider accepts a touch or button change.
 */
interface SliderListener {
    fun onSliderValueChanged(value: Int)
}
