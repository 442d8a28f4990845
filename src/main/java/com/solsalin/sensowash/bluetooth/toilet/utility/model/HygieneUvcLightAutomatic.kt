/*
 * Holds the automatic UVC hygiene light setting, made of an on/off state and a mutable list of
 * schedules, plus a helper that orders schedules by start time of day.
 */
package com.solsalin.sensowash.bluetooth.toilet.utility.model

import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import java.util.ArrayList
import java.util.Calendar

data class HygieneUvcLightAutomatic(var state: OnOffState, var schedules: ArrayList<HygieneUvcLightSchedule>) {

    companion object {

        fun sortedSchedules(schedules: List<HygieneUvcLightSchedule>) : List<HygieneUvcLightSchedule> {
            // Each side becomes a Calendar on today's date at its start hour and minute. End times
            // are ignored, and a null schedule counts as 00:00.
            val sortedList = schedules.sortedWith(Comparator { a: HygieneUvcLightSchedule?, b: HygieneUvcLightSchedule? ->

                val aStartTime = Calendar.getInstance()
                aStartTime.set( Calendar.HOUR_OF_DAY, a?.fromHour ?: 0 )
                aStartTime.set( Calendar.MINUTE, a?.fromMinutes ?: 0 )
                aStartTime.set( Calendar.SECOND, 0 )

                val bStartTime = Calendar.getInstance()
                bStartTime.set( Calendar.HOUR_OF_DAY, b?.fromHour ?: 0 )
                bStartTime.set( Calendar.MINUTE, b?.fromMinutes ?: 0 )
                bStartTime.set( Calendar.SECOND, 0 )

                aStartTime.compareTo(bStartTime)

            })
            // sortedWith returns a new list and keeps equal start times in input order. There is
            // no wrap past midnight, so 23:10 sorts after 02:00.
            return sortedList
        }
    }

}
