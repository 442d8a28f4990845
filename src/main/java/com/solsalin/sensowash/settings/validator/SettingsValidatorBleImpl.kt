/*
 * Validates an energy-saving setting for BLE toilets by checking two rules in order and returning
 * the first failure. The first rule caps the total number of schedules across all days. The second
 * requires every schedule to have at least one day set. A setting switched OFF skips both checks.
 * The helpers share no state, so the order in isValid decides which failure is reported when both
 * apply.
 */
package com.solsalin.sensowash.settings.validator

import com.solsalin.sensowash.bluetooth.toilet.service.model.OnOffState
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySaving
import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySavingSchedule
import com.solsalin.sensowash.settings.validator.SettingsValidatorResult.NoDaySelected
import com.solsalin.sensowash.settings.validator.SettingsValidatorResult.NumberOfModesExceeded
import com.solsalin.sensowash.settings.validator.SettingsValidatorResult.Valid

open class SettingsValidatorBleImpl : SettingsValidator {
    /**
     * The cap covers the whole list, not each day: 21 schedules pass and 22 fail, whatever days
     * they use.
     */
    private val maxTimeFrames = 21

    override fun isValid(energySavingValue: EnergySaving): SettingsValidatorResult {
        if (energySavingValue.state == OnOffState.OFF) {
            return Valid
        }

        // The count check runs first, so 22 schedules with no days selected report
        // NumberOfModesExceeded, not NoDaySelected.
        if (checkMaxTimeFrames(energySavingValue.schedules) != Valid) {
            return checkMaxTimeFrames(energySavingValue.schedules)
        }

        if (isAnyDaySelected(energySavingValue.schedules) != Valid) {
            return isAnyDaySelected(energySavingValue.schedules)
        }

        return Valid
    }

    private fun isAnyDaySelected(schedules: List<EnergySavingSchedule>): SettingsValidatorResult {
        // Stops at the first schedule whose seven day flags are all false; an empty list is Valid.
        schedules.forEach { schedule ->
            if (!schedule.onMonday && !schedule.onTuesday && !schedule.onWednesday && !schedule.onThursday && !schedule.onFriday && !schedule.onSaturday && !schedule.onSunday) {
                return NoDaySelected
            }
        }

        return Valid
    }

    private fun checkMaxTimeFrames(schedules: List<EnergySavingSchedule>): SettingsValidatorResult {
        // On failure NumberOfModesExceeded carries the limit, 21.
        return if (schedules.size <= maxTimeFrames) {
            Valid
        } else {
            NumberOfModesExceeded(maxTimeFrames)
        }
    }
}
