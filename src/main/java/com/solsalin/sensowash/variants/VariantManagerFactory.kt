/*
 * Builds the VariantManager for a toilet, choosing among the BLE, serial, virtual and virtual BLE
 * implementations by which method the caller invokes. Each call constructs a new instance with no
 * caching, so callers that need one shared manager must keep the returned object.
 */
package com.solsalin.sensowash.variants

import android.content.Context
import com.solsalin.sensowash.bluetooth.toilet.SensoWashToilet
import com.solsalin.sensowash.variants.ble.VariantManagerBleImpl
import com.solsalin.sensowash.variants.serial.FunctionList
import com.solsalin.sensowash.variants.serial.VariantManagerSerialImpl
import com.solsalin.sensowash.variants.virtual.VariantManagerVirtualBleImpl
import com.solsalin.sensowash.variants.virtual.VariantManagerVirtualImpl

object VariantManagerFactory {

    fun createBleVariantManager(
        context: Context,
        toilet: SensoWashToilet
    ): VariantManager {
        return VariantManagerBleImpl(context, toilet)
    }

    /**
     * The function list may be null and is passed unchanged to the serial implementation.
     */
    fun createSerialVariantManager(
        context: Context,
        functionList: FunctionList?,
        toilet: SensoWashToilet
    ): VariantManager {
        return VariantManagerSerialImpl(context, functionList, toilet)
    }

    fun createVariantManagerVirtualImpl(): VariantManager {
        return VariantManagerVirtualImpl()
    }

    fun createVariantManagerVirtualBleImpl(
        context: Context,
        toilet: SensoWashToilet
    ): VariantManager {
        return VariantManagerVirtualBleImpl(context, toilet)
    }
}
