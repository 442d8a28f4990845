/*
 * Saves a seat temperature for one device by launching a Default-dispatcher coroutine that reads
 * its settings row, sets the seat temperature field and inserts the row.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context
import com.solsalin.sensowash.bluetooth.toilet.service.model.SeatTemperature
import com.solsalin.sensowash.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun CoroutineScope.launchSeatTemperatureUpdate(
  c: Context,
  macAddr: String,
  seatTemperature: SeatTemperature
) = launch(Dispatchers.Default) {

  val dao = AppDatabase.getInstance(c).deviceSettingsDao()
  val entity = dao.fetchDeviceSettings(macAddr)
                 ?: DeviceSettingsRepository.createDefaultSettingsEntity(macAddr)

  entity.seatTemperature = seatTemperature.value
  // The insert runs for a fetched entity and for a freshly built default alike.
  dao.insert(entity)
}
