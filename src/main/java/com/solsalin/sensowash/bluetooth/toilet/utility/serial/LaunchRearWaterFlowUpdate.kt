/*
 * Records a rear water flow for one device by launching a Default-dispatcher coroutine that
 * fetches its settings, sets the flow field and inserts the entity; the caller gets the launched
 * Job.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import android.content.Context
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterFlow
import com.solsalin.sensowash.database.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun CoroutineScope.launchRearWaterFlowUpdate(
  c: Context,
  macAddr: String,
  waterFlow: WaterFlow
) = launch(Dispatchers.Default) {

  // The database lookup and the write both run inside the coroutine, away from the caller's
  // thread.
  val dao = AppDatabase.getInstance(c).deviceSettingsDao()
  val entity = dao.fetchDeviceSettings(macAddr)
                 ?: DeviceSettingsRepository.createDefaultSettingsEntity(macAddr)

  entity.rearWashWaterFlow = waterFlow.value
  dao.insert(entity)
}
