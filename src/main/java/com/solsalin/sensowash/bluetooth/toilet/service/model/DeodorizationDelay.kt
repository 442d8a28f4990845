package com.solsalin.sensowash.bluetooth.toilet.service.model

/**
defines the delay after the toilet is used, to turn on the Deodorization.
 * @param value : value sent to the toilet
 */
enum class DeodorizationDelay(val value: Int)
{
	OFF(0x00),
	DELAY_1(0x01),
	DELAY_2(0x02),
	;

	companion object
	{
		// Returns null for any value other than 0x00 to 0x02.
		fun getByValue(value: Int): DeodorizationDelay? = entries.find { it.value == value }
	}
}
