/*
 * Converts UVC light schedules to and from a flat byte array of three-byte records: start hour,
 * start minute and a zero byte. Only the start time is written. When reading, each hour and minute
 * pair is passed to createScheduleWithStartTime.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.hygieneuvc

import com.solsalin.sensowash.bluetooth.toilet.utility.model.HygieneUvcLightAutomatic
import com.solsalin.sensowash.bluetooth.toilet.utility.model.HygieneUvcLightSchedule

class ProgrammedUvcLightSchedulesFactory() {
    private var hoursOffset = 0
    private val minutesOffset = 1
    private val secondsOffset = 2
    private val numberOfBytesPerSchedule = 3

    private fun createBytesFor(schedule: HygieneUvcLightSchedule): ArrayList<Byte> {
        val result = ArrayList<Byte>()

        // toByte keeps the low eight bits, so hours and minutes below 128 read back unchanged
        // through toInt.
        result.add(schedule.fromHour.toByte())
        result.add(schedule.fromMinutes.toByte())
        result.add(0.toByte())
        return result
    }

    fun createFrom(schedule: HygieneUvcLightAutomatic): ByteArray {
        val scheduleList = ArrayList<Byte>()
        for (hygieneSchedule in schedule.schedules) {
            scheduleList.addAll(createBytesFor(hygieneSchedule))
        }

        return scheduleList.toByteArray()
    }

    fun createFrom(programmedData: ByteArray): ArrayList<HygieneUvcLightSchedule> {
        // Integer division drops a trailing partial record, e.g. 7 bytes give 2 schedules and the
        // last byte is ignored; the third byte of each record is never read.
        val numberOfSchedules = programmedData.size / numberOfBytesPerSchedule
        val schedules = ArrayList<HygieneUvcLightSchedule>()
        for (index in 0 until numberOfSchedules) {
            val offset = index * numberOfBytesPerSchedule
            val fromHour = programmedData[offset + hoursOffset]
            val fromMinutes = programmedData[offset + minutesOffset]
            schedules.add(HygieneUvcLightSchedule.createScheduleWithStartTime(fromHour.toInt(), fromMinutes.toInt()))
        }
        return schedules
    }
}
