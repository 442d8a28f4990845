/*
 * Listener told which toilet's connection ended unexpectedly.
 */
package com.solsalin.sensowash.bluetooth.connection

import com.solsalin.sensowash.bluetooth.toilet.SensoWashToilet

interface SensoWashToiletConnectionCallback {
    fun onDisconnectionUnexpected(toilet: SensoWashToilet)
}
