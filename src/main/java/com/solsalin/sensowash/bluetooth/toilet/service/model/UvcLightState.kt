/*
 * Represents the UV-C light's state with its total and remaining run time in seconds, converting
 * to and from a byte payload. fromByteArray maps the first byte through
 * UvcLightStateState.getByValue and returns null for an empty array or an unknown state code. The
 * minute properties round the seconds up.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.model

import android.util.Log
import com.solsalin.sensowash.bluetooth.extensions.toPositiveInt

data class UvcLightState(
    val state: UvcLightStateState,
    val totalTimeInSeconds: Int = 0,
    val remainingTimeInSeconds: Int = 0,
) {
    /**
     * Writes five bytes: the state code, then the high and low byte of the total time, then the
     * same for the remaining time. toByte keeps only the low eight bits, so times above 65535
     * wrap.
     */
    fun toByteArray(): ByteArray {
        return byteArrayOf(
            state.value.toByte(),
            (totalTimeInSeconds shr 8).toByte(),
            totalTimeInSeconds.toByte(),
            (remainingTimeInSeconds shr 8).toByte(),
            remainingTimeInSeconds.toByte(),
        )
    }

    val remainingTimeInMinutes: Int get() {
        // Rounds up, so 61 seconds shows as 2 minutes and 0 seconds as 0.
        return Math.ceil(remainingTimeInSeconds/60.0).toInt()
    }

    val totalTimeInMinutes: Int get() {
        return Math.ceil(totalTimeInSeconds/60.0).toInt()
    }

    val isActive: Boolean get() {
        return state == UvcLightStateState.ON  || state == UvcLightStateState.IN_PROGRESS
    }

    companion object {
        fun fromByteArray(byteArray: ByteArray): UvcLightState? {
            if (byteArray.isEmpty()) {
                Log.i("javaClass", "Hygiene UVC fromByteArray is empty")
                return null
            }

            Log.i("javaClass", "Hygiene UVC fromByteArray: $byteArray")

            val state = UvcLightStateState.getByValue(byteArray[0].toInt())

            Log.i("javaClass", "Hygiene UVC state: $state")

            if (state == null) {
                Log.i("javaClass", "Hygiene UVC state is null")
                return null
            }

            // Reads byte 1 as the low part and byte 2 as the high part, so bytes 44 and 1 give 300
            // seconds. A missing byte gives 0.
            val totalTimeInSeconds = if (byteArray.size > 2)
                (byteArray[2].toPositiveInt()*256 + byteArray[1].toPositiveInt()).also {
                    Log.i("javaClass", "Hygiene UVC totalTimeInSeconds: $it")
                }
            else
                0

            val remainingInSeconds = if (byteArray.size > 4)
                (byteArray[4].toPositiveInt()*256 + byteArray[3].toPositiveInt()).also {
                    Log.i("javaClass", "Hygiene UVC remainingInSeconds: $it")
                }
            else
                0

            return UvcLightState(
                state = state,
                totalTimeInSeconds = totalTimeInSeconds,
                remainingTimeInSeconds = remainingInSeconds
            )
        }
    }
}
