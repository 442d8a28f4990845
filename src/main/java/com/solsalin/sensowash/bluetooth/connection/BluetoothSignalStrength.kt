/*
 * Maps a received signal strength reading in dB to one of five levels, each carrying a fixed score
 * from 100 down to 5.
 */
package com.solsalin.sensowash.bluetooth.connection

enum class BluetoothSignalStrength(val value: Int) {
    STRONG(value = 100),
    MEDIUM(value = 85),
    LOW(value = 70),
    VERY_LOW(value = 30),
    NOT_IN_RANGE(value = 5);

    companion object {
        fun fromRSSIValue(rssi: Int): BluetoothSignalStrength {
            return when {
                // Checked first because 0 would otherwise pass the >= -55 test and come out as
                // STRONG.
                rssi == 0 -> {
                    // no connection
                    NOT_IN_RANGE
                }
                rssi >= -55 -> {
                    // >= -55db
                    STRONG
                }
                rssi >= -70 -> {
                    // >= -70db
                    MEDIUM
                }
                // Example: -75 fails the two checks above and ends here as LOW, while -81 falls
                // through to VERY_LOW.
                rssi >= -80 -> {
                    // >= -80db
                    LOW
                }
                else -> {
                    // < -80db
                    VERY_LOW
                }
            }
        }
    }
}
