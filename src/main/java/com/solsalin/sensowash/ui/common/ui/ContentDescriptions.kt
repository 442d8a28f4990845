/*
 * Gathers the string resource ids used as content descriptions for the stop, wash, dryer,
 * freshener, flush, lid and seat controls.
 */
package com.solsalin.sensowash.ui.common.ui

import com.solsalin.sensowash.R

object ContentDescriptions {
    /**
     * Only this entry is a plain static field for Java callers; the others are reached through
     * getters.
     */
    @JvmField
    val STOP_CONTENT_DESCRIPTION= R.string.stop
    val REAR_WASH_CONTENT_DESCRIPTION=R.string.rearwash
    val LADY_WASH_CONTENT_DESCRIPTION=R.string.ladywash
    val DRYER_CONTENT_DESCRIPTION=R.string.dryer
    val ODOREXTRACTION_CONTENT_DESCRIPTION=R.string.freshner
    val FULL_FLUSH_CONTENT_DESCRIPTION=R.string.flush_full
    val ECO_CONTENT_DESCRIPTION=R.string.flush_eco
    val LID_CONTENT_DESCRIPTION=R.string.lid_open
    val SEAT_CONTENT_DESCRIPTION=R.string.seat_open_close
}
