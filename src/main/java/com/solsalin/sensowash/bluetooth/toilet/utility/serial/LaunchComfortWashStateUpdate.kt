/*
 * Launches a coroutine on the default dispatcher that persists a device's comfort wash state, and
 * returns its Job immediately so callers can join or cancel the write.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context

import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchComfortWashStateUpdate(
    context: Context,
    macAddress: String,
    comfortWashState: OnOffState
): Job = launch(Dispatchers.Default) {
    saveComfortWashState(context, macAddress, comfortWashState)
}
