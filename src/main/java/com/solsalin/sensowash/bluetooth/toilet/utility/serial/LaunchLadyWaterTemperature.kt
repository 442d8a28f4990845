/*
 * Launches saveLadyWaterTemperature on Dispatchers.Default for the given MAC address and returns
 * the Job, the same way the nozzle position and water flow launchers do.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterTemperature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Launch saving of water temperature in the database. */
internal fun CoroutineScope.launchLadyWaterTemperature(
    context: Context,
    macAddress: String,
    waterTemperature: WaterTemperature
): Job {
    // The receiver scope's context is combined with Dispatchers.Default, so the job is a child of
    // that scope and is cancelled with it.
    return launch(Dispatchers.Default) {
        saveLadyWaterTemperature(
            context = context,
            macAddress = macAddress,
            waterTemperature = waterTemperature,
        )
    }
}
