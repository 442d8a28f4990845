/*
 * Validates an energy-saving setting for serial toilets by running three checks in order and
 * returning the first failure. No weekday may have more than three schedules, every schedule needs
 * at least one day, and each end time must come later than its start on the same day. A setting
 * switched OFF skips all checks. The helpers each walk the schedule list on their own and share no
 * state, so the order in isValid alone decides which failure is reported when several apply.
 */
package com.solsalin.sensowash.settings.validator

import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySaving
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySavingSchedule
import com.solsalin.sensowash.settings.validator.SettingsValidatorResult.NoDaySelected
import com.solsalin.sensowash.settings.validator.SettingsValidatorResult.NumberOfModesPerDayExceeded
import com.solsalin.sensowash.settings.validator.SettingsValidatorResult.TimeExceedsMidnight
import com.solsalin.sensowash.settings.validator.SettingsValidatorResult.Valid

open class SettingsValidatorSerialImpl : SettingsValidator {
    /**
     * The limit applies per weekday, not to the total: four schedules all on Monday fail, while
     * seven schedules on seven different days pass.
     */
    private val maxTimeFramePerDay = 3

    override fun isValid(energySavingValue: EnergySaving): SettingsValidatorResult {
        if (energySavingValue.state == OnOffState.OFF) {
            return Valid
        }

        if (checkMaxTimeFramesPerDay(energySavingValue.schedules) != Valid) {
            return checkMaxTimeFramesPerDay(energySavingValue.schedules)
        }

        if (isAnyDaySelected(energySavingValue.schedules) != Valid) {
            return isAnyDaySelected(energySavingValue.schedules)
        }

        if (isStartTimeLowerThanEndTime(energySavingValue) != Valid) {
            return isStartTimeLowerThanEndTime(energySavingValue)
        }

        return Valid
    }

    /**
     * Rejects a schedule whose end is at or before its start. Hours are compared first, and
     * minutes only when the hours are equal. For example, 22:00–06:00 and 08:30–08:30 both fail,
     * while 08:30–08:31 passes.
     */
    private fun isStartTimeLowerThanEndTime(energySavingValue: EnergySaving): SettingsValidatorResult {
        energySavingValue.schedules.forEach { schedule ->
            if (schedule.fromHour > schedule.toHour ||
                (schedule.fromHour == schedule.toHour && schedule.fromMinutes >= schedule.toMinutes)) {
                return TimeExceedsMidnight
            }
        }

        return Valid
    }

    private fun isAnyDaySelected(schedules: List<EnergySavingSchedule>): SettingsValidatorResult {
        schedules.forEach { schedule ->
            if (!schedule.onMonday && !schedule.onTuesday && !schedule.onWednesday && !schedule.onThursday && !schedule.onFriday && !schedule.onSaturday && !schedule.onSunday) {
                return NoDaySelected
            }
        }

        return Valid
    }

    private fun checkMaxTimeFramesPerDay(schedules: List<EnergySavingSchedule>): SettingsValidatorResult {
        // A schedule set on several days adds one to the count of each of those days.
        val monday = schedules.count { it.onMonday }
        val tuesday = schedules.count { it.onTuesday }
        val wednesday = schedules.count { it.onWednesday }
        val thursday = schedules.count { it.onThursday }
        val friday = schedules.count { it.onFriday }
        val saturday = schedules.count { it.onSaturday }
        val sunday = schedules.count { it.onSunday }

        return if (monday > maxTimeFramePerDay ||
            tuesday > maxTimeFramePerDay ||
            wednesday > maxTimeFramePerDay ||
            thursday > maxTimeFramePerDay ||
            friday > maxTimeFramePerDay ||
            saturday > maxTimeFramePerDay ||
            sunday > maxTimeFramePerDay
        ) {
            NumberOfModesPerDayExceeded(maxTimeFramePerDay)
        } else {
            Valid
        }
    }
}
