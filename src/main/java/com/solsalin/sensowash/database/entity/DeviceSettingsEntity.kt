/*
 * Stores one device's wash, dryer, seat, lid, flush, deodorization and other settings as a Room
 * table row, each as an integer, with the device's MAC address as a plain column and a separately
 * generated row id as the key.
 */
package com.solsalin.sensowash.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DeviceSettingsEntity(
    val macAddress: String,
    var rearWashWaterFlow: Int,
    var rearWashNozzlePosition: Int,
    var rearWashWaterTemperature: Int,
    var rearWashWashComfort: Int,
    var ladyWashWaterFlow: Int,
    var ladyWashNozzlePosition: Int,
    var ladyWashWaterTemperature: Int,
    var ladyWashWashComfort: Int,
    var washComfortWash: Int,
    var dryerTemperature: Int,
    var dryerSpeed: Int,
    var seatTemperature: Int,
    var proximityState: Int,
    var lidAutomaticOpenState: Int,
    var lidAutomaticClosedState: Int,
    var flushAutomaticState: Int,
    var preflushAutomaticState: Int,
    var deodorizationAutomaticState: Int,
    var deodorizationDelay: Int,
    var ambientLightState: Int,
    var beepToneState: Int,
    var energySavingState: Int
) {
    /**
     * Room treats 0 as unset and assigns a new id on insert; because it is declared in the body,
     * it is left out of equals, hashCode and copy.
     */
    @PrimaryKey(autoGenerate = true)
    var deviceSettingsId: Long = 0
}
