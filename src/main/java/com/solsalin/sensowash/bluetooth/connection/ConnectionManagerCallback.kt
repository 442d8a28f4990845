package com.solsalin.sensowash.bluetooth.connection

import com.solsalin.sensowash.bluetooth.toilet.SensoWashToilet

/**
 * Listener for ConnectionManager events. It receives events only between registerCallback and
 * unregisterCallback.
 */
interface ConnectionManagerCallback {

    fun onDiscoveryStarted()

    fun onDiscoveryStopped()

    fun onDiscoveryNotPossible()

    fun onConnectionSuccess(toilet: SensoWashToilet)

    /**
     * Carries two toilets: the one the attempt was for and the one that actually failed.
     */
    fun onConnectionFailed(toilet: SensoWashToilet, failedToilet: SensoWashToilet)

    fun onConnectionStarted(toilet: SensoWashToilet)

    fun onBondingStarted(toilet: SensoWashToilet)

    fun onBondingSuccess(toilet: SensoWashToilet)

    fun onBondingFailed(toilet: SensoWashToilet)

    fun onBondingShouldShowPairingDialog(toilet: SensoWashToilet)

    fun onDeviceDisconnected()

    fun onRemoveBondSuccess(macAddress: String)

    /**
     * Unlike onRemoveBondSuccess, failure reports a toilet rather than the MAC address.
     */
    fun onRemoveBondFailed(toilet: SensoWashToilet)

    fun onDiscoveryResult(result: List<SensoWashToilet>)

    /**
     * Wird aufgerufen, wenn 2 Toilletten gemergt werden können und der Nutzer gefragt werden soll
     *
     * @param toilet die neu gefundene Toilette
     * @param previouslyConnectedToilet Toilette mit der bereits verbunden ist
     * @param decisionHandler handler mit dem man die Entscheidung weitergeben kann
     */
    fun shouldMerge(toilet:SensoWashToilet, previouslyConnectedToilet:SensoWashToilet?, decisionHandler:((Boolean) -> Unit))

    /**
     * Wird aufgerufen, wenn ein Device-Name erfolgreich geändert wurde
     */
    fun onDeviceNameEdited()


    /**
     * should fetch Bonded Toilets from db and provide them to connection manager
     */
    fun shouldFetchBondedDevices()
}
