/*
 * Pairs the name of a device that failed with the kind of failure.
 */
package com.solsalin.sensowash.ui.connection.viewmodel.model

data class ConnectionFailedModel(
    val failedDeviceName: String,
    val failedType: FailedType
)
