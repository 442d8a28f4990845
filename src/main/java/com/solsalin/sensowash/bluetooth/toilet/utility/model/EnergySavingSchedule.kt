/*
 * Describes one energy-saving time window by its start and end hour and minute, plus a flag for
 * each weekday. fromDate and toDate place the window on today's calendar, pushing the end to the
 * next day when it falls before the start. durationInMinutes subtracts the two.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.model

import java.util.Calendar

data class EnergySavingSchedule(
    var fromHour: Int,
    var toHour: Int,
    var fromMinutes: Int,
    var toMinutes: Int,
    var onMonday: Boolean = false,
    var onTuesday: Boolean = false,
    var onWednesday: Boolean = false,
    var onThursday: Boolean = false,
    var onFriday: Boolean = false,
    var onSaturday: Boolean = false,
    var onSunday: Boolean = false
) {
    /**
     * Compares every constructor field, the same set the generated hashCode uses, so equal
     * schedules also hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        val schedule = other as? EnergySavingSchedule ?: return false
        return schedule.fromHour == fromHour &&
            schedule.toHour == toHour &&
            schedule.fromMinutes == fromMinutes &&
            schedule.toMinutes == toMinutes &&
            schedule.onMonday == onMonday &&
            schedule.onTuesday == onTuesday &&
            schedule.onWednesday == onWednesday &&
            schedule.onThursday == onThursday &&
            schedule.onFriday == onFriday &&
            schedule.onSaturday == onSaturday &&
            schedule.onSunday == onSunday
    }

    // creates an independent copy of this schedule
    fun createCopy(): EnergySavingSchedule {
        return EnergySavingSchedule(
            fromHour,
            toHour,
            fromMinutes,
            toMinutes,
            onMonday,
            onTuesday,
            onWednesday,
            onThursday,
            onFriday,
            onSaturday,
            onSunday
        )
    }

    /**
     * Takes the current date and replaces only the time of day, zeroing seconds and milliseconds,
     * so two results from the same day compare by time alone.
     */
    fun fromDate(): Calendar {
        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, fromHour)
            set(Calendar.MINUTE, fromMinutes)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }

    fun toDate(): Calendar {
        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, toHour)
            set(Calendar.MINUTE, toMinutes)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)

            // An end before the start marks an overnight window, so 22:00 to 06:00 ends at 06:00
            // tomorrow; equal start and end stay on the same day.
            if (before(fromDate())) {
                add(Calendar.DAY_OF_MONTH, 1)
            }
        }
    }

    fun durationInMinutes(): Int {
        // Dividing by 60 000 and rounding turns milliseconds into whole minutes, e.g. 22:00 to
        // 06:00 gives 28 800 000 ms and 480 minutes; equal times give 0.
        return Math.round((toDate().timeInMillis - fromDate().timeInMillis) / 60000.0).toInt()
    }
}
