/*
 * Two kinds of failure: the device was not discovered, or connecting to it failed.
 */
package com.solsalin.sensowash.ui.connection.viewmodel.model

enum class FailedType {
    DEVICE_NOT_DISCOVERED,
    CONNECTION_FAILED
}
