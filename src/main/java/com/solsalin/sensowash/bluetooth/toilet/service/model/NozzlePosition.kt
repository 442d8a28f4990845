/*
 * Translates between integer codes and nozzle position constants in both directions.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.model

enum class NozzlePosition(val value: Int) {
    POSITION_0(0x00),
    POSITION_1(0x01),
    POSITION_2(0x02),
    POSITION_3(0x03),
    POSITION_4(0x04);

    companion object {
        private val VALUES = entries.toTypedArray()

        /**
         * Scans entries in order; getByValue(3) gives POSITION_3, and getByValue(5) gives null.
         */
        fun getByValue(value: Int): NozzlePosition? {
            VALUES.forEach {
                if (it.value == value) {
                    return it
                }
            }

            return null
        }
    }
}
