/*
 * Checks the byte encodings of the toilet's state and schedule models directly, with no
 * connection: how state times are read and written, how error codes come from bit positions, and
 * how energy saving and UVC schedules turn into bytes and back.
 */
package com.solsalin.sensowash.bluetooth.toilet

import com.solsalin.sensowash.bluetooth.toilet.service.model.DescalingState
import com.solsalin.sensowash.bluetooth.toilet.service.model.ErrorCode
import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.service.model.SeatTemperature
import com.solsalin.sensowash.bluetooth.toilet.service.model.UvcLightState
import com.solsalin.sensowash.bluetooth.toilet.service.model.UvcLightStateState
import com.solsalin.sensowash.bluetooth.toilet.utility.ble.ProgrammedSeatTemperatureFactory
import com.solsalin.sensowash.bluetooth.toilet.utility.hygieneuvc.ProgrammedUvcLightSchedulesFactory
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySaving
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySavingSchedule
import com.solsalin.sensowash.bluetooth.toilet.utility.model.HygieneUvcLightAutomatic
import com.solsalin.sensowash.bluetooth.toilet.utility.model.HygieneUvcLightSchedule
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelEncodingTest {
    @Test
    fun stateTimesAreReadLowByteFirstAndRoundedUpToMinutes() {
        // Bytes 1 and 2 read low byte first give 0x012C = 300 seconds, bytes 3 and 4 give 0x003D =
        // 61; in minutes 300 is exactly 5 and 61 rounds up to 2.
        val uvc = UvcLightState.fromByteArray(byteArrayOf(2, 0x2C, 0x01, 0x3D, 0x00))!!
        assertEquals(UvcLightState(UvcLightStateState.IN_PROGRESS, 300, 61), uvc)
        assertEquals(5, uvc.totalTimeInMinutes)
        assertEquals(2, uvc.remainingTimeInMinutes)
        assertEquals(true, uvc.isActive)
        // A lone state byte is enough; an empty array, or a state byte with no entry, gives null.
        assertEquals(UvcLightState(UvcLightStateState.ON), UvcLightState.fromByteArray(byteArrayOf(1)))
        assertNull(UvcLightState.fromByteArray(byteArrayOf()))
        assertNull(UvcLightState.fromByteArray(byteArrayOf(0x80.toByte())))

        val descaling = DescalingState.fromByteArray(byteArrayOf(1, 0x2C, 0x01, 0x00, 0x01))!!
        assertEquals(300, descaling.totalTimeInSeconds)
        assertEquals(256, descaling.remainingTimeInSeconds)
        // Written high byte first.
        assertArrayEquals(byteArrayOf(2, 0x01, 0x2C, 0x00, 0x3D), UvcLightState(UvcLightStateState.IN_PROGRESS, 300, 61).toByteArray())
    }

    @Test
    fun errorCodesComeFromSetBits() {
        // Code number = byte index × 8 + bit + 1: 0b1001 sets bits 0 and 3 of byte 0, codes 1 and
        // 4, and bit 0 of byte 2 is code 17.
        assertEquals(listOf(ErrorCode.ERROR_CODE_1, ErrorCode.ERROR_CODE_4, ErrorCode.ERROR_CODE_17),
            ErrorCode.fromErrorCodeByteArray(byteArrayOf(0b1001, 0, 1)))
        // Bit 5 of byte 0 (code 6) has no entry and is skipped.
        assertEquals(emptyList<ErrorCode>(), ErrorCode.fromErrorCodeByteArray(byteArrayOf(0b100000)))
    }

    @Test
    fun energySavingSchedulesTakeSevenBytesPerDayAndMergeBack() {
        val schedule = EnergySavingSchedule(23, 1, 30, 0, onMonday = true, onFriday = true)
        val bytes = ProgrammedSeatTemperatureFactory.createFrom(EnergySaving(OnOffState.ON, SeatTemperature.TEMPERATURE_2, listOf(schedule)))
        // One 7-byte block per selected day, Monday as 1 and Friday as 5: day, start hour, start
        // minute, 0, length in minutes low byte first, 0. From 23:30 to 01:00 is 90 minutes,
        // across midnight.
        assertArrayEquals(byteArrayOf(1, 23, 30, 0, 90, 0, 0, 5, 23, 30, 0, 90, 0, 0), bytes)
        // Reading back merges blocks with equal times into one schedule with both days.
        assertEquals(listOf(schedule), ProgrammedSeatTemperatureFactory.createFrom(bytes))

        val long = EnergySavingSchedule(8, 13, 0, 0, onSunday = true)
        val longBytes = ProgrammedSeatTemperatureFactory.createFrom(EnergySaving(OnOffState.ON, SeatTemperature.TEMPERATURE_0, listOf(long)))
        // From 08:00 to 13:00 is 300 minutes, which needs both length bytes, 0x2C then 0x01;
        // Sunday is day 7.
        assertArrayEquals(byteArrayOf(7, 8, 0, 0, 0x2C, 0x01, 0), longBytes)
        assertEquals(listOf(long), ProgrammedSeatTemperatureFactory.createFrom(longBytes))
    }

    @Test
    fun uvcSchedulesTakeThreeBytesEach() {
        val factory = ProgrammedUvcLightSchedulesFactory()
        val schedules = arrayListOf(HygieneUvcLightSchedule.createScheduleWithStartTime(2, 0), HygieneUvcLightSchedule.createScheduleWithStartTime(14, 30))
        val bytes = factory.createFrom(HygieneUvcLightAutomatic(OnOffState.ON, schedules))
        // Three bytes per schedule: hour, minute, 0.
        assertArrayEquals(byteArrayOf(2, 0, 0, 14, 30, 0), bytes)
        // A trailing byte that does not make up a full three-byte schedule is ignored.
        assertEquals(schedules, factory.createFrom(bytes + 9))
    }
}
