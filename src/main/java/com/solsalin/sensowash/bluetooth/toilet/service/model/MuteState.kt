/*
 * Mute setting, stored inverted compared with the beep-tone switch shown to users.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.model

enum class MuteState(val value: Int) {
    ACOUSTIC_FEEDBACK_ENABLED(0),
    ACOUSTIC_FEEDBACK_MUTED(1);

    companion object {
        private val VALUES = entries.toTypedArray()

        fun getByValue(value: Int) = VALUES.firstOrNull { it.value == value }

        /**
         * The mapping is inverted: beep tone ON means feedback enabled (0), and OFF means muted
         * (1).
         */
        fun fromBeepToneOnOffState(onOffState: OnOffState) = when (onOffState) {
            OnOffState.OFF -> ACOUSTIC_FEEDBACK_MUTED
            OnOffState.ON -> ACOUSTIC_FEEDBACK_ENABLED
        }
    }

    /**
     * Reverses fromBeepToneOnOffState, so converting there and back returns the same state.
     */
    fun toBeepToneOnOffState() = when (this) {
        ACOUSTIC_FEEDBACK_ENABLED -> OnOffState.ON
        ACOUSTIC_FEEDBACK_MUTED -> OnOffState.OFF
    }
}
