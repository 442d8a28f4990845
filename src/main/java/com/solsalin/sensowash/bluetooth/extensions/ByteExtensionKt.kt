package com.solsalin.sensowash.bluetooth.extensions

/**
 * Returns the integer value resulting from this byte and the indicated [range].
 */
fun Byte.integer(range: IntRange): Int {
    var bitMask = 0
    for (i in 0..8) {
        if (i in range) {
            bitMask += 0.shl(1) or 1.shl(i)
        }
    }
    // Masks the bits in range, then shifts them down: 0b01101100 with 2..3 gives 3.
    return this.toInt().and(bitMask).shr(range.first)
}

/**
 * Check if the byte bit at [position] is set.
 */
fun Byte.isBitSetAt(position: Int): Boolean {
    return this.toInt().shr(position) and 1 == 1
}
