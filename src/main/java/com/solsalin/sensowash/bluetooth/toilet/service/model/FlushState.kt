/*
 * Maps the integer flush setting to OFF, ECO or FULL. Any other number yields null.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.model

enum class FlushState(val value: Int) {
    OFF(0),
    ECO(1),
    FULL(2);

    companion object {
        private val VALUES = entries.toTypedArray()

        fun getByValue(value: Int) = VALUES.firstOrNull { it.value == value }
    }
}
