package com.solsalin.sensowash.variants

import androidx.annotation.DrawableRes

/**
 * This interface will collect the functionality provided by the various variants,
 * which need to be accessible throughout the app.
 */
interface VariantManager {
    /**
     * @return the resource id of the product name
     */
    fun getProductName(): Int

    @DrawableRes
    fun getHomeScreenProductImage(): Int

    fun getHomeScreenProductBackground(): Int

    @DrawableRes
    fun getDeviceInformationProductImage(): Int

    /**
     * A merge group answers true if either of its two managers does.
     */
    fun isFunctionSupported(function: SensoWashFunction): Boolean

    fun getManualCleaningType(): ManualCleaningType

    fun getDescalingType(): DescalingType

    fun getHolidayType(): HolidayType
}
