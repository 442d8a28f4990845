/*
 * Descaling status codes; getByValue returns null for anything outside 0x00..0x02.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.model

enum class DescalingStateState(val value: Int)
{
	NO_DESCALING(0x00),
	DESCALING_IN_PROGRESS(0x01),
	PAUSED(0x02);

	companion object
	{
		fun getByValue(value: Int): DescalingStateState?
		{
			for (type in entries)
			{
				if (type.value == value)
					return type
			}
			return null
		}
	}
}
