/*
 * Four water temperature steps coded 0 to 3; getByValue finds the matching step or returns null.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.model

enum class WaterTemperature(val value: Int) {
    TEMPERATURE_0(0), TEMPERATURE_1(1), TEMPERATURE_2(2), TEMPERATURE_3(3);

    companion object {
        fun getByValue(value: Int): WaterTemperature? {
            return values().find { it.value == value }
        }
    }
}
