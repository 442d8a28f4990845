/*
 * Receives descaling state changes and refreshed day counts, each paired with the manager that
 * produced them.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.descaling

import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingState

interface DescalingManagerCallback {
    fun onDescalingStateUpdated(descalingManager: DescalingManager, descalingState: DescalingState)
    fun onDaysUntilDescalingUpdated(descalingManager: DescalingManager, daysUntilDescaling: Int)
}
