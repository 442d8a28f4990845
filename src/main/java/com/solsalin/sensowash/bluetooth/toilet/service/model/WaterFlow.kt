/*
 * Water flow levels with numeric codes; getByValue returns null for any unmatched code.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.model

enum class WaterFlow(val value: Int) {
    LOW(0), MEDIUM(1), HIGH(2);

    companion object {
        fun getByValue(value: Int): WaterFlow? {
            return values().find { it.value == value }
        }
    }
}
