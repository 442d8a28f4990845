/*
 * Looks up and saves device records in the app database, keyed by MAC address. Every public method
 * reaches the database through a blocking call that waits for the work on the default dispatcher.
 * The load helpers turn a missing record into an empty string. The persist methods fetch the
 * record, change one field, write it back, and return false when no record exists.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.ble

import android.content.Context
import com.solsalin.sensowash.bluetooth.toilet.SensoWashToilet
import com.solsalin.sensowash.database.AppDatabase
import com.solsalin.sensowash.database.entity.DeviceEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object DeviceRepository {

    /**
     * Returns null when the DAO finds no row for the address; the result is captured in a local
     * var because launch cannot return a value.
     */
    fun findByMacAddress(
        context: Context,
        macAddress: String
    ): DeviceEntity? {
        var deviceEntity: DeviceEntity? = null
        // Blocks the caller until the database work on the default dispatcher has finished
        runBlocking {
            launch(Dispatchers.Default) {
                deviceEntity = AppDatabase.getInstance(context).deviceDao()
                    .fetch(macAddress)
            }
        }
        return deviceEntity
    }

    /**
     * The newly created entity is not stored here; it stays in memory until a caller persists it.
     */
    fun findOrCreateDeviceEntity(context: Context, toilet: SensoWashToilet): DeviceEntity {
        return findByMacAddress(context, toilet.macAddress)
            ?: DeviceEntity(toilet.macAddress, toilet.name)
    }

    fun loadDeviceInformationModelNumber(context: Context, macAddress: String): String {
        return findByMacAddress(context, macAddress)?.modelNumber ?: ""
    }

    /**
     * The model name is read from the entity's deviceName field.
     */
    fun loadDeviceInformationModelName(context: Context, macAddress: String): String {
        return findByMacAddress(context, macAddress)?.deviceName ?: ""
    }

    fun persistDeviceInformationModelNumber(
        context: Context,
        toilet: SensoWashToilet,
        modelNumber: String
    ): Boolean {
        var persistSuccess = false
        // Only existing records are updated; an unknown address returns false without any write.
        val deviceEntity = findByMacAddress(context, toilet.macAddress) ?: return false
        deviceEntity.modelNumber = modelNumber
        runBlocking {
            launch(Dispatchers.Default) {
                // Success means insertOrUpdate returned a value above zero; a result of 0 gives
                // false.
                persistSuccess =
                    AppDatabase.getInstance(context).deviceDao()
                        .insertOrUpdate(deviceEntity) > 0
            }
        }
        return persistSuccess
    }

    fun persistDeviceName(
        context: Context,
        toilet: SensoWashToilet,
        deviceName: String
    ): Boolean {
        var persistSuccess = false
        // Follows the same fetch, modify and write order as persistDeviceInformationModelNumber,
        // but changes deviceName.
        val deviceEntity = findByMacAddress(context, toilet.macAddress) ?: return false
        deviceEntity.deviceName = deviceName
        runBlocking {
            launch(Dispatchers.Default) {
                persistSuccess =
                    AppDatabase.getInstance(context).deviceDao()
                        .insertOrUpdate(deviceEntity) > 0
            }
        }
        return persistSuccess
    }
}
