/*
 * Converts an on/off flag between its integer code, its enum constant and a Boolean, so callers
 * can move a value across all three forms.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.model

enum class OnOffState(val value: Int) {
    OFF(0x00),
    ON(0x01);

    companion object {
        private val VALUES = entries.toTypedArray()

        /**
         * Any code other than 0 or 1 yields null.
         */
        fun getByValue(value: Int): OnOffState? {
            VALUES.forEach {
                if (it.value == value) {
                    return it
                }
            }

            return null
        }

        fun fromBoolean(isOn: Boolean): OnOffState {
            return if (isOn) {
                ON
            } else {
                OFF
            }
        }
    }

    fun toBoolean(): Boolean {
        return when (this) {
            OFF -> false
            ON -> true
        }
    }
}
