/*
 * Chooses the validator from the toilet's variant manager. A VariantManagerSerialImpl gets the
 * per-day serial rules, and any other manager gets the total-count BLE rules.
 */
package com.solsalin.sensowash.settings.validator

import com.solsalin.sensowash.bluetooth.toilet.SensoWashToilet
import com.solsalin.sensowash.variants.serial.VariantManagerSerialImpl

object SettingsValidatorFactory {
    fun createSettingsValidatorForToilet(toilet: SensoWashToilet): SettingsValidator {
        return if (toilet.variantManager is VariantManagerSerialImpl) {
            SettingsValidatorSerialImpl()
        } else {
            SettingsValidatorBleImpl()
        }
    }
}
