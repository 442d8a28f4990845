/*
 * Receives UV-C light schedule edits as old and new states, and remove requests, without any row
 * position.
 */
package com.solsalin.sensowash.ui.settings

import com.solsalin.sensowash.bluetooth.toilet.utility.model.HygieneUvcLightSchedule

interface TimePickerChangeListener {
    fun didChangeValueForItem(
        previousSchedule: HygieneUvcLightSchedule,
        newSchedule: HygieneUvcLightSchedule
    )

    fun didPressRemoveItem(item: HygieneUvcLightSchedule)
}
