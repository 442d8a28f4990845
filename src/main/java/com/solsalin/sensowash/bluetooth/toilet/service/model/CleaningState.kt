/*
 * Cleaning mode codes; getByValue returns the matching entry, or null for unknown codes.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.model

enum class CleaningState(val value: Int)
{
	NO_CLEANING(0x00),
	MANUAL(0x01),
	AUTOMATIC(0x02);

	companion object
	{
		fun getByValue(value: Int): CleaningState?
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
