/*
 * Checks an energy-saving setting and returns a SettingsValidatorResult naming the first rule
 * broken.
 */
package com.solsalin.sensowash.settings.validator

import com.solsalin.sensowash.bluetooth.toilet.utility.model.EnergySaving

interface SettingsValidator {
    fun isValid(energySavingValue: EnergySaving): SettingsValidatorResult
}
