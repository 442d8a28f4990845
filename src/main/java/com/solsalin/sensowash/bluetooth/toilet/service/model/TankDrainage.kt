/*
 * Maps integer codes 0, 1 and 2 to the three tank drainage constants.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.model

enum class TankDrainage(val value: Int) {
    EN_1717(0x00),
    IFS_TANK(0x01),
    EN_1717_AND_IFS_TANK(0x02);

    companion object {
        private val VALUES = entries.toTypedArray()

        /**
         * Unknown codes such as 3 give null rather than a default.
         */
        fun getByValue(value: Int): TankDrainage? {
            VALUES.forEach {
                if (it.value == value) {
                    return it
                }
            }

            return null
        }
    }
}
