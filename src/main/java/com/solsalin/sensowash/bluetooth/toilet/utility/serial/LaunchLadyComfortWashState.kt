/*
 * Records the lady comfort wash on/off state for one device, keyed by MAC address, in a new
 * coroutine and returns that coroutine's Job.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Launch saving of comfort wash state in the database. */
internal fun CoroutineScope.launchLadyComfortWashState(
    context: Context,
    macAddress: String,
    comfortWashState: OnOffState,
): Job {
    // Dispatchers.Default moves the save off the caller's thread, and the returned Job lets
    // callers join or cancel it.
    return launch(Dispatchers.Default) {
        saveLadyComfortWashState(
            context = context,
            macAddress = macAddress,
            comfortWashState = comfortWashState,
        )
    }
}
