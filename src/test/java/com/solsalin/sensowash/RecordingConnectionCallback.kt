/*
 * Serves as the connection manager's listener in tests. Each event appends a short name to events
 * in arrival order, so a test can assert the whole sequence. Discovery results replace lastToilets
 * instead of adding an event, and merge questions are answered at once with the fixed value.
 * resetSingletons clears the app-wide instances between tests.
 */
package com.solsalin.sensowash

import com.solsalin.sensowash.bluetooth.connection.ConnectionManagerCallback
import com.solsalin.sensowash.bluetooth.connection.ConnectionManagerFactory
import com.solsalin.sensowash.bluetooth.toilet.SensoWashToilet
import com.solsalin.sensowash.database.AppDatabase

/** Records the connection manager's events by name; answers merge requests with [merge]. */
class RecordingConnectionCallback(private val merge: Boolean = false) : ConnectionManagerCallback {
    val events = mutableListOf<String>()
    /**
     * This holds a copy, so later changes to the manager's list don't alter what the test checks.
     */
    var lastToilets: List<SensoWashToilet> = emptyList()

    override fun onDiscoveryStarted() { events.add("discoveryStarted") }
    override fun onDiscoveryStopped() { events.add("discoveryStopped") }
    override fun onDiscoveryNotPossible() { events.add("discoveryNotPossible") }
    override fun onConnectionSuccess(toilet: SensoWashToilet) { events.add("connected") }
    override fun onConnectionFailed(toilet: SensoWashToilet, failedToilet: SensoWashToilet) { events.add("connectionFailed") }
    override fun onConnectionStarted(toilet: SensoWashToilet) { events.add("connectionStarted") }
    override fun onBondingStarted(toilet: SensoWashToilet) { events.add("bondingStarted") }
    override fun onBondingSuccess(toilet: SensoWashToilet) { events.add("bonded") }
    override fun onBondingFailed(toilet: SensoWashToilet) { events.add("bondingFailed") }
    override fun onBondingShouldShowPairingDialog(toilet: SensoWashToilet) { events.add("pressButton") }
    override fun onDeviceDisconnected() { events.add("disconnected") }
    override fun onRemoveBondSuccess(macAddress: String) { events.add("bondRemoved") }
    override fun onRemoveBondFailed(toilet: SensoWashToilet) { events.add("bondRemoveFailed") }
    override fun onDiscoveryResult(result: List<SensoWashToilet>) { lastToilets = result.toList() }
    /**
     * The event is recorded first. Then the handler runs inside this call, before it returns, with
     * the value fixed at construction.
     */
    override fun shouldMerge(toilet: SensoWashToilet, previouslyConnectedToilet: SensoWashToilet?, decisionHandler: (Boolean) -> Unit) {
        events.add("shouldMerge")
        decisionHandler(merge)
    }
    override fun onDeviceNameEdited() { events.add("nameEdited") }
    override fun shouldFetchBondedDevices() { events.add("fetchBonded") }

    companion object {
        /** The app keeps one connection manager and one database; each test starts them anew. */
        fun resetSingletons() {
            // Sets each class's static field named instance to null by reflection. A class without
            // that field makes getDeclaredField throw NoSuchFieldException, which fails the test.
            listOf(ConnectionManagerFactory::class.java, AppDatabase::class.java).forEach { owner ->
                owner.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            }
        }
    }
}
