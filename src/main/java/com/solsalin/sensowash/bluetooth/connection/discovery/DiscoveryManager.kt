/*
 * Runs a timed Bluetooth LE scan and reports matching devices to a DiscoveryManagerCallback. start
 * checks runtime permissions, schedules a one-shot 30-second timer and starts an unfiltered
 * low-latency scan. The scan callback keeps only results whose name passes DeviceNameValidator and
 * reports each MAC address once per session. The scan ends when the timer fires or when stop is
 * called; both paths go through stopScanner, which clears isScanning, sends onDiscoveryStopped and
 * then delivers any virtual devices. The context must be an Activity, because every permission
 * check casts it.
 */
package com.solsalin.sensowash.bluetooth.connection.discovery

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Build
import android.util.Log
import com.solsalin.sensowash.bluetooth.BluetoothSerialConstants
import com.solsalin.sensowash.bluetooth.adapter.IBluetoothDevice
import com.solsalin.sensowash.bluetooth.adapter.android.BluetoothDeviceAdapter
import com.solsalin.sensowash.bluetooth.connection.AndroidBluetoothManagerFactory
import com.solsalin.sensowash.bluetooth.connection.VirtualBluetoothDevices
import com.solsalin.sensowash.permission.PermissionManager
import java.util.HashSet
import java.util.Timer
import java.util.TimerTask

class DiscoveryManager(
    private val context: Context,
    private val callback: DiscoveryManagerCallback,
    bluetoothAdapter: BluetoothAdapter? = AndroidBluetoothManagerFactory.getAndroidBluetoothManagerInstance(
        context
    ).adapter
) {

    companion object {
        // Stops scanning after 30 seconds.
        private const val scanPeriod: Long = 1000L * 30
    }

    /**
     * Read once at construction, so it stays null if the adapter was missing or gave no scanner at
     * that moment, even if Bluetooth becomes available later.
     */
    private val bluetoothLeScanner: BluetoothLeScanner? = bluetoothAdapter?.bluetoothLeScanner
    private var isScanning: Boolean = false
    /**
     * MAC addresses already reported in the current scan session; startScanner clears it, so a
     * device seen in an earlier session is reported again.
     */
    private val discoveredMacAdresses: HashSet<String> = HashSet<String>()
    /**
     * Holds the auto-stop timer so that stop can cancel it before it fires.
     */
    private var discoveryTimer: Timer? = null

    private fun createDeviceInterface(
        device: BluetoothDevice,
        rssi: Int,
        advertisingData: ByteArray?
    ): IBluetoothDevice {
        return BluetoothDeviceAdapter(context, device, rssi, advertisingData)
    }

    /**
     * The ScanCallback for the BLE scan.
     * Check the device name, if the device is valid.
     * Add valid devices to discoveredMacAdresses and notify the callback.
     */
    private val scanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)

            // Results are dropped if permission was revoked while the scan was running.
            if (!isPermissionGranted()) return

            try {
                // Unnamed advertisers give null here and are ignored; reading the name can throw
                // SecurityException, which the catch below only logs.
                val deviceName = result.device.name
                if (deviceName != null
                    && DeviceNameValidator.hasValidDeviceName(deviceName)) {

                    // Advertisers repeat many times per scan, so each address reaches the callback
                    // once per session.
                    if (!discoveredMacAdresses.contains(result.device.address)) {
                        Log.d(
                            javaClass.simpleName,
                            "Discovery discovered new device: ${result.device}."
                        )

                        discoveredMacAdresses.add(result.device.address)
                        // Raw advertising payload, which is null when the result carries no scan
                        // record.
                        val scanRecord: ByteArray? = result.scanRecord?.bytes

                        val device = createDeviceInterface(
                            device = result.device,
                            rssi = result.rssi,
                            advertisingData = scanRecord
                        )
                        callback.onDiscoveryResult(device)
                    }
                }
            } catch (securityException: SecurityException) {
                securityException.printStackTrace()
            }
        }
    }

    /**
     * From API 31 both BLUETOOTH_SCAN and BLUETOOTH_CONNECT are needed; below that, fine location
     * is needed.
     */
    fun isPermissionGranted(): Boolean {
        // Discovery not possible if permission is not granted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            isPermissionGrantedApi31OrHigher()
        } else {
            PermissionManager.isPermissionGranted(
                context as Activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
    }

    private fun isPermissionGrantedApi31OrHigher(): Boolean {
        return PermissionManager.isPermissionGranted(
            context as Activity,
            Manifest.permission.BLUETOOTH_SCAN
        ) &&
            PermissionManager.isPermissionGranted(
                context, Manifest.permission.BLUETOOTH_CONNECT
            )
    }

    fun start() {
        Log.d(javaClass.simpleName, "Start Discovery was called.")

        // On a missing permission only a log is written, and the callback receives no event.
        if (!isPermissionGranted()) {
            Log.e(javaClass.simpleName, "Location permission not granted.")
        } else {
            startWithPermissionGranted()
        }
    }

    private fun startWithPermissionGranted() {
        val bluetoothLeScanner = this.bluetoothLeScanner
        if (bluetoothLeScanner == null) {
            Log.e(
                javaClass.simpleName,
                "Bluetooth Scanner is null. Discovery not possible."
            )
            // Tells the caller that no scan will run, for example when no LE scanner was available
            // at construction.
            callback.onDiscoveryNotPossible()

        } else {
            Log.d(javaClass.simpleName, "Starting discovery timer.")
            discoveryTimer = Timer()
            // The task runs once on the Timer's own background thread, so stopScanner and the
            // callbacks it triggers run off the caller's thread.
            discoveryTimer!!.schedule(object : TimerTask() {
                override fun run() {
                    Log.d(
                        javaClass.simpleName,
                        "Discovery timer finished."
                    )
                    // Cancelling and purging the Timer ends its thread once the single task has
                    // run.
                    this.cancel()
                    discoveryTimer?.cancel()
                    discoveryTimer?.purge()
                    stopScanner(bluetoothLeScanner)
                }
            }, scanPeriod)

            // The timer is scheduled before the scan starts, so every started scan has a pending
            // stop.
            startScanner(bluetoothLeScanner)
        }
    }

    fun stop() {
        Log.d(javaClass.simpleName, "Stopping discovery.")

        val bluetoothLeScanner = this.bluetoothLeScanner
        // After the timer has fired, isScanning is false, so this path only logs and
        // onDiscoveryStopped is not sent twice.
        if (isScanning && bluetoothLeScanner != null) {
            discoveryTimer?.cancel()
            discoveryTimer?.purge()
            stopScanner(bluetoothLeScanner)
        } else Log.d(
            javaClass.simpleName,
            "No discovery in progress. Stopping not necessary."
        )
    }

    private fun startScanner(bluetoothLeScanner: BluetoothLeScanner) {
        Log.d(javaClass.simpleName, "Starting discovery.")

        isScanning = true

        // With no filters every advertisement reaches scanCallback, and filtering happens by name
        // there.
        val scanFilters = emptyList<ScanFilter>()

        // Every match is reported at once, with a report delay of 0 and aggressive matching, in
        // the highest-duty scan mode.
        val scanSettings = ScanSettings.Builder()
            .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
            .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .setReportDelay(0L)
            .build()

        discoveredMacAdresses.clear()

        try {
            bluetoothLeScanner.startScan(scanFilters, scanSettings, scanCallback)
        } catch (se: SecurityException) {
            se.printStackTrace()
        }
        // Sent after the startScan attempt, whether or not it threw.
        callback.onDiscoveryStarted()
    }

    private fun createScanFilters(): List<ScanFilter> {
        val deviceNameEntries: List<String> = listOf(
            "SensoWash",
            "DuraSystem",
            BluetoothSerialConstants.serialDeviceName
        )
        return deviceNameEntries.map {
            ScanFilter.Builder().setDeviceName(
                it.uppercase()
            ).build()
        }.toList()
    }

    private fun stopScanner(bluetoothLeScanner: BluetoothLeScanner) {
        Log.d(javaClass.simpleName, "Stopping discovery")

        // Cleared before stopScan so that a later stop call is a no-op.
        isScanning = false
        try {
            bluetoothLeScanner.stopScan(scanCallback)
        } catch (se: SecurityException) {
            se.printStackTrace()
        }

        callback.onDiscoveryStopped()

        // If the device is simulated, send the simulated device to Sensowash-app
        if (VirtualBluetoothDevices.isActivated()) {
            for (device in VirtualBluetoothDevices.getVirtualDiscoveredBleDevices()) {
                callback.onDiscoveryResult(device)
            }
        }

    }
}
