/*
 * Reports descaling status from a MaintenanceService. updateDaysUntilDescaling reads the descaling
 * timer asynchronously, caches the day count that isDescalingNecessary checks, and passes it to
 * every registered callback. While observation is on, the object is registered as the service's
 * notification listener and forwards only descaling state changes. All other maintenance
 * notifications are ignored.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.descaling

import android.util.Log
import com.solsalin.sensowash.bluetooth.toilet.service.MaintenanceService
import com.solsalin.sensowash.bluetooth.toilet.service.callback.ReadCallback
import com.solsalin.sensowash.bluetooth.toilet.service.callback.notification.MaintenanceServiceNotificationCallback
import com.solsalin.sensowash.bluetooth.toilet.service.model.CleaningState
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingState
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingTimer
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterHardness

/**
 * This DescalingManager tells the app if descaling is necessary and listens to the current descaling state
 */
class DescalingManagerBleImpl(private val maintenanceService: MaintenanceService) : DescalingManager,
        MaintenanceServiceNotificationCallback {

    /**
     * Stays null until the first successful timer read, so isDescalingNecessary returns false
     * before then.
     */
    private var daysUntilDescaling: Int? = null
    private val callbacks = ArrayList<DescalingManagerCallback>()

    override fun isDescalingNecessary(): Boolean {
        val daysUntilDescaling = this.daysUntilDescaling

        // Zero or negative days mean descaling is due: 0 and -3 give true, 5 gives false.
        return daysUntilDescaling != null && daysUntilDescaling <= 0
    }

    override fun updateDaysUntilDescaling() {
        maintenanceService.let { maintenanceService ->
            maintenanceService.readDescalingTimer(object : ReadCallback<DescalingTimer> {
                override fun success(value: DescalingTimer) {
                    val timeLeftInDaysUntilNextDescaling =
                        value.timeLeftInDaysUntilNextDescaling

                    daysUntilDescaling = timeLeftInDaysUntilNextDescaling
                    callbacks.forEach {
                        it.onDaysUntilDescalingUpdated(this@DescalingManagerBleImpl, timeLeftInDaysUntilNextDescaling)
                    }
                }

                // A failed read only logs; the cached day count keeps its previous value and no
                // callback is told.
                override fun fail() {
                    Log.e(
                        javaClass.simpleName,
                        "DescalingManagerBleImpl could not read descaling timer."
                    )
                }
            })
        }
    }

    override fun startObservingDescalingState() {
        // Descaling state changes reach the callbacks only between this call and
        // stopObservingDescalingState.
        maintenanceService.registerNotificationCallback(this)
    }

    override fun stopObservingDescalingState() {
        maintenanceService.unregisterNotificationCallback(this)
    }

    /**
     * The list accepts duplicates: a callback added twice is notified twice, and each
     * removeCallback drops one occurrence.
     */
    override fun addCallback(callback: DescalingManagerCallback) {
        callbacks.add(callback)
    }

    override fun removeCallback(callback: DescalingManagerCallback) {
        callbacks.remove(callback)
    }

    override fun onDescalingStateChanged(descalingState: DescalingState) {
        // Iterates a copy so a callback may remove itself or others while being notified.
        callbacks.toList().forEach {
            it.onDescalingStateUpdated(this, descalingState)
        }
    }

    /**
     * These notifications carry no descaling information and are left empty.
     */
    override fun onBeepToneChanged(onOffState: OnOffState) {}
    override fun onCleaningStateChanged(cleaningState: CleaningState) {}
    override fun onDrainingStateChanged(drainingState: OnOffState) {}
    override fun onResetStateChanged(resetState: OnOffState) {}
    override fun onWaterHardnessChanged(waterHardness: WaterHardness) {}

}
