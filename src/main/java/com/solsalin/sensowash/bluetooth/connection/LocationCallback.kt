package com.solsalin.sensowash.bluetooth.connection

/**
 * Reports the result of asking the user to switch location services on.
 */
interface LocationCallback {
    fun userTurnedLocationOn()

    /*
        This means user turned the location off, during bluetooth scanning.
        The current bluetooth scan should be stopped.
     */
    fun userTurnedLocationOff()

    fun didRequestLocationOn()

    fun userDeniedLocationOn()
}
