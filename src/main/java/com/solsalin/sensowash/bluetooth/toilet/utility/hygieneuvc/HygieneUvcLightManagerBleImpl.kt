/*
 * Connects a Bluetooth UVC light service to the manager contract. startObservingUvcLightState
 * registers this object as the service's notification delegate, and stopObservingUvcLightState
 * unregisters it. Each incoming state is cached, clears the paused flag when it is active, and is
 * passed on to the single stored callback. Until the first notification arrives, the cached state
 * is OFF.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.hygieneuvc

import android.util.Log
import com.solsalin.sensowash.bluetooth.toilet.service.HygieneComfortUvcLightService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.HygieneComfortUvcLightServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.UvcLightState
import com.solsalin.sensowash.bluetooth.toilet.service.model.UvcLightStateState

class HygieneUvcLightManagerBleImpl(private val service: HygieneComfortUvcLightService) : HygieneUvcLightManager,
    HygieneComfortUvcLightServiceNotificationCallback {
    /**
     * Holds one listener only, so each addCallback replaces the one stored before it.
     */
    private var callback: HygieneUvcLightManagerCallback? = null
    private var uvcLightState: UvcLightState = UvcLightState(UvcLightStateState.OFF)
    private var paused = false


    override fun onUvcLightStateChanged(state: UvcLightState) {
        Log.i(javaClass.simpleName, "Hygiene UVC onUvcLightStateChanged ${state.state}")

        // An active report clears the paused flag before the state is stored and passed on, so
        // isUvcCleaningPaused reads false until something sets it again.
        if (state.isActive) {
            this.setUvcCleaningAsPaused(false)
        }

        this.uvcLightState = state
        // An exception from the listener is printed and swallowed, so it does not propagate back
        // into the service's notification call.
        try {
            callback?.hygieneUvcLightStateChanged(this, state)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun startObservingUvcLightState() {
        Log.i(javaClass.simpleName, "Hygiene UVC startObservingUvcLightState")
        service.registerNotificationDelegate(this)
    }

    override fun stopObservingUvcLightState() {
        Log.i(javaClass.simpleName, "Hygiene UVC stopObservingUvcLightState")
        service.unregisterNotificationDelegate(this)
    }

    override fun addCallback(callback: HygieneUvcLightManagerCallback) {
        Log.i(javaClass.simpleName, "Hygiene UVC addCallback")
        try {
            this.callback = callback
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun removeCallback(callback: HygieneUvcLightManagerCallback) {
        Log.i(javaClass.simpleName, "Hygiene UVC removeCallback")
    }

    override fun getLatestUvcLightState(): UvcLightState {
        return this.uvcLightState
    }

    override fun setUvcCleaningAsPaused(paused: Boolean) {
        this.paused = paused
    }

    override fun isUvcCleaningPaused(): Boolean {
        return this.paused
    }
}
