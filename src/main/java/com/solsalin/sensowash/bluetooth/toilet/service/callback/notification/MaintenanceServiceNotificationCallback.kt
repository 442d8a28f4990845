/*
 * Listener for maintenance changes, each delivered through its own method. Reset, beep tone and
 * draining are reported as plain on/off states, while water hardness, cleaning and descaling each
 * use their own model type.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.callback.notification

import com.solsalin.sensowash.bluetooth.toilet.service.model.CleaningState
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingState
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterHardness

interface MaintenanceServiceNotificationCallback {

    fun onResetStateChanged(resetState: OnOffState)

    fun onWaterHardnessChanged(waterHardness: WaterHardness)

    fun onCleaningStateChanged(cleaningState: CleaningState)

    fun onBeepToneChanged(onOffState: OnOffState)

    fun onDescalingStateChanged(descalingState: DescalingState)

    fun onDrainingStateChanged(drainingState: OnOffState)

}
