/*
 * Dryer speed codes; getByValue returns the matching entry, else null.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.model

enum class DryerSpeed(val value: Int)
{
	SPEED_0(0x00),
	SPEED_1(0x01);

	companion object
	{
		fun getByValue(value: Int): DryerSpeed?
		{
			return values().find { it.value == value }
		}
	}
}
