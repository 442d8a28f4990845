/*
 * Lists the UV-C light states with their wire codes; getByValue returns null for a code with no
 * matching entry.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.model

enum class UvcLightStateState(val value: Int) {
    OFF(0),
    ON(1),
    IN_PROGRESS(2),
    PAUSING(3),
    DISCONTINUED(4);

    companion object {
        fun getByValue(value: Int): UvcLightStateState? {
            return UvcLightStateState.values().find { it.value == value }
        }
    }
}
