/*
 * Converts seat-temperature energy-saving schedules to and from a flat byte array of 7-byte
 * records, one record per schedule per selected weekday. Encoding walks every schedule and emits a
 * record for each day flag that is set, in Monday-to-Sunday order, so a schedule active on three
 * days yields 21 bytes. Decoding reads the array back one record at a time and turns each start
 * time plus duration into an end time. It then folds records with identical start and end times
 * into one schedule whose day flags are the union of those records.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.ble

import com.solsalin.sensowash.bluetooth.extensions.toPositiveInt
import com.solsalin.sensowash.bluetooth.toilet.service.model.SeatTemperature
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySaving
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySavingSchedule
import java.util.Calendar

object ProgrammedSeatTemperatureFactory {

    /**
     * Byte offsets inside one 7-byte record. Offset 0 is the day code, offset 3 is always written
     * as 0 and offset 6 carries the seat temperature; decoding reads neither of the last two.
     */
    private const val hoursOffset = 1
    private const val minutesOffset = 2
    private const val durationFirstOffset = 4
    private const val durationSecondOffset = 5

    /**
     * Duration is split into a low byte and a high byte, the high byte being the value shifted
     * right by these 8 bits.
     */
    private const val byteShift = 8
    private const val maximumHoursPerDay = 24 * 60

    /**
     * Day codes written at offset 0 run from 1 for Monday to 7 for Sunday; they differ from
     * Calendar's day constants, where Sunday is 1.
     */
    private const val mondayValue = 1
    private const val tuesdayValue = 2
    private const val wednesdayValue = 3
    private const val thursdayValue = 4
    private const val fridayValue = 5
    private const val saturdayValue = 6
    private const val sundayValue = 7

    /**
     * Returns an empty array when there are no schedules or none has a day flag set. The record
     * count is the sum of set day flags over all schedules; records follow the schedule order, and
     * within a schedule they follow the weekday order.
     */
    fun createFrom(energySaving: EnergySaving): ByteArray {
        val result = mutableListOf<Byte>()

        for (energySavingSchedule in energySaving.schedules) {
            if (energySavingSchedule.onMonday) {
                result.addAll(
                    createBytesFor(
                        mondayValue,
                        energySaving.seatTemperature,
                        energySavingSchedule
                    )
                )
            }

            if (energySavingSchedule.onTuesday) {
                result.addAll(
                    createBytesFor(
                        tuesdayValue,
                        energySaving.seatTemperature,
                        energySavingSchedule
                    )
                )
            }

            if (energySavingSchedule.onWednesday) {
                result.addAll(
                    createBytesFor(
                        wednesdayValue,
                        energySaving.seatTemperature,
                        energySavingSchedule
                    )
                )
            }

            if (energySavingSchedule.onThursday) {
                result.addAll(
                    createBytesFor(
                        thursdayValue,
                        energySaving.seatTemperature,
                        energySavingSchedule
                    )
                )
            }

            if (energySavingSchedule.onFriday) {
                result.addAll(
                    createBytesFor(
                        fridayValue,
                        energySaving.seatTemperature,
                        energySavingSchedule
                    )
                )
            }

            if (energySavingSchedule.onSaturday) {
                result.addAll(
                    createBytesFor(
                        saturdayValue,
                        energySaving.seatTemperature,
                        energySavingSchedule
                    )
                )
            }

            if (energySavingSchedule.onSunday) {
                result.addAll(
                    createBytesFor(
                        sundayValue,
                        energySaving.seatTemperature,
                        energySavingSchedule
                    )
                )
            }
        }

        return result.toByteArray()
    }

    /**
     * Builds one 7-byte record. toByte keeps only the low 8 bits, so hour and minutes must fit in
     * a byte, and only durations from 0 to 65535 minutes survive the two duration bytes.
     */
    private fun createBytesFor(
        dayOfWeek: Int,
        seatTemperature: SeatTemperature,
        schedule: EnergySavingSchedule
    ): MutableList<Byte> {
        val result = mutableListOf<Byte>()

        result.add(dayOfWeek.toByte())
        result.add(schedule.fromHour.toByte())
        result.add(schedule.fromMinutes.toByte())
        result.add(0)

        // Example: 300 minutes gives low byte 44 (0x2C) and high byte 1, since 1 × 256 + 44 = 300.
        val duration = schedule.durationInMinutes()

        result.add((duration and 0xFF).toByte())
        result.add((duration shr byteShift).toByte())

        // The seat is always switched to temperature 0 during a scheduled period
        result.add(SeatTemperature.TEMPERATURE_0.value.toByte())

        return result
    }

    /**
     * Reads size / 7 records. Leftover bytes after the last full record are ignored, so an array
     * shorter than 7 bytes yields an empty list. A day code outside 1 to 7 produces a schedule
     * with every day flag false.
     */
    fun createFrom(programmedSeatTemperatureBytes: ByteArray): List<EnergySavingSchedule> {
        val NUMBER_SCHEDULES = programmedSeatTemperatureBytes.size / 7

        val schedules = mutableListOf<EnergySavingSchedule>()
        for (index in 0 until NUMBER_SCHEDULES) {
            val pos = index * 7

            val dayOfWeek = programmedSeatTemperatureBytes[pos]
            val fromHour = programmedSeatTemperatureBytes[pos + hoursOffset]
            val fromMinutes = programmedSeatTemperatureBytes[pos + minutesOffset]

            // Rebuilds the duration as the low byte plus the high byte shifted left by 8; with
            // bytes 44 and 1 that is 44 + 256 = 300 minutes.
            val duration =
                programmedSeatTemperatureBytes[pos + durationFirstOffset].toPositiveInt() +
                        (programmedSeatTemperatureBytes[pos + durationSecondOffset].toPositiveInt() shl byteShift)

            // Hour and minutes are read with Byte.toInt, which is signed, unlike the duration
            // bytes.
            val h = fromHour.toInt()
            val m = fromMinutes.toInt()
            val (toHour, toMinutes) = calculateToHoursAndToMinutes(h, m, duration)

            val newSchedule = EnergySavingSchedule(
                h, toHour, m, toMinutes,
                dayOfWeek.toInt() == mondayValue,
                dayOfWeek.toInt() == tuesdayValue,
                dayOfWeek.toInt() == wednesdayValue,
                dayOfWeek.toInt() == thursdayValue,
                dayOfWeek.toInt() == fridayValue,
                dayOfWeek.toInt() == saturdayValue,
                dayOfWeek.toInt() == sundayValue
            )

            // Schedules count as the same only when all four time fields match; day flags play no
            // part in the match. A match gets the new record's day flag ORed into its own flags in
            // place, so Monday 08:00–10:00 and Friday 08:00–10:00 end up as one schedule active on
            // both days.
            val existingScheduleIndex = schedules.indexOfFirst {
                it.fromHour == newSchedule.fromHour
                        && it.toHour == newSchedule.toHour
                        && it.fromMinutes == newSchedule.fromMinutes
                        && it.toMinutes == newSchedule.toMinutes
            }
            if (existingScheduleIndex != -1) {
                schedules[existingScheduleIndex].onMonday =
                    schedules[existingScheduleIndex].onMonday || newSchedule.onMonday
                schedules[existingScheduleIndex].onTuesday =
                    schedules[existingScheduleIndex].onTuesday || newSchedule.onTuesday
                schedules[existingScheduleIndex].onWednesday =
                    schedules[existingScheduleIndex].onWednesday || newSchedule.onWednesday
                schedules[existingScheduleIndex].onThursday =
                    schedules[existingScheduleIndex].onThursday || newSchedule.onThursday
                schedules[existingScheduleIndex].onFriday =
                    schedules[existingScheduleIndex].onFriday || newSchedule.onFriday
                schedules[existingScheduleIndex].onSaturday =
                    schedules[existingScheduleIndex].onSaturday || newSchedule.onSaturday
                schedules[existingScheduleIndex].onSunday =
                    schedules[existingScheduleIndex].onSunday || newSchedule.onSunday
            } else {
                schedules.add(newSchedule)
            }
        }

        return schedules
    }

    /**
     * Derives the end time by adding the duration to a Calendar set to today at the start time.
     * The date part is discarded, so times past midnight wrap: 22:30 plus 120 minutes gives (0,
     * 30), and a duration of 1440 returns the start time.
     */
    private fun calculateToHoursAndToMinutes(
        fromHours: Int,
        fromMinutes: Int,
        duration: Int
    ): Pair<Int, Int> {
        val c = Calendar.getInstance()
        c.set(Calendar.HOUR_OF_DAY, fromHours)
        c.set(Calendar.MINUTE, fromMinutes)
        c.set(Calendar.SECOND, 0)
        c.add(Calendar.MINUTE, duration)

        return Pair(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE))
    }

}
