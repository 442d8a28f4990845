/*
 * Models UV-C cleaning-cycle counters and daily limits decoded from a byte payload. fromByteArray
 * returns null for an empty array, takes today's count from the first byte, the all-time count
 * from bytes 1 through 4, and the two daily limits from bytes 5 and 6. Each field whose bytes lie
 * past the array's end becomes zero. getDefaultCleaningCycles builds an instance with zero counts
 * and the default limits.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.model

import android.util.Log
import com.solsalin.sensowash.bluetooth.extensions.decodeFirstByte
import com.solsalin.sensowash.bluetooth.extensions.sumOfBytesInRangeLittleEndian
import com.solsalin.sensowash.bluetooth.extensions.toPositiveInt

data class UvcCleaningCycles(
    val numberOfCleaningCyclesToday: Int,
    val numberOfAllCleaningCycles: Int,
    val numberOfTotalMaxDailyCleaningCycles: Int,
    val numberOfAutomatedMaxCleaningCycles: Int,
) {
    companion object {
        /**
         * Limits that fromByteArray substitutes when the payload reports zero.
         */
        const val defaultMaxDailyCleaningCycles = 3
        const val defaultMaxDailyAutomatedCleaningCycles = 2

        /**
         * Used only as a length check: the array must reach index 4, the last index of the range
         * below, before that range is summed.
         */
        private val numberOfAllCleaningCyclesByteArrayOffset = 4
        private val numberOfAllCleaningCyclesByteArrayRange = 1..4
        private val maximumCleaningCyclesPerDayByteArrayOffset = 5
        private val maximumAutomatedCleaningCyclesPerDayByteArrayOffset = 6

        fun fromByteArray(byteArray: ByteArray): UvcCleaningCycles? {
            if (byteArray.isEmpty()) {
                Log.i("javaClass", "Hygiene UVC cleaning cycles fromByteArray is empty")
                return null
            }

            val numberOfCleaningCyclesToday = byteArray.decodeFirstByte()
            // A payload of four bytes or fewer has no complete all-time counter, so it is reported
            // as zero rather than read in part.
            val numberOfAllCleaningCycles = if (byteArray.size > numberOfAllCleaningCyclesByteArrayOffset) {
                byteArray.sumOfBytesInRangeLittleEndian(
                    numberOfAllCleaningCyclesByteArrayRange
                )
            } else {
                0
            }
            // For example, seven bytes with byte 5 equal to 0 and byte 6 equal to 4 give limits of
            // 3 and 4, while a one-byte payload gives 3 and 2.
            val maximumCleaningCyclesPerDay = if (byteArray.size > maximumCleaningCyclesPerDayByteArrayOffset)
                byteArray[maximumCleaningCyclesPerDayByteArrayOffset].toPositiveInt()
            else
                0
            val maximumAutomatedCleaningCyclesPerDay = if (byteArray.size > maximumAutomatedCleaningCyclesPerDayByteArrayOffset)
                byteArray[maximumAutomatedCleaningCyclesPerDayByteArrayOffset].toPositiveInt()
            else
                0

            // A zero limit means the device reports none, so the defaults apply
            return UvcCleaningCycles(
                numberOfAutomatedMaxCleaningCycles = if (maximumAutomatedCleaningCyclesPerDay == 0) defaultMaxDailyAutomatedCleaningCycles else maximumAutomatedCleaningCyclesPerDay,
                numberOfCleaningCyclesToday = numberOfCleaningCyclesToday,
                numberOfAllCleaningCycles = numberOfAllCleaningCycles,
                numberOfTotalMaxDailyCleaningCycles = if (maximumCleaningCyclesPerDay == 0) defaultMaxDailyCleaningCycles else maximumCleaningCyclesPerDay,
            )
        }

        fun getDefaultCleaningCycles(): UvcCleaningCycles =
            UvcCleaningCycles(
                numberOfAutomatedMaxCleaningCycles = defaultMaxDailyAutomatedCleaningCycles,
                numberOfCleaningCyclesToday = 0,
                numberOfAllCleaningCycles = 0,
                numberOfTotalMaxDailyCleaningCycles = defaultMaxDailyCleaningCycles,
            )
    }
}
