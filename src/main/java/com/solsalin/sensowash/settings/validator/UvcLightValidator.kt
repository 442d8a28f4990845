/*
 * Decides whether another UVC cleaning cycle may start today and whether a schedule list keeps its
 * start times far enough apart. Zero or one schedule is always valid. After sorting, two schedules
 * must start more than 20 minutes apart, and any other count is IN_VALID.
 */
package com.solsalin.sensowash.settings.validator

import com.solsalin.sensowash.bluetooth.toilet.service.model.UvcCleaningCycles
import com.solsalin.sensowash.bluetooth.toilet.utility.model.HygieneUvcLightAutomatic
import com.solsalin.sensowash.bluetooth.toilet.utility.model.HygieneUvcLightSchedule

import java.util.concurrent.TimeUnit

class UvcLightValidator {

    private val maximumNumberOfCleaningCyclesPerDay = 3

    fun isAllowedToStartUvcLightCleaning(cleaningCycles: UvcCleaningCycles): Boolean {
        // The comparison is strict, so with a daily maximum of 3, a cycle may start after 2 cycles
        // but not after 3.
        return cleaningCycles.numberOfCleaningCyclesToday < cleaningCycles.numberOfTotalMaxDailyCleaningCycles
    }

    fun isValid(schedules: List<HygieneUvcLightSchedule>): HygieneUvcLightSettingsValidatorResult {
        if (schedules.isNotEmpty() && schedules.size != 1) {
            val sorted = HygieneUvcLightAutomatic.sortedSchedules(schedules)
            if (sorted.size == 2) {
                val firstTime = sorted[0].fromDate()
                val secondTime = sorted[1].fromDate()
                val difference = secondTime.timeInMillis - firstTime.timeInMillis
                val minutes = TimeUnit.MILLISECONDS.toMinutes(difference).toDouble()
                // toMinutes drops partial minutes, so a gap of 20 minutes 59 seconds counts as 20
                // and is rejected, while 21 minutes passes.
                if (minutes > 20) {
                    return HygieneUvcLightSettingsValidatorResult.VALID
                } else {
                    return HygieneUvcLightSettingsValidatorResult.MUST_KEEP_MIN_SCHEDULE_DISTANCE
                }
            } else {
                return HygieneUvcLightSettingsValidatorResult.IN_VALID
            }
        }
        return HygieneUvcLightSettingsValidatorResult.VALID
    }
}
