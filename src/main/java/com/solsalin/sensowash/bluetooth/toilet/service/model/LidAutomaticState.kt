/*
 * Lid automation setting. Value 1 enables opening, 2 enables closing and 3 enables both, and the
 * two converters split it into separate opening and closing switches.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.model

enum class LidAutomaticState(val value: Int) {
    OFF(0),
    OPENING_ENABLED(1),
    CLOSING_ENABLED(2),
    OPENING_AND_CLOSING_ENABLED(3);

    companion object {
        private val VALUES = entries.toTypedArray()

        /**
         * Returns null for any value outside 0–3.
         */
        fun getByValue(value: Int) = VALUES.firstOrNull { it.value == value }
    }

    /**
     * ON exactly when opening is enabled, so for values 1 and 3.
     */
    fun toOnOffOpenState() = when (this) {
        OFF -> OnOffState.OFF
        OPENING_ENABLED -> OnOffState.ON
        CLOSING_ENABLED -> OnOffState.OFF
        OPENING_AND_CLOSING_ENABLED -> OnOffState.ON
    }

    /**
     * ON exactly when closing is enabled, so for values 2 and 3.
     */
    fun toOnOffCloseState() = when (this) {
        OFF -> OnOffState.OFF
        OPENING_ENABLED -> OnOffState.OFF
        CLOSING_ENABLED -> OnOffState.ON
        OPENING_AND_CLOSING_ENABLED -> OnOffState.ON
    }
}
