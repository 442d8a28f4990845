/*
 * Translates between raw serial frames and the toilet's model objects. createSerialPacket splits
 * an incoming byte array into a SerialPacket, the create…Response functions decode its payload
 * into strings or models, and the other builders turn commands and settings into outgoing packets.
 * Every builder passes 85 and 5 as the first two values and differs only in the third value (the
 * one createRequestPacket calls opCode) and in an optional payload made from enum values. Packed
 * bytes such as the wash settings and the energy-saving schedules use the layouts that
 * createFunctionConfigurationResponse reads back. The model decoders return null or defaults when
 * a payload is too short.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.serial

import com.solsalin.sensowash.bluetooth.extensions.toPositiveInt
import com.solsalin.sensowash.bluetooth.extensions.isBitSetAt
import com.solsalin.sensowash.bluetooth.extensions.integer
import com.solsalin.sensowash.bluetooth.toilet.service.model.DeodorizationDelay
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingState
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingStateState
import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingTimer
import com.solsalin.sensowash.bluetooth.toilet.service.model.DryerTemperature
import com.solsalin.sensowash.bluetooth.toilet.service.model.LightState
import com.solsalin.sensowash.bluetooth.toilet.service.model.NozzlePosition
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.ProximityState
import com.solsalin.sensowash.bluetooth.toilet.service.model.SeatTemperature
import com.solsalin.sensowash.bluetooth.toilet.service.model.TankDrainage
import com.solsalin.sensowash.bluetooth.toilet.service.model.ToiletState
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterFlow
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterHardness
import com.solsalin.sensowash.bluetooth.toilet.service.model.WaterTemperature
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySaving
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySavingSchedule
import com.solsalin.sensowash.variants.serial.FunctionList

import java.util.Calendar

/**
 * Holds no state, so its functions can be called in any order; only createUpdateTimePacket depends
 * on anything beyond its arguments, as it reads the device clock.
 */
object SerialPacketFactory {

    /**
     * Returns null for arrays under 4 bytes, and a 4-byte array yields an empty payload. Bytes 0,
     * 2 and 3 become the packet's first three values, byte 1 is not carried over, and everything
     * from index 4 on becomes the payload.
     */
    fun createSerialPacket(data: ByteArray): SerialPacket? {
        if(data.size < 4) {
            return null
        }

        return SerialPacket(
            data[0],
            data[2],
            data[3],
            data.drop(4).toByteArray()
        )
    }

    //returns payload with all serial number digits in hex format, without last two
    fun createSerialNumberResponse(packet: SerialPacket): String {

        var parsedString = ""

        packet.payload.forEach {
            // Each byte becomes exactly two lowercase hex digits, so bytes 0x0A, 0x1B, 0x3C build
            // "0a1b3c", which the trim below turns into "0a1b".
            parsedString += String.format("%02x", it.toPositiveInt())
        }

        // The trim runs only when more than two characters exist, so a one-byte payload keeps its
        // two digits and an empty payload returns an empty string.
        if(parsedString.length > 2)
            parsedString = parsedString.removeRange(parsedString.length-2, parsedString.length)

        return parsedString
    }

    fun createHardwareVersionResponse(packet: SerialPacket): String {
        // String(bytes, US_ASCII) replaces bytes above 0x7F with the replacement character instead
        // of throwing. The final payload byte is the frame's checksum, as for the serial number.
        return String(packet.payload.dropLast(1).toByteArray(), Charsets.US_ASCII)
    }

    /**
     * Decoded like the hardware version. An empty payload gives an empty string, because
     * dropLast(1) on an empty list returns an empty list.
     */
    fun createSoftwareRevisionResponse(packet: SerialPacket): String {
        return String(packet.payload.dropLast(1).toByteArray(), Charsets.US_ASCII)
    }

    fun createSerialNumberRequestPacket(): SerialPacket {
        return SerialPacket(
            85,
            5,
            88
        )
    }

    fun createHardwareVersionRequestPacket(): SerialPacket {
        return SerialPacket(
            85,
            5,
            90
        )
    }

    fun createSoftwareRevisionRequestPacket(): SerialPacket {
        return SerialPacket(
            85,
            5,
            86
        )
    }

    /**
     * Reads a two-byte value with payload[0] as the high byte, so values 1 and 44 give 1*256+44 =
     * 300. Payloads under two bytes give a timer of 0, and bytes after the second are ignored.
     */
    fun createDescalingTimerResponse(serialPacket: SerialPacket) =
        DescalingTimer(
            if(serialPacket.payload.size > 1)
                serialPacket.payload[0].toPositiveInt() * 256 + serialPacket.payload[1].toPositiveInt()
            else 0
        )

    /**
     * Only the first payload byte is read. An empty payload yields null without calling
     * WaterHardness.getByValue.
     */
    fun createWaterHardnessResponse(serialPacket: SerialPacket) = serialPacket.payload.firstOrNull()?.let { WaterHardness.getByValue(it.toPositiveInt()) }

    fun createDescalingStateResponse(serialPacket: SerialPacket): DescalingState? {
        if(serialPacket.payload.isEmpty()) {
            return null
        }

        // The result is null when DescalingStateState.getByValue returns null for the first byte.
        // Each count needs its full byte pair: payload[1..2] is read only with at least 3 bytes.
        return DescalingStateState.getByValue(serialPacket.payload[0].toPositiveInt())?.let { descalingState ->
            val countMinutes = if (serialPacket.payload.size > 2)
                serialPacket.payload[1].toPositiveInt() * 256 + serialPacket.payload[2].toPositiveInt()
            else 0
            // payload[3..4] is read only with at least 5 bytes, so a 4-byte payload still yields
            // countMinutes but sets timeSec to 0.
            val timeSec = if (serialPacket.payload.size > 4)
                serialPacket.payload[3].toPositiveInt() * 256 + serialPacket.payload[4].toPositiveInt()
            else 0

            DescalingState(
                descalingState,
                countMinutes,
                timeSec
            )
        }
    }

    fun createToiletStateRequestPacket(): SerialPacket {
        return SerialPacket(
            85,
            5,
            82
        )
    }

    fun createToiletStateResponse(serialPacket: SerialPacket): ToiletState? {
        if(serialPacket.payload.size < 2) {
            return null
        }

        val firstByte = serialPacket.payload[0]
        val secondByte = serialPacket.payload[1]

        // The first byte supplies eight flags in bit order. The ninth and tenth flags both come
        // from bit 0 of the second byte, the ninth inverted, so exactly one of them is true. Only
        // bits 0 and 1 of the second byte are read.
        return ToiletState(
            firstByte.isBitSetAt(0),
            firstByte.isBitSetAt(1),
            firstByte.isBitSetAt(2),
            firstByte.isBitSetAt(3),
            firstByte.isBitSetAt(4),
            firstByte.isBitSetAt(5),
            firstByte.isBitSetAt(6),
            firstByte.isBitSetAt(7),
            !secondByte.isBitSetAt(0),
            secondByte.isBitSetAt(0),
            secondByte.isBitSetAt(1),
        )
    }

    fun createFunctionListResponse(serialPacket: SerialPacket): FunctionList? {
        if(serialPacket.payload.size < 2) {
            return null
        }

        val firstByte = serialPacket.payload[0]
        val secondByte = serialPacket.payload[1]

        // Only bits 0–2 of the first byte are read, then all eight bits of the second, giving
        // eleven flags in bit order.
        return FunctionList(
            firstByte.isBitSetAt(0),
            firstByte.isBitSetAt(1),
            firstByte.isBitSetAt(2),

            secondByte.isBitSetAt(0),
            secondByte.isBitSetAt(1),
            secondByte.isBitSetAt(2),
            secondByte.isBitSetAt(3),
            secondByte.isBitSetAt(4),
            secondByte.isBitSetAt(5),
            secondByte.isBitSetAt(6),
            secondByte.isBitSetAt(7)
        )
    }

    fun createRearWashPacket(waterFlow: WaterFlow, nozzlePosition: NozzlePosition, comfortWash: OnOffState, waterTemperature: WaterTemperature): SerialPacket {
        // The high nibble carries the water flow and the low nibble the nozzle position, so flow 2
        // with position 3 gives 0x23 (35). The settings byte packs comfort wash and water
        // temperature the same way. Each value must stay below 16 to remain inside its nibble.
        val infoByte = (waterFlow.value.shl(4) + nozzlePosition.value.toInt()).toByte()
        val settingsByte = (comfortWash.value.shl(4) + waterTemperature.value.toInt()).toByte()

        return SerialPacket(
            85,
            5,
            2,
            byteArrayOf(infoByte, settingsByte)
        )
    }

    /**
     * Uses the same two-byte layout as createRearWashPacket; only the third value differs (3
     * instead of 2).
     */
    fun createLadyWashPacket(waterFlow: WaterFlow, nozzlePosition: NozzlePosition, comfortWash: OnOffState, waterTemperature: WaterTemperature): SerialPacket {
        val infoByte = (waterFlow.value.shl(4) + nozzlePosition.value.toInt()).toByte()
        val settingsByte = (comfortWash.value.shl(4) + waterTemperature.value.toInt()).toByte()

        return SerialPacket(
            85,
            5,
            3,
            byteArrayOf(infoByte, settingsByte)
        )
    }

    /**
     * This builder and the next three each send one of the wash settings on its own. Here the enum
     * value takes the whole byte instead of a nibble.
     */
    fun createComfortWashPacket(onOffState: OnOffState): SerialPacket {
        return SerialPacket(
            85,
            5,
            32,
            byteArrayOf(onOffState.value.toByte())
        )
    }

    fun createWaterFlowPacket(waterFlow: WaterFlow): SerialPacket {
        return SerialPacket(
            85,
            5,
            34,
            byteArrayOf(waterFlow.value.toByte())
        )
    }

    fun createNozzlePositionPacket(nozzlePosition: NozzlePosition): SerialPacket {
        return SerialPacket(
            85,
            5,
            33,
            byteArrayOf(nozzlePosition.value.toByte())
        )
    }

    fun createWaterTemperaturePacket(waterTemperature: WaterTemperature): SerialPacket {
        return SerialPacket(
            85,
            5,
            35,
            byteArrayOf(waterTemperature.value.toByte())
        )
    }

    fun createDryingPacket(temperature: DryerTemperature): SerialPacket {
        return SerialPacket(
            85,
            5,
            4,
            byteArrayOf(temperature.value.toByte())
        )
    }

    fun createEcoFlushPacket(): SerialPacket {
        return SerialPacket(
            85,
            5,
            12
        )
    }

    fun createFullFlushPacket(): SerialPacket {
        return SerialPacket(
            85,
            5,
            11
        )
    }

    fun createDeodorizationPacket(): SerialPacket {
        return SerialPacket(
            85,
            5,
            13
        )
    }

    fun createOpenCloseLidPacket(): SerialPacket {
        return SerialPacket(
            85,
            5,
            9
        )
    }

    fun createStopPacket(): SerialPacket {
        return SerialPacket(
            85,
            5,
            1
        )
    }

    /**
     * createFunctionConfigurationResponse reads this setting back from the third payload byte
     * through integer(4..5).
     */
    fun createSeatTemperaturePacket(temperature: SeatTemperature): SerialPacket {
        return SerialPacket(
            85,
            5,
            37,
            byteArrayOf(temperature.value.toByte())
        )
    }

    /**
     * When reading the configuration, this value comes from integer(5..6) of the second byte and
     * falls back to MEDIUM rather than an off value.
     */
    fun createLidProximityPacket(state: ProximityState): SerialPacket {
        return SerialPacket(
            85,
            5,
            73,
            byteArrayOf(state.value.toByte())
        )
    }

    fun createEnergySavingPacket(energySaving: EnergySaving): SerialPacket {
        // Nine schedules make groups of 7 and 2, giving 1 state byte + (1 + 7*5) + (1 + 2*5) = 48
        // bytes. With no schedules, only the first byte is sent.
        val payload = mutableListOf<Byte>()

        // The seat temperature goes in the high nibble and the energy-saving state in the low
        // nibble.
        payload.add(
            (energySaving.seatTemperature.value.shl(4) + energySaving.state.value).toByte()
        )

        // Schedules are sent in groups of up to 7, each group prefixed by its size; every schedule takes 5 bytes
        energySaving.schedules.chunked(7).forEach { daySchedules ->
            payload.add(daySchedules.size.toByte())
            // Each schedule starts with a weekday mask: Monday is bit 0 through Sunday at bit 6,
            // and bit 7 stays 0. Monday plus Friday gives 1 + 16 = 17.
            daySchedules.forEach {
                payload.add(
                    ((if (it.onMonday) 1 else 0) +
                        (if (it.onTuesday) 1 else 0).shl(1) +
                        (if (it.onWednesday) 1 else 0).shl(2) +
                        (if (it.onThursday) 1 else 0).shl(3) +
                        (if (it.onFriday) 1 else 0).shl(4) +
                        (if (it.onSaturday) 1 else 0).shl(5) +
                        (if (it.onSunday) 1 else 0).shl(6)).toByte()
                )
                // The wire order is from-hour, from-minutes, to-hour, to-minutes. The
                // configuration decoder reads bytes in this order but passes them to
                // EnergySavingSchedule as fromHour, toHour, fromMinute, toMinute.
                payload.add(it.fromHour.toByte())
                payload.add(it.fromMinutes.toByte())
                payload.add(it.toHour.toByte())
                payload.add(it.toMinutes.toByte())
            }
        }

        return SerialPacket(
            85,
            5,
            71,
            payload.toByteArray()
        )
    }

    fun createAutoLidSeatOpenPacket(onOffState: OnOffState): SerialPacket {
        return SerialPacket(
            85,
            5,
            67,
            byteArrayOf(onOffState.value.toByte())
        )
    }

    fun createAutoLidSeatClosePacket(onOffState: OnOffState): SerialPacket {
        return SerialPacket(
            85,
            5,
            68,
            byteArrayOf(onOffState.value.toByte())
        )
    }

    fun createAutoFlushPacket(onOffState: OnOffState): SerialPacket {
        return SerialPacket(
            85,
            5,
            69,
            byteArrayOf(onOffState.value.toByte())
        )
    }

    fun createAutoPreflushPacket(onOffState: OnOffState): SerialPacket {
        return SerialPacket(
            85,
            5,
            70,
            byteArrayOf(onOffState.value.toByte())
        )
    }

    fun createAutoDeodorizationPacket(onOffState: OnOffState): SerialPacket {
        return SerialPacket(
            85,
            5,
            66,
            byteArrayOf(onOffState.value.toByte())
        )
    }

    /**
     * This setting is read back from the configuration's first byte through integer(4..5), into
     * the local named lightState.
     */
    fun createAutoDeodorizationDelayPacket(deodorizationDelay: DeodorizationDelay): SerialPacket {
        return SerialPacket(
            85,
            5,
            72,
            byteArrayOf(deodorizationDelay.value.toByte())
        )
    }

    /**
     * This setting is read back from the configuration's first byte through integer(2..3).
     */
    fun createNightLightPacket(lightState: LightState): SerialPacket {
        return SerialPacket(
            85,
            5,
            65,
            byteArrayOf(lightState.value.toByte())
        )
    }

    fun createBeepTonePacket(onOffState: OnOffState): SerialPacket {
        return SerialPacket(
            85,
            5,
            64,
            byteArrayOf(onOffState.value.toByte())
        )
    }

    fun createNozzleSelfCleaningPacket(): SerialPacket {
        return SerialPacket(
            85,
            5,
            96
        )
    }

    fun createNozzleManualCleaningPacket(): SerialPacket {
        return SerialPacket(
            85,
            5,
            97
        )
    }

    fun createTankDrainagePacket(tankDrainage: TankDrainage): SerialPacket {
        return SerialPacket(
            85,
            5,
            98,
            byteArrayOf(tankDrainage.value.toByte())
        )
    }

    fun createSetDefaultSettings(): SerialPacket {
        return SerialPacket(
            85,
            5,
            94
        )
    }

    fun createDescalingPacket(): SerialPacket {
        return SerialPacket(
            85,
            5,
            99
        )
    }

    fun createDescalingStateRequestPacket(): SerialPacket {
        return SerialPacket(
            85,
            5,
            100
        )
    }

    fun createGetDescalingRemainingTimePacket(): SerialPacket {
        return SerialPacket(
            85,
            5,
            105
        )
    }

    fun createWaterHardnessRequestPacket(): SerialPacket {
        return SerialPacket(
            85,
            5,
            104
        )
    }

    fun createErrorCodesRequestPacket(): SerialPacket {
        return SerialPacket(
            85,
            5,
            84
        )
    }

    fun createWaterHardnessPacket(waterHardness: WaterHardness): SerialPacket {
        return SerialPacket(
            85,
            5,
            103,
            byteArrayOf(waterHardness.value.toByte())
        )
    }

    /**
     * Builds the same payload-less shape as the dedicated request builders, for any third value.
     */
    fun createRequestPacket(opCode: Byte): SerialPacket {
        return SerialPacket(
            85,
            5,
            opCode
        )
    }

    /**
     * Needs at least two bytes. Each field is taken from the range passed to integer, and whenever
     * getByValue returns null it falls back to the default after the elvis operator.
     */
    fun createFunctionConfigurationResponse(serialPacket: SerialPacket): FunctionConfiguration? {

        if (serialPacket.payload.size < 2) {
            return null
        }

        val washingRearWashDuration = serialPacket.payload[0].integer(0..0).let { OnOffState.getByValue(it) ?: OnOffState.OFF }
        // The local names do not follow their types: deodorizationCycleDuration holds a LightState
        // from range 2..3, and lightState holds a DeodorizationDelay from 4..5. Index 1 of this
        // byte is covered by no range.
        val deodorizationCycleDuration = serialPacket.payload[0].integer(2..3).let { LightState.getByValue(it) ?: LightState.OFF }
        val lightState = serialPacket.payload[0].integer(4..5).let { DeodorizationDelay.getByValue(it) } ?: DeodorizationDelay.OFF
        val drainingCycleDuration = serialPacket.payload[0].integer(6..6).let { OnOffState.getByValue(it) ?: OnOffState.OFF }
        val warmAirBlowingCycleDuration = serialPacket.payload[0].integer(7..7).let { OnOffState.getByValue(it) }
            ?: OnOffState.OFF

        val isAportControl = serialPacket.payload[1].integer(0..0).let { OnOffState.getByValue(it) } ?: OnOffState.OFF
        val isSeatOpen = serialPacket.payload[1].integer(1..1).let { OnOffState.getByValue(it) } ?: OnOffState.OFF
        val isSeatClose = serialPacket.payload[1].integer(2..3).let { OnOffState.getByValue(it) } ?: OnOffState.OFF
        val isAutomaticPreFlushing = serialPacket.payload[1].integer(4..4).let { OnOffState.getByValue(it) } ?: OnOffState.OFF
        val isProximitySensorEnabled = serialPacket.payload[1].integer(5..6).let { ProximityState.getByValue(it) } ?: ProximityState.MEDIUM


        // The seat temperature comes from the third byte when present and is TEMPERATURE_0
        // otherwise. The same value is stored directly and inside energySaving.
        var seatTemperature = SeatTemperature.TEMPERATURE_0
        if(serialPacket.payload.size > 2) {
            seatTemperature = serialPacket.payload[2].integer(4..5).let { SeatTemperature.getByValue(it) } ?: SeatTemperature.TEMPERATURE_0
        }

        // This default (state OFF, no schedules) is kept when the payload has 3 or 4 bytes.
        var energySaving = EnergySaving(OnOffState.OFF, seatTemperature, listOf())

        if(serialPacket.payload.size > 4) {

            // payload[3] holds the number of schedules, each encoded in 5 bytes
            val daysCount = serialPacket.payload[3]
            // Whether energy saving is on depends on the count alone: any positive count gives ON.
            // daysCount is a signed Byte, so a count byte above 127 reads as negative, gives OFF
            // and runs no loop iterations.
            val scheduleEnabled = if (daysCount > 0) {
                OnOffState.ON
            } else {
                OnOffState.OFF
            }

            // The schedules fill indices 4 through 3 + 5*count, and this check also demands one
            // byte after them. With a count of 2, the payload must hold at least 15 bytes while
            // the schedules end at index 13. A short payload discards the whole configuration, not
            // just the schedules.
            if (serialPacket.payload.size < 5 + (daysCount * 5)) {
                return null
            }
            val schedules = mutableListOf<EnergySavingSchedule>()
            var dataOffset = 4
            // dataOffset starts right after the count byte and advances 5 per schedule.
            for (i in 0 until daysCount) {
                val info = serialPacket.payload[dataOffset]

                val monday = info.isBitSetAt(0)
                val tuesday = info.isBitSetAt(1)
                val wednesday = info.isBitSetAt(2)
                val thursday = info.isBitSetAt(3)
                val friday = info.isBitSetAt(4)
                val saturday = info.isBitSetAt(5)
                val sunday = info.isBitSetAt(6)

                // The time bytes use signed toInt() rather than toPositiveInt. Hours and minutes
                // stay below 128, so they decode unchanged.
                val fromHour = serialPacket.payload[dataOffset + 1].toInt()
                val fromMinute = serialPacket.payload[dataOffset + 2].toInt()
                val toHour = serialPacket.payload[dataOffset + 3].toInt()
                val toMinute = serialPacket.payload[dataOffset + 4].toInt()

                schedules.add(
                    EnergySavingSchedule(
                        fromHour,
                        toHour,
                        fromMinute,
                        toMinute,
                        monday,
                        tuesday,
                        wednesday,
                        thursday,
                        friday,
                        saturday,
                        sunday
                    )
                )

                dataOffset += 5
            }

            energySaving = EnergySaving(scheduleEnabled, seatTemperature, schedules)
        }

        return FunctionConfiguration(
            washingRearWashDuration,
            deodorizationCycleDuration,
            lightState,
            drainingCycleDuration,
            warmAirBlowingCycleDuration,
            isAportControl,
            isSeatOpen,
            isSeatClose,
            isAutomaticPreFlushing,
            isProximitySensorEnabled,
            seatTemperature,
            energySaving
        )
    }

    fun createFunctionConfigurationRequest(): SerialPacket {
        return SerialPacket(
            85,
            5,
            80
        )
    }

    fun createFunctionListRequestPacket(): SerialPacket {
        return SerialPacket(
            85,
            5,
            92
        )
    }

    fun createUpdateTimePacket(): SerialPacket {
        // The byte order is year, month, day, hour, minute, second. The year is sent as an offset
        // from 2000 so it fits in a byte. Calendar.MONTH counts from 0, hence the +1 that sends
        // March as 3, and hours come from the 24-hour field.
        val hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val minutes = Calendar.getInstance().get(Calendar.MINUTE)
        val seconds = Calendar.getInstance().get(Calendar.SECOND)
        val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val month = Calendar.getInstance().get(Calendar.MONTH) + 1
        val year = (Calendar.getInstance().get(Calendar.YEAR) - 2000)
        return SerialPacket(
            85,
            5,
            43,
            byteArrayOf(year.toByte(), month.toByte(), day.toByte(), hours.toByte(), minutes.toByte(), seconds.toByte())
        )
    }
}
