/*
 * Presents two variant managers as one: product name, images, background and the cleaning,
 * descaling and holiday types all come from variantManager1 alone, while a function counts as
 * supported when either manager supports it. Constructor argument order therefore decides which
 * device supplies the displayed identity and types.
 */
package com.solsalin.sensowash.variants.ble

import com.solsalin.sensowash.variants.DescalingType
import com.solsalin.sensowash.variants.HolidayType
import com.solsalin.sensowash.variants.ManualCleaningType
import com.solsalin.sensowash.variants.SensoWashFunction
import com.solsalin.sensowash.variants.VariantManager

class VariantManagerMergeGroupImpl(
    val variantManager1: VariantManager,
    val variantManager2: VariantManager,
) : VariantManager {
    override fun getProductName() = variantManager1.getProductName()

    override fun getHomeScreenProductBackground() =
        variantManager1.getHomeScreenProductBackground()

    override fun getDeviceInformationProductImage() =
        variantManager1.getDeviceInformationProductImage()

    /**
     * Short-circuits, so variantManager2 is not asked when variantManager1 already returns true.
     */
    override fun isFunctionSupported(function: SensoWashFunction): Boolean =
        variantManager1.isFunctionSupported(function) ||
                variantManager2.isFunctionSupported(function)

    override fun getManualCleaningType() = variantManager1.getManualCleaningType()

    override fun getDescalingType() = variantManager1.getDescalingType()

    override fun getHolidayType() = variantManager1.getHolidayType()

    override fun getHomeScreenProductImage() = variantManager1.getHomeScreenProductImage()
}
