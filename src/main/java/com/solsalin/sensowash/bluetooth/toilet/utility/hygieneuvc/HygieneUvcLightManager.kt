/*
 * Contract for watching the UVC hygiene light: start and stop observing, register callbacks for
 * state changes, read the latest state, and keep a paused flag.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.hygieneuvc

import com.solsalin.sensowash.bluetooth.toilet.service.model.UvcLightState

interface HygieneUvcLightManager {

    fun startObservingUvcLightState()

    fun stopObservingUvcLightState()

    fun addCallback(callback: HygieneUvcLightManagerCallback)

    fun removeCallback(callback: HygieneUvcLightManagerCallback)

    fun getLatestUvcLightState(): UvcLightState

    fun setUvcCleaningAsPaused(paused: Boolean)

    fun isUvcCleaningPaused(): Boolean
}
