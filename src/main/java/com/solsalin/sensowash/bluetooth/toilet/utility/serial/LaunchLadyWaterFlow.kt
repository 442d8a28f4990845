/*
 * Saves the lady wash water flow for one device on Dispatchers.Default and hands back the Job that
 * does it.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Launch saving of water flow in the database. */
internal fun CoroutineScope.launchLadyWaterFlow(
    context: Context,
    macAddress: String,
    waterFlow: WaterFlow
): Job {
    // The Job completes once the row holding the new flow has been inserted, so callers that need
    // the stored value should join it first.
    return launch(Dispatchers.Default) {
        saveLadyWaterFlow(
            context = context,
            macAddress = macAddress,
            waterFlow = waterFlow,
        )
    }
}
