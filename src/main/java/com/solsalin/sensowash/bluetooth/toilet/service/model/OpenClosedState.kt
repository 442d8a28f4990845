/*
 * Maps integer codes 0, 1 and 2 to closed, open and in-progress states.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.model

enum class OpenClosedState(val value: Int) {
    CLOSED(0x00),
    OPEN(0x01),
    IN_PROGRESS(0x02);

    companion object {
        private val VALUES = entries.toTypedArray()

        /**
         * Returns null for any other code, such as 3.
         */
        fun getByValue(value: Int): OpenClosedState? {
            VALUES.forEach {
                if (it.value == value) {
                    return it
                }
            }

            return null
        }
    }
}
