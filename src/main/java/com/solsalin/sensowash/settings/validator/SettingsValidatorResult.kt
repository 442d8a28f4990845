/*
 * Outcomes a SettingsValidator can return; the two count failures carry the limit that was
 * exceeded.
 */
package com.solsalin.sensowash.settings.validator

sealed class SettingsValidatorResult {
    class NumberOfModesExceeded(val maxNumberOfModes: Int) : SettingsValidatorResult()
    class NumberOfModesPerDayExceeded(val maxNumberPerDay: Int) : SettingsValidatorResult()
    object NoDaySelected : SettingsValidatorResult()
    object Valid : SettingsValidatorResult()
    /**
     * Returned by the serial validator when a schedule's end is not after its start.
     */
    object TimeExceedsMidnight : SettingsValidatorResult()
    object ToiletNotConnected : SettingsValidatorResult()
}
