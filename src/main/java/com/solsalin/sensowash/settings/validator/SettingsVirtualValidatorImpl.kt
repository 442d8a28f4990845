/*
 * Virtual toilets reuse the serial validation rules unchanged.
 */
package com.solsalin.sensowash.settings.validator

class SettingsVirtualValidatorImpl : SettingsValidatorSerialImpl()
