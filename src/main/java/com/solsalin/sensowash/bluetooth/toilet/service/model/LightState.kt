/*
 * Maps the integer light setting to OFF, ON or AUTO. Unknown numbers yield null.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.model

enum class LightState(val value: Int) {
    OFF(0),
    ON(1),
    AUTO(2);

    companion object {
        private val VALUES = entries.toTypedArray()

        fun getByValue(value: Int) = VALUES.firstOrNull { it.value == value }
    }
}
