/*
 * Receives a row's schedule edits, with old and new state and row position, and its remove
 * requests.
 */
package com.solsalin.sensowash.ui.settings

import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySavingSchedule

internal interface DayAndTimePickerChangeListener {
    fun didChangeValueForItem(
        peviousSchedule: EnergySavingSchedule,
        newSchedule: EnergySavingSchedule,
        itemPosition: Int
    )

    fun didPressRemoveItem(item: EnergySavingSchedule, itemPosition: Int)
}
