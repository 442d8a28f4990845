package com.solsalin.sensowash.ui.common.ui.slider

/**
 * Configuration for one Slider: its current and top step, optional icon and button images, whether
 * step zero is allowed, and whether the bar is mirrored.
 */
data class SliderItem(
    var value: Int,
    var maxValue: Int,
    var imageResId: Int? = null,
    var hasImage: Boolean = true,
    var isStartValueZero: Boolean = false,
    var rightButtonImageResId: Int? = null,
    var leftButtonImageResId: Int? = null,
    var isProgressBarFlippedHorizontally: Boolean = false,
)
