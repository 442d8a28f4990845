/*
 * Holds a descaling status with total and remaining durations in seconds, and converts it to and
 * from bytes. The first byte is the state code, followed by two-byte time fields.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.model

import com.solsalin.sensowash.bluetooth.extensions.toPositiveInt
import kotlin.math.ceil

data class DescalingState(
	val state: DescalingStateState,
	val totalTimeInSeconds: Int = 0,
	val remainingTimeInSeconds: Int = 0
)
{
	/**
	 * This rounds up, so 61 seconds gives 2 minutes and 0 gives 0.
	 */
	val remainingTimeInMinutes: Int get() = ceil(remainingTimeInSeconds / 60.0).toInt()
	val totalTimeInMinutes: Int get() = ceil(totalTimeInSeconds / 60.0).toInt()

	fun toByteArray(): ByteArray
	{
		// toByte keeps only the low 8 bits, so each time fits only when it is in 0..65535.
		return byteArrayOf(
			state.value.toByte(),
			(totalTimeInSeconds shr 8).toByte(), totalTimeInSeconds.toByte(),
			(remainingTimeInSeconds shr 8).toByte(), remainingTimeInSeconds.toByte()
												  )
	}

	val isActive: Boolean get() = state == DescalingStateState.DESCALING_IN_PROGRESS

	companion object
	{
		fun fromByteArray(byteArray: ByteArray): DescalingState?
		{
			// Unknown state codes also yield null. Missing time bytes fall back to 0. For example,
			// [1, 0x2C, 0x01] gives total 1*256+44 = 300 and remaining 0.
			if (byteArray.isEmpty())
				return null

			val state: DescalingStateState = DescalingStateState.Companion.getByValue(byteArray[0].toInt()) ?: return null
			val totalTimeInSeconds: Int = if (byteArray.size > 2) byteArray[2].toPositiveInt() * 256 + byteArray[1].toPositiveInt() else 0
			val remainingTimeInSeconds: Int = if (byteArray.size > 4) byteArray[4].toPositiveInt() * 256 + byteArray[3].toPositiveInt() else 0
			return DescalingState(state, totalTimeInSeconds, remainingTimeInSeconds)
		}
	}
}
