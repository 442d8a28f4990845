/*
 * Maps integer codes 0 through 3 to seat temperature level constants.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.model

enum class SeatTemperature(val value: Int) {
    TEMPERATURE_0(0x00),
    TEMPERATURE_1(0x01),
    TEMPERATURE_2(0x02),
    TEMPERATURE_3(0x03);

    companion object {
        private val VALUES = entries.toTypedArray()

        /**
         * Scans entries in order; getByValue(2) yields TEMPERATURE_2, and getByValue(4) yields
         * null.
         */
        fun getByValue(value: Int): SeatTemperature? {
            VALUES.forEach {
                if (it.value == value) {
                    return it
                }
            }

            return null
        }
    }
}
