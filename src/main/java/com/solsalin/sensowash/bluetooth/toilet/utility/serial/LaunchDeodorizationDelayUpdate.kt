/*
 * Launches a coroutine on the default dispatcher that persists a device's deodorization delay, and
 * returns its Job immediately so the caller can wait for or cancel the database write.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context

import com.solsalin.sensowash.bluetooth.toilet.service.model.DeodorizationDelay

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchDeodorizationDelayUpdate(
    context: Context,
    macAddress: String,
    deodorizationDelay: DeodorizationDelay
): Job = launch(Dispatchers.Default) {
    saveDeodorizationDelay(context, macAddress, deodorizationDelay)
}
