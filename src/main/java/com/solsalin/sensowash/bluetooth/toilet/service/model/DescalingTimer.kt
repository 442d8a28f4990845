package com.solsalin.sensowash.bluetooth.toilet.service.model

data class DescalingTimer(
	/* Days left until the next descaling is due. */
	var timeLeftInDaysUntilNextDescaling: Int = 0
)
{
	companion object
	{
		// Equal to the default, so a timer built without arguments already reads as overdue.
		const val DESCALING_OVERDUE = 0
	}
}
