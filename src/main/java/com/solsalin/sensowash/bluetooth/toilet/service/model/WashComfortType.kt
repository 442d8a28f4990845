/*
 * Plain enumeration of wash comfort types with no numeric codes attached.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.model

enum class WashComfortType {
    REAR, LADY, UNKNOWN
}
