/*
 * Builds simulated toilets, one per listed model, in three passes: the serial list, the BLE list
 * and the PSU list. Every toilet shares the given connection callback and context. They are then
 * numbered in list order, with descending RSSI and ascending MAC strings. All of this runs only
 * inside the isActivated branch, which in this code is never entered, so the function returns an
 * empty list.
 */
package com.solsalin.sensowash.bluetooth.connection

import android.content.Context

import com.solsalin.sensowash.bluetooth.toilet.SensoWashToilet
import com.solsalin.sensowash.bluetooth.toilet.factory.VirtualToiletFactory
import com.solsalin.sensowash.bluetooth.toilet.implementation.SensoWashToiletVirtualImpl
import com.solsalin.sensowash.variants.ble.VariantBleConstants
import com.solsalin.sensowash.variants.serial.VariantSerialConstants

object VirtualDevices {

    private var isVirtualDeviceEnabled = false

    fun setActivated(activated: Boolean) {
        isVirtualDeviceEnabled = activated
    }

    fun getAllVirtualDevices(connectionCallback: SensoWashToiletConnectionCallback, context: Context): List<SensoWashToilet> {
        val allVirtualDevices = mutableListOf<SensoWashToilet>()

        if (isActivated()) {
            // Seven BLE models. With the ten serial and ten PSU entries below, an active run
            // creates 27 toilets.
            val availableBleModels: List<VariantBleConstants.BleToiletModel> = listOf(
                VariantBleConstants.BleToiletModel.ActuatorPlateA2,
                VariantBleConstants.BleToiletModel.ClassicEU,
                VariantBleConstants.BleToiletModel.ClassicNonEu,
                VariantBleConstants.BleToiletModel.SensoWashU,
                VariantBleConstants.BleToiletModel.SewaProEU,
                VariantBleConstants.BleToiletModel.SewaProNonEu,
                VariantBleConstants.BleToiletModel.SewaProI
            )

            val availableSerialModels: List<VariantSerialConstants.SerialToiletModel> = listOf(
                VariantSerialConstants.SerialToiletModel.iPlusChina,
                VariantSerialConstants.SerialToiletModel.iLiteChina,
                VariantSerialConstants.SerialToiletModel.iPlusUsaAndAsia,
                VariantSerialConstants.SerialToiletModel.iLiteUsaAndAsia,
                VariantSerialConstants.SerialToiletModel.starckPlusEU,
                VariantSerialConstants.SerialToiletModel.starckLiteEU,
                VariantSerialConstants.SerialToiletModel.starckPlusChina,
                VariantSerialConstants.SerialToiletModel.starckLiteChina,
                VariantSerialConstants.SerialToiletModel.starckPlusUsaAndAsia,
                VariantSerialConstants.SerialToiletModel.starckLiteUsaAndAsia
            )

            // Same ten models as availableSerialModels, but these go through
            // createVirtualSerialToilet, so each serial model yields two toilets.
            val availableSerialPSUModels: List<VariantSerialConstants.SerialToiletModel> = listOf(
                VariantSerialConstants.SerialToiletModel.iPlusChina,
                VariantSerialConstants.SerialToiletModel.iLiteChina,
                VariantSerialConstants.SerialToiletModel.iPlusUsaAndAsia,
                VariantSerialConstants.SerialToiletModel.iLiteUsaAndAsia,
                VariantSerialConstants.SerialToiletModel.starckPlusEU,
                VariantSerialConstants.SerialToiletModel.starckLiteEU,
                VariantSerialConstants.SerialToiletModel.starckPlusChina,
                VariantSerialConstants.SerialToiletModel.starckLiteChina,
                VariantSerialConstants.SerialToiletModel.starckPlusUsaAndAsia,
                VariantSerialConstants.SerialToiletModel.starckLiteUsaAndAsia
            )

            // The order of the three passes fixes the list order that the numbering relies on:
            // serial entries take positions 1 to 10, BLE 11 to 17, PSU 18 to 27.
            availableSerialModels.forEach {
                val toilet = VirtualToiletFactory.createVirtualBleToilet(context, connectionCallback, it)

                allVirtualDevices.add(toilet)
            }

            availableBleModels.forEach {
                val toilet = VirtualToiletFactory.createVirtualBleToilet(context, connectionCallback, it)

                allVirtualDevices.add(toilet)
            }

            availableSerialPSUModels.forEach {
                val toilet = VirtualToiletFactory.createVirtualSerialToilet(context, connectionCallback, it)

                allVirtualDevices.add(toilet)
            }

            // Only SensoWashToiletVirtualImpl instances are numbered, and the counter advances
            // only for them. The first gets rssiValue 0 and macAddress "1", the second gets -1 and
            // "2". If all 27 qualify, the last gets -26 and "27".
            var currentRSSI = 0

            // RSSI counts down from 0, MAC address counts up from 1
            allVirtualDevices.forEach {
                if (it is SensoWashToiletVirtualImpl) {
                    it.rssiValue = currentRSSI * -1
                    currentRSSI += 1

                    // The MAC is assigned after the increment, so it is always one more than the
                    // absolute RSSI.
                    it.macAddress = currentRSSI.toString()
                }
            }
        }
        return allVirtualDevices
    }

    fun isActivated(): Boolean {
        return false
    }
}
