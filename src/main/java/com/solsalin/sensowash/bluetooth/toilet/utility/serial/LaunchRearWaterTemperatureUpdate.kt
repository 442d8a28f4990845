/*
 * Records a rear water temperature for one device: the launched coroutine reads its settings row
 * by address, falls back to defaults, sets the temperature field and inserts the entity.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterTemperature
import com.solsalin.sensowash.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun CoroutineScope.launchRearWaterTemperatureUpdate(
  c: Context,
  macAddr: String,
  waterTemperature: WaterTemperature
) = launch(Dispatchers.Default) {

  val dao = AppDatabase.getInstance(c).deviceSettingsDao()
  val entity = dao.fetchDeviceSettings(macAddr)
                 ?: DeviceSettingsRepository.createDefaultSettingsEntity(macAddr)

  // Only this field changes; the other settings keep the values that were read, or the defaults
  // when no row existed.
  entity.rearWashWaterTemperature = waterTemperature.value
  dao.insert(entity)
}
