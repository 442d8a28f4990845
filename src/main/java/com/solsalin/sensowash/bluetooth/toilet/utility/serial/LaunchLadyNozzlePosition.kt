/*
 * Runs saveLadyNozzlePosition for one device in a new coroutine, so its synchronous database read
 * and insert happen off the calling thread.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context
import com.solsalin.sensowash.bluetooth.toilet.service.model.NozzlePosition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Launch saving of nozzle position in the database. */
internal fun CoroutineScope.launchLadyNozzlePosition(
    context: Context,
    macAddress: String,
    nozzlePosition: NozzlePosition
): Job {
    // The save body never suspends, so cancelling the Job only prevents a save that has not yet
    // started.
    return launch(Dispatchers.Default) {
        saveLadyNozzlePosition(
            context = context,
            macAddress = macAddress,
            nozzlePosition = nozzlePosition,
        )
    }
}
