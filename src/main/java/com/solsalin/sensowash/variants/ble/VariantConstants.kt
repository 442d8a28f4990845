/*
 * Names three toilet model kinds: serial, BLE and SYSTEM_A2.
 */
package com.solsalin.sensowash.variants.ble

object VariantConstants {
    enum class ToiletModel {
        SERIAL_TOILET,
        BLE_TOILET,
        SYSTEM_A2
    }
}
