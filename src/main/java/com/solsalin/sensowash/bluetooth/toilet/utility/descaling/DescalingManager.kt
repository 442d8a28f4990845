/*
 * Contract for reporting whether descaling is due, refreshing the day count, observing the
 * descaling state and registering listeners for both.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.descaling

interface DescalingManager {
    fun isDescalingNecessary(): Boolean

    fun updateDaysUntilDescaling()
    fun startObservingDescalingState()
    fun stopObservingDescalingState()

    fun addCallback(callback: DescalingManagerCallback)
    fun removeCallback(callback: DescalingManagerCallback)

}
