/*
 * Four dryer temperature levels; getByValue returns null for any code outside 0 to 3.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.model

enum class DryerTemperature(val value: Int)
{
	TEMPERATURE_0(0x00),
	TEMPERATURE_1(0x01),
	TEMPERATURE_2(0x02),
	TEMPERATURE_3(0x03);

	companion object
	{
		fun getByValue(value: Int): DryerTemperature?
		{
			return values().find { it.value == value }
		}
	}
}
