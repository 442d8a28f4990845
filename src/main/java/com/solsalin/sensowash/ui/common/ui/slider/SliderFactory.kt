/*
 * Builds the SliderItem configuration for each adjustable device setting from its current model
 * value. The temperature and water hardness settings pass their raw value and use their top
 * constant's value as the maximum. Water flow, nozzle position, dryer speed and lid sensitivity
 * instead pass the value through ServiceSliderValueConverter and use the enum's entry count as the
 * maximum. Because Slider divides its width by maxValue, the maximum decides how many steps the
 * bar has.
 */
package com.solsalin.sensowash.ui.common.ui.slider

import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.toilet.service.model.DryerSpeed
import com.solsalin.sensowash.bluetooth.toilet.service.model.DryerTemperature
import com.solsalin.sensowash.bluetooth.toilet.service.model.NozzlePosition
import com.solsalin.sensowash.bluetooth.toilet.service.model.ProximityState
import com.solsalin.sensowash.bluetooth.toilet.service.model.SeatTemperature
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterFlow
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterHardness
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterTemperature
import com.solsalin.sensowash.ui.common.utils.ServiceSliderValueConverter

object SliderFactory {
    /**
     * isStartValueZero is true, so the minus button can bring this slider down to step 0.
     */
    fun createWaterTemperatureSliderItem(temperature: WaterTemperature): SliderItem{
        return SliderItem(
            value = temperature.value,
            maxValue = WaterTemperature.TEMPERATURE_3.value,
            imageResId = R.drawable.ic_temperature,
            isStartValueZero = true,
            rightButtonImageResId = R.drawable.ic_plus,
            leftButtonImageResId = R.drawable.ic_minus,
            isProgressBarFlippedHorizontally = false
        )
    }
    /**
     * isProgressBarFlippedHorizontally is left at its default of false.
     */
    fun createWaterFlowSliderItem(value: WaterFlow): SliderItem{
        return SliderItem(
            value= ServiceSliderValueConverter.convertServiceValueToSliderValue(value.value),
            maxValue= WaterFlow.entries.size,
            imageResId= R.drawable.ic_intensity,
            isStartValueZero = false,
            rightButtonImageResId = R.drawable.ic_plus,
            leftButtonImageResId = R.drawable.ic_minus,
        )
    }
    /**
     * The only mirrored slider. Slider rotates its bar and swaps which view gets each image and
     * action, so the arrow icons are assigned here with that swap in mind.
     */
    fun createNozzleSliderItem(value: NozzlePosition): SliderItem{
        return SliderItem(
            value= ServiceSliderValueConverter.convertServiceValueToSliderValue(value.value),
            maxValue= NozzlePosition.entries.size,
            imageResId= R.drawable.ic_nozzle_position,
            isStartValueZero = false,
            rightButtonImageResId = R.drawable.ic_arrow_left,
            leftButtonImageResId = R.drawable.ic_arrow_right,
            isProgressBarFlippedHorizontally = true
        )
    }
    /**
     * Same shape as the water temperature slider: raw value, top constant as the maximum, and step
     * 0 allowed.
     */
    fun createDryerTemperatureSliderItem(temperature: DryerTemperature): SliderItem{
        return SliderItem(
            value = temperature.value,
            maxValue = DryerTemperature.TEMPERATURE_3.value,
            imageResId = R.drawable.ic_temperature,
            isStartValueZero = true,
            rightButtonImageResId = R.drawable.ic_plus,
            leftButtonImageResId = R.drawable.ic_minus,
            isProgressBarFlippedHorizontally = false
        )
    }
    /**
     * Converted value with a maximum equal to the number of DryerSpeed entries; the lowest step is
     * 1.
     */
    fun createDryerSpeedSliderItem(speed: DryerSpeed): SliderItem{
        return SliderItem(
            value= ServiceSliderValueConverter.convertServiceValueToSliderValue(speed.value),
            maxValue= DryerSpeed.entries.size,
            imageResId= R.drawable.ic_dryer_speed,
            isStartValueZero = false,
            rightButtonImageResId = R.drawable.ic_plus,
            leftButtonImageResId = R.drawable.ic_minus,
            isProgressBarFlippedHorizontally = false
        )
    }
    /**
     * hasImage is false, so Slider hides the image and the icon id set here is never shown. Unlike
     * the other temperature sliders, the lowest step is 1.
     */
    fun createSeatTemperatureSliderItem(temperature: SeatTemperature): SliderItem{
        return SliderItem(
            value = temperature.value,
            maxValue = SeatTemperature.TEMPERATURE_3.value,
            imageResId = R.drawable.ic_temperature,
            hasImage = false,
            isStartValueZero = false,
            rightButtonImageResId = R.drawable.ic_plus,
            leftButtonImageResId = R.drawable.ic_minus,
            isProgressBarFlippedHorizontally = false
        )
    }
    /**
     * As with the seat slider, hasImage is false, so ic_temperature is never displayed.
     */
    fun createLidSensitivitySliderItem(state: ProximityState): SliderItem{
        return SliderItem(
        value= ServiceSliderValueConverter.convertServiceValueToSliderValue(state.value),
        maxValue= ProximityState.entries.size,
        imageResId= R.drawable.ic_temperature,
        hasImage = false,
        isStartValueZero = false,
        rightButtonImageResId = R.drawable.ic_plus,
        leftButtonImageResId = R.drawable.ic_minus,
        isProgressBarFlippedHorizontally = false
        )
    }
    /**
     * No image at all. Step 0 is allowed, up to the value of WaterHardness.HARD.
     */
    fun createWaterHardnessSliderItem(waterHardness: WaterHardness): SliderItem{
        return SliderItem(
            value = waterHardness.value,
            maxValue = WaterHardness.HARD.value,
            hasImage = false,
            isStartValueZero = true,
            rightButtonImageResId = R.drawable.ic_plus,
            leftButtonImageResId = R.drawable.ic_minus,
            isProgressBarFlippedHorizontally = false
        )
    }
}
