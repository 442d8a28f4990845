/*
 * Describes one daily UVC light window by start and end hour and minute, with factories that build
 * 20-minute windows. Times go through Calendar, so minutes carry into hours and times past
 * midnight wrap to hour 0.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.model

import java.util.Calendar

data class HygieneUvcLightSchedule(var fromHour: Int, var toHour: Int, var fromMinutes: Int, var toMinutes: Int) {

    companion object {

        /**
         *  Creates a default schedule.
         *  Start time: 02:00 am
         *  End time : 02:20 am
         */
        fun createDefaultFirstItem() : HygieneUvcLightSchedule {

            val fromHour = 2
            val toHour = 2
            val fromMinutes = 0
            val toMinutes = 20

            return HygieneUvcLightSchedule(fromHour, toHour, fromMinutes, toMinutes)
        }

        /**
         * Starts 60 minutes after the given item's start, so the default 02:00 item yields 03:00
         * to 03:20.
         */
        fun createDefaultSecondItem(firstItem: HygieneUvcLightSchedule) : HygieneUvcLightSchedule {
            val startTime = firstItem.fromDate()
            startTime.add(Calendar.MINUTE, 60)
            return createScheduleWithStartTime(
                startTime.get(Calendar.HOUR_OF_DAY),
                startTime.get(Calendar.MINUTE)
            )
        }

        /**
         * The end is 20 minutes after the start with Calendar carrying, so 23:50 gives toHour 0
         * and toMinutes 10.
         */
        fun createScheduleWithStartTime(fromHour: Int, fromMinutes: Int) : HygieneUvcLightSchedule {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, fromHour)
            calendar.set(Calendar.MINUTE, fromMinutes)
            calendar.set(Calendar.SECOND, 0)
            calendar.add(Calendar.MINUTE, 20)

            return HygieneUvcLightSchedule(
                fromHour = fromHour,
                toHour = calendar.get(Calendar.HOUR_OF_DAY),
                fromMinutes = fromMinutes,
                toMinutes = calendar.get(Calendar.MINUTE)
            )
        }

    }

    /**
     * Equal only when all four time fields match, the same fields the data class hashCode uses.
     */
    override fun equals(other: Any?): Boolean {
        val schedule = other as? HygieneUvcLightSchedule
        return schedule != null && fromHour == schedule.fromHour && fromMinutes == schedule.fromMinutes
                && toHour == schedule.toHour && toMinutes == schedule.toMinutes
    }

    /**
     * Gives today's date at the start time with seconds zeroed, while milliseconds keep the
     * current value.
     */
    fun fromDate() : Calendar {
        val startTime = Calendar.getInstance()
        startTime.set(Calendar.HOUR_OF_DAY, this.fromHour)
        startTime.set(Calendar.MINUTE, this.fromMinutes)
        startTime.set(Calendar.SECOND, 0)
        return startTime
    }

}
