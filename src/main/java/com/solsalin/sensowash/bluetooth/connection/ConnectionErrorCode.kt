/*
 * Numbered connection failure reasons: general codes 0–3, serial-link codes from 1001 and BLE
 * codes from 2001, plus a reverse lookup from number to entry.
 */
package com.solsalin.sensowash.bluetooth.connection

enum class ConnectionErrorCode(val value: Int) {
    CONNECTION_FAILED(value = 0),
    BONDING_FAILED(value = 1),
    INIT_VARIANT_MANAGER_FAILED(value = 2),
    FAILED_NOT_SUPPORTED(value = 3),
    SERIAL_BONDING_FAILED(value = 1001),
    SERIAL_CONNECTION_FAILED(value = 1002),
    SERIAL_CONNECTION_FAILED_TIME_OUT(value = 1003),
    SERIAL_CONNECTION_FAILED_NO_CHARACTERISTICS(value = 1004),
    SERIAL_CONNECTION_FAILED_PERSIST_PAIRING_KEY_FAILED(value = 1005),
    SERIAL_CONNECTION_FAILED_WRITE_CONNECTION_KEY_FAILED(value = 1006),
    BLE_CONNECTION_FAILED(value = 2001),
    BLE_CONNECTION_FAILED_NO_SERVICES_FOUND(value = 2002);

    companion object {
        /**
         * Built once, so each lookup scans the same array instead of rebuilding it.
         */
        private val VALUES: Array<ConnectionErrorCode> = ConnectionErrorCode.entries.toTypedArray()

        fun getByValue(value: Int): ConnectionErrorCode? {
            for (connectionErrorCode in VALUES) {
                if (connectionErrorCode.value == value) {
                    return connectionErrorCode
                }
            }
            // A number with no entry, for example 4 or 1000, gives null.
            return null
        }
    }
}
