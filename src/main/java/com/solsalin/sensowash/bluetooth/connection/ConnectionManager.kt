/*
 * Defines what a toilet connection manager offers: the connected toilet and discovered toilets as
 * properties, plus operations for discovery, connecting single, merged or virtual toilets,
 * bonding, merging, renaming and checking Bluetooth status. Only getBondedToiletEntities returns a
 * value, and listeners are attached with registerCallback and detached with unregisterCallback.
 */
package com.solsalin.sensowash.bluetooth.connection

import com.solsalin.sensowash.bluetooth.toilet.SensoWashToilet
import com.solsalin.sensowash.database.entity.DeviceEntity

interface ConnectionManager {

    val connectedToilet: SensoWashToilet?

    val discoveredToilets: List<SensoWashToilet>

    fun getBondedToiletEntities(): List<DeviceEntity>

    fun startDiscovery()

    fun stopDiscovery()

    fun connect(selectedToilet: SensoWashToilet)

    fun connectMergedToilets(toilets: List<SensoWashToilet>)

    fun connectToVirtualDevice()

    fun disconnect(selectedToilet: SensoWashToilet)

    fun createBond(selectedToilet: SensoWashToilet)

    fun removeBond(macAddress: String)

    fun registerCallback(callback: ConnectionManagerCallback)

    fun unregisterCallback(callback: ConnectionManagerCallback)

    fun checkBluetoothStatus()

    fun resetBluetoothStatusHandler()

    fun mergeToilets(matchingToilets: List<SensoWashToilet>)

    fun unmergeToilet(macAddresses: List<String>)

    fun editDeviceName(macAddress:String, aliasDeviceName: String)
}
