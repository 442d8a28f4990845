/*
 * Builds SensoWashToiletVirtualImpl instances that stand in for real toilets. Except for the demo
 * instance, each builder derives a display name and an article number from a model constant, then
 * configures the new object inside apply. It sets the name, pushes the article number into a
 * virtual device information service, persists the device and its model number, and only then
 * attaches a variant manager. Persistence blocks the calling thread until the database write
 * finishes.
 */
package com.solsalin.sensowash.bluetooth.toilet.factory

import android.content.Context
import com.solsalin.sensowash.bluetooth.connection.SensoWashToiletConnectionCallback
import com.solsalin.sensowash.bluetooth.toilet.SensoWashToilet
import com.solsalin.sensowash.bluetooth.toilet.implementation.SensoWashToiletVirtualImpl
import com.solsalin.sensowash.bluetooth.toilet.service.implementation.virtual.DeviceInformationServiceVirtualImpl
import com.solsalin.sensowash.bluetooth.toilet.utility.ble.DeviceRepository
import com.solsalin.sensowash.database.AppDatabase
import com.solsalin.sensowash.variants.VariantManagerFactory
import com.solsalin.sensowash.variants.ble.VariantBleConstants
import com.solsalin.sensowash.variants.serial.FunctionList
import com.solsalin.sensowash.variants.serial.VariantSerialConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

//TODO: Maybe move functionality to main/factory?
object VirtualToiletFactory {
  // TODO: refactor demo mode to create the model based on the given article number input

  fun createDemoToiletInstance(
    context: Context,
    connectionCallback: SensoWashToiletConnectionCallback
  ): SensoWashToilet {
    // The demo instance gets no name, model number, stored record or variant manager.
    val toiletService = SensoWashToiletVirtualImpl(context, connectionCallback)

    return toiletService
  }

  fun createVirtualBleToilet(
    context: Context,
    connectionCallback: SensoWashToiletConnectionCallback,
    model: VariantBleConstants.BleToiletModel
  ): SensoWashToilet {
    // Only the first article number is used, and first() throws if the model lists none.
    val articleNumber = model.articleNumbers.first()
    val deviceName = "Virtual Ble ${model.value}"

    return SensoWashToiletVirtualImpl(context, connectionCallback).apply {
      name = deviceName
      (deviceInformationService as? DeviceInformationServiceVirtualImpl)?.setModelNumber(articleNumber)

      persistDeviceModelNumber(context, this, articleNumber)

      // This runs after the model number is stored, so the manager is created against an already
      // configured toilet.
      setVariantManager(VariantManagerFactory.createVariantManagerVirtualBleImpl(context, this))
    }
  }

  /**
   * Same steps as the BLE overload, but for a serial model; it still gets the "Virtual Ble" name
   * and a BLE variant manager.
   */
  fun createVirtualBleToilet(
    context: Context,
    connectionCallback: SensoWashToiletConnectionCallback,
    model: VariantSerialConstants.SerialToiletModel
  ): SensoWashToilet {
    val articleNumber = model.articleNumbers.first()
    val deviceName = "Virtual Ble ${model.value}"

    return SensoWashToiletVirtualImpl(context, connectionCallback).apply {
      name = deviceName
      (deviceInformationService as? DeviceInformationServiceVirtualImpl)?.setModelNumber(articleNumber)

      persistDeviceModelNumber(context, this, articleNumber)

      setVariantManager(VariantManagerFactory.createVariantManagerVirtualBleImpl(context, this))
    }
  }

  private fun persistDeviceModelNumber(
    context: Context,
    toiletService: SensoWashToiletVirtualImpl,
    articleNumber: String
  ) {
    val device = DeviceRepository.findOrCreateDeviceEntity(context, toiletService)

    // runBlocking waits for the launched child, so the device row is written before the model
    // number is persisted below.
    runBlocking {
      launch(Dispatchers.Default) { // TODO: use other dispatcher?
        AppDatabase.getInstance(context).deviceDao().insertOrUpdate(device)
      }
    }

    DeviceRepository.persistDeviceInformationModelNumber(context, toiletService, articleNumber)
  }

  /**
   * Returns the concrete virtual type rather than the SensoWashToilet interface.
   */
  fun createVirtualSerialToilet(
    context: Context,
    connectionCallback: SensoWashToiletConnectionCallback,
    model: VariantSerialConstants.SerialToiletModel
  ): SensoWashToiletVirtualImpl {
    val deviceName = "Virtual Serial ${model.value}"
    val articleNumber = model.articleNumbers.first()

    return SensoWashToiletVirtualImpl(context, connectionCallback).apply {
      name = deviceName
      (deviceInformationService as? DeviceInformationServiceVirtualImpl)?.setModelNumber(articleNumber)

      persistDeviceModelNumber(context, this, articleNumber)

      // The serial manager receives a FunctionList whose eleven flags are all false.
      setVariantManager(VariantManagerFactory.createSerialVariantManager(
        context,
        FunctionList(false, false, false, false, false, false, false, false, false, false, false),
        this
      ))
    }
  }
}
