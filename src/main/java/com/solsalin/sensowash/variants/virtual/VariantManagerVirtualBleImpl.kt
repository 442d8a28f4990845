/*
 * Decides which functions a simulated Bluetooth toilet offers. It reuses the Bluetooth variant
 * manager and overrides only the support check, matching the inherited modelNumber against
 * article-number lists for seat models and for the A2 actuator plate.
 */
package com.solsalin.sensowash.variants.virtual

import android.content.Context
import com.solsalin.sensowash.bluetooth.toilet.SensoWashToilet
import com.solsalin.sensowash.variants.SensoWashFunction
import com.solsalin.sensowash.variants.ble.VariantBleConstants
import com.solsalin.sensowash.variants.ble.VariantDuraSystemConstants
import com.solsalin.sensowash.variants.ble.VariantManagerBleImpl

class VariantManagerVirtualBleImpl(
    context: Context,
    toilet: SensoWashToilet
) : VariantManagerBleImpl(context, toilet) {
    /**
     * ComfortWash is rejected before the model is looked at, so no model number can enable it.
     */
    override fun isFunctionSupported(function: SensoWashFunction) =
        when (function) {
            SensoWashFunction.ComfortWash -> false
            else -> when {
                // Branches are tried in order, so a number found in both a seat list and the A2
                // list gets the seat answer. A number in no list supports everything except
                // ComfortWash.
                modelNumber in VariantBleConstants.ArticleNumbers.classicEU ||
                        modelNumber in VariantBleConstants.ArticleNumbers.classicNonEU ||
                        modelNumber in VariantBleConstants.ArticleNumbers.sensoWashU ->
                    when (function) {
                        SensoWashFunction.FlushState,
                        SensoWashFunction.FlushAutomatic,
                        SensoWashFunction.FlushPreFlushAutomatic -> false
                        else -> true
                    }
                // The A2 plate uses an allow-list of flush, deodorization and stop functions. For
                // example, FlushAutomatic is false for a classic seat number but true for an A2
                // number.
                modelNumber in VariantDuraSystemConstants.actuatorPlateA2ArticleNumbers ->
                    when (function) {
                        SensoWashFunction.FlushState,
                        SensoWashFunction.FlushAutomatic,
                        SensoWashFunction.FlushPreFlushAutomatic,
                        SensoWashFunction.DeodorizationAutomatic,
                        SensoWashFunction.DeodorizationDelay,
                        SensoWashFunction.DeodorizationState,
                        SensoWashFunction.StopState -> true
                        else -> false
                    }
                else -> true
            }
        }
}
