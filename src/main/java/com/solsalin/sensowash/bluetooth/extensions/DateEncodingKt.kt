/*
 * Packs a Date into ten bytes read in the device's default time zone: year as low then high byte,
 * month, day, hour, minute, second, day of week, then fixed 0 and 1.
 */
package com.solsalin.sensowash.bluetooth.extensions

import java.util.Calendar
import java.util.Date

fun Date.encoded() : ByteArray {
    val calendar = Calendar.getInstance()
    calendar.time = this
    val timeByteHour : Int = calendar.get(Calendar.HOUR_OF_DAY)
    val timeByteMinutes : Int = calendar.get(Calendar.MINUTE)
    val timeByteSeconds : Int = calendar.get(Calendar.SECOND)

    val dateByteDay : Int = calendar.get(Calendar.DAY_OF_MONTH)
    // Calendar counts months from 0, so April, held as 3, is sent as 4.
    val dateByteMonth : Int = calendar.get(Calendar.MONTH) + 1
    val dateByteYear : Int = calendar.get(Calendar.YEAR)

    val dateByteDOW : Int = calendar.get(Calendar.DAY_OF_WEEK)

    return byteArrayOf(
        dateByteYear.and(0xFF).toByte(),
        dateByteYear.shr(8).toByte(),
        dateByteMonth.toByte(),
        dateByteDay.toByte(),
        timeByteHour.toByte(),
        timeByteMinutes.toByte(),
        timeByteSeconds.toByte(),
        dateByteDOW.toByte(),
        0.toByte(),
        1.toByte()
    )
}
