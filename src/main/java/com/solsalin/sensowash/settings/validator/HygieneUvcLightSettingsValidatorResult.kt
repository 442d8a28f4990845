/*
 * Outcomes of the UVC light schedule check made by UvcLightValidator.isValid.
 */
package com.solsalin.sensowash.settings.validator

enum class HygieneUvcLightSettingsValidatorResult {
    VALID,
    MUST_KEEP_MIN_SCHEDULE_DISTANCE,
    IN_VALID
}
