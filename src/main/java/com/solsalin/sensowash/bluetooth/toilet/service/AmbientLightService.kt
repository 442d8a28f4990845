/*
 * Defines the ambient light contract: a LightState is written or read asynchronously, with the
 * result delivered to a callback rather than returned. Separate notification callbacks are
 * attached and detached through the register and unregister pair.
 */
package com.solsalin.sensowash.bluetooth.toilet.service

import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.WriteCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.AmbientLightServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.LightState

interface AmbientLightService {

    fun writeAmbientLightState(lightState: LightState, callback: WriteCallback<LightState>)

    fun readAmbientLightState(callback: ReadCallback<LightState>)

    fun registerNotificationCallback(callback: AmbientLightServiceNotificationCallback)

    fun unregisterNotificationCallback(callback: AmbientLightServiceNotificationCallback)
}
