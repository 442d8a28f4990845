/*
 * Launches a coroutine on the default dispatcher that persists a device's automatic deodorization
 * state, and returns its Job immediately so the caller can wait for or cancel the database write.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context

import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchDeodorizationAutomaticStateUpdate(
    context: Context,
    macAddress: String,
    deodorizationAutomaticState: OnOffState
): Job = launch(Dispatchers.Default) {
    saveDeodorizationAutomaticState(context, macAddress, deodorizationAutomaticState)
}
