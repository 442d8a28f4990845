/*
 * Launches a coroutine on the default dispatcher that persists a device's beep tone state, and
 * returns its Job at once so callers can join or cancel the write.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context

import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchBeepToneStateUpdate(
    context: Context,
    macAddress: String,
    beepToneState: OnOffState
): Job = launch(Dispatchers.Default) {
    saveBeepToneState(context, macAddress, beepToneState)
}
