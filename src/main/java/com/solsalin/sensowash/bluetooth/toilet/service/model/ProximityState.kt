/*
 * Maps integer codes 0, 1 and 2 to near, medium and far proximity states.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.model

enum class ProximityState(val value: Int) {
    NEAR(0x00),
    MEDIUM(0x01),
    FAR(0x02);

    companion object {
        private val VALUES = entries.toTypedArray()

        /**
         * The lookup returns null for codes outside 0 to 2.
         */
        fun getByValue(value: Int): ProximityState? {
            VALUES.forEach {
                if (it.value == value) {
                    return it
                }
            }

            return null
        }
    }
}
