/*
 * Supplies a fixed variant profile for a virtual device with no model lookup. Every function
 * except ComfortWash is supported, the cleaning, descaling and holiday types are their defaults,
 * and the images and product name are fixed classic resources.
 */
package com.solsalin.sensowash.variants.virtual

import com.solsalin.sensowash.R
import com.solsalin.sensowash.variants.DescalingType
import com.solsalin.sensowash.variants.HolidayType
import com.solsalin.sensowash.variants.ManualCleaningType
import com.solsalin.sensowash.variants.SensoWashFunction
import com.solsalin.sensowash.variants.VariantManager

class VariantManagerVirtualImpl : VariantManager {
    /**
     * No model number is consulted here, so flush functions are reported as supported, unlike for
     * virtual Bluetooth seat models.
     */
    override fun isFunctionSupported(function: SensoWashFunction) =
        when (function) {
            SensoWashFunction.ComfortWash -> false
            else -> true
        }

    override fun getManualCleaningType(): ManualCleaningType = ManualCleaningType.default

    override fun getDescalingType(): DescalingType = DescalingType.default

    override fun getHolidayType(): HolidayType = HolidayType.default

    override fun getDeviceInformationProductImage() = R.drawable.sewa_classic_product_image

    override fun getHomeScreenProductBackground(): Int = R.drawable.fplus_bg_home_white

    override fun getHomeScreenProductImage(): Int = R.drawable.sewa_classic_home_product_image

    override fun getProductName(): Int = R.string.device_info_product_sensowash_classic
}
