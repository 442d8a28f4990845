/*
 * Receives each UVC light state change together with the manager that reported it.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.hygieneuvc

import com.solsalin.sensowash.bluetooth.toilet.service.model.UvcLightState

interface HygieneUvcLightManagerCallback {

    fun hygieneUvcLightStateChanged(hygieneUvcLightManager: HygieneUvcLightManager, state: UvcLightState)
}
