/*
 * Stores a new rear nozzle position for one device: a coroutine on the Default dispatcher loads
 * that device's settings row by address, sets this one field and inserts the row again.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context
import com.solsalin.sensowash.bluetooth.toilet.service.model.NozzlePosition
import com.solsalin.sensowash.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun CoroutineScope.launchRearNozzlePositionUpdate(
  c: Context,
  macAddr: String,
  nozzlePos: NozzlePosition
) = launch(Dispatchers.Default) {

  val dao = AppDatabase.getInstance(c).deviceSettingsDao()
  // When no row is stored for this address, a default entity for it receives the value instead.
  val entity = dao.fetchDeviceSettings(macAddr)
                 ?: DeviceSettingsRepository.createDefaultSettingsEntity(macAddr)

  entity.rearWashNozzlePosition = nozzlePos.value
  dao.insert(entity)
}
