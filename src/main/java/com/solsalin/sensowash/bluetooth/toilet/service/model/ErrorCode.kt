/*
 * Turns the device's error bitmap into ErrorCode entries and gives each entry a drawable, a
 * service code string, and a localized title and description. fromErrorCodeByteArray walks the
 * payload bit by bit and converts each set bit into a number. getByValue matches that number
 * against the entries' values, and bits with no matching entry are dropped. code, getTitle and
 * getDescription use `when` with no `else`, so a new entry will not compile until each of them has
 * a branch. getImage ends in `else -> null`, so a missing branch there compiles silently.
 */
package com.solsalin.sensowash.bluetooth.toilet.service.model

import android.content.Context
import com.solsalin.sensowash.R
import com.solsalin.sensowash.bluetooth.extensions.isBitSetAt

/**
 * value is the 1-based bit position in the error bitmap. For example, 0x11 (17) means 17 - 1 = 16,
 * which is byte 2, bit 0. Positions with no entry, such as 5–8, 14–16 and 21–24, are ignored when
 * decoding.
 */
enum class ErrorCode(val value: Int) {
    ERROR_CODE_1(0x01),
    ERROR_CODE_2(0x02),
    ERROR_CODE_3(0x03),
    ERROR_CODE_4(0x04),
    ERROR_CODE_9(0x09),
    ERROR_CODE_10(0x0a),
    ERROR_CODE_11(0x0b),
    ERROR_CODE_12(0x0c),
    ERROR_CODE_13(0x0d),
    ERROR_CODE_17(0x11),
    ERROR_CODE_18(0x12),
    ERROR_CODE_19(0x13),
    ERROR_CODE_20(0x14),
    ERROR_CODE_25(0x19),
    ERROR_CODE_26(0x1a),
    ERROR_CODE_27(0x1b),
    ERROR_CODE_28(0x1c),
    ERROR_CODE_29(0x1d),
    ERROR_CODE_30(0x1e),
    ERROR_CODE_33(0x21),
    ERROR_CODE_34(0x22),
    ERROR_CODE_35(0x23),
    ERROR_CODE_41(0x29),
    ERROR_CODE_42(0x2a),
    ERROR_CODE_49_UVC_FAN_ABNORMAL(0x31),
    ERROR_CODE_50_UVC_CIRCUIT_ABNORMAL(0x32),
    ERROR_CODE_51_UVC_COMMUNICATION_ABNORMAL(0x33),
    ERROR_CODE_65(0x41);

    /**
     * Returns a drawable resource id, or null. Entries 30, 41, 42 and the three UVC entries fall
     * to `else`, so callers must handle a missing image.
     */
    fun getImage() = when (this) {
        ERROR_CODE_17,
        ERROR_CODE_18,
        ERROR_CODE_19,
        ERROR_CODE_20,
        ERROR_CODE_25,
        ERROR_CODE_26,
        ERROR_CODE_27,
        ERROR_CODE_28,
        ERROR_CODE_29,
        ERROR_CODE_65,
        -> R.drawable.water_supply
        ERROR_CODE_1,
        ERROR_CODE_2,
        ERROR_CODE_3,
        ERROR_CODE_4,
        ERROR_CODE_9,
        ERROR_CODE_10,
        ERROR_CODE_11,
        ERROR_CODE_12,
        ERROR_CODE_13,
        ERROR_CODE_33,
        ERROR_CODE_34,
        ERROR_CODE_35,
        -> R.drawable.power_supply
        else -> null
    }

    /**
     * The result is a display string, not a number. Its order does not follow value: entry 12
     * gives "725.6" and entry 13 gives "725.5".
     */
    val code get() = when (this) {
        ERROR_CODE_17 -> "735.1"
        ERROR_CODE_18 -> "735.2"
        ERROR_CODE_19 -> "735.3"
        ERROR_CODE_20 -> "735.4"
        ERROR_CODE_25 -> "726.2"
        ERROR_CODE_26 -> "726.3"
        ERROR_CODE_27 -> "726.5"
        ERROR_CODE_28 -> "726.6"
        ERROR_CODE_29 -> "726.1"
        ERROR_CODE_65 -> "738.3"
        ERROR_CODE_1 -> "721.1"
        ERROR_CODE_2 -> "721.2"
        ERROR_CODE_3 -> "721.3"
        ERROR_CODE_4 -> "725.1"
        ERROR_CODE_9 -> "725.2"
        ERROR_CODE_10 -> "725.3"
        ERROR_CODE_11 -> "725.4"
        ERROR_CODE_12 -> "725.6"
        ERROR_CODE_13 -> "725.5"
        ERROR_CODE_33 -> "727.1"
        ERROR_CODE_34 -> "727.2"
        ERROR_CODE_35 -> "727.3"
        ERROR_CODE_30 -> "726.7"
        ERROR_CODE_41 -> "722.1"
        ERROR_CODE_42 -> "722.2"
        ERROR_CODE_49_UVC_FAN_ABNORMAL -> "746.1"
        ERROR_CODE_50_UVC_CIRCUIT_ABNORMAL -> "746.2"
        ERROR_CODE_51_UVC_COMMUNICATION_ABNORMAL -> "746.3"
    }

    /**
     * The three UVC entries share one title resource. Only getDescription tells them apart.
     */
    fun getTitle(context: Context) = when (this) {
        ERROR_CODE_17 -> context.getString(R.string.error_code_17_title)
        ERROR_CODE_18 -> context.getString(R.string.error_code_18_title)
        ERROR_CODE_19 -> context.getString(R.string.error_code_19_title)
        ERROR_CODE_20 -> context.getString(R.string.error_code_20_title)
        ERROR_CODE_25 -> context.getString(R.string.error_code_25_title)
        ERROR_CODE_26 -> context.getString(R.string.error_code_26_title)
        ERROR_CODE_27 -> context.getString(R.string.error_code_27_title)
        ERROR_CODE_28 -> context.getString(R.string.error_code_28_title)
        ERROR_CODE_29 -> context.getString(R.string.error_code_29_title)
        ERROR_CODE_65 -> context.getString(R.string.error_code_65_title)
        ERROR_CODE_1 -> context.getString(R.string.error_code_1_title)
        ERROR_CODE_2 -> context.getString(R.string.error_code_2_title)
        ERROR_CODE_3 -> context.getString(R.string.error_code_3_title)
        ERROR_CODE_4 -> context.getString(R.string.error_code_4_title)
        ERROR_CODE_9 -> context.getString(R.string.error_code_9_title)
        ERROR_CODE_10 -> context.getString(R.string.error_code_10_title)
        ERROR_CODE_11 -> context.getString(R.string.error_code_11_title)
        ERROR_CODE_12 -> context.getString(R.string.error_code_12_title)
        ERROR_CODE_13 -> context.getString(R.string.error_code_13_title)
        ERROR_CODE_33 -> context.getString(R.string.error_code_33_title)
        ERROR_CODE_34 -> context.getString(R.string.error_code_34_title)
        ERROR_CODE_35 -> context.getString(R.string.error_code_35_title)
        ERROR_CODE_30 -> context.getString(R.string.error_code_30_title)
        ERROR_CODE_41 -> context.getString(R.string.error_code_41_title)
        ERROR_CODE_42 -> context.getString(R.string.error_code_42_title)
        ERROR_CODE_49_UVC_FAN_ABNORMAL -> context.getString(R.string.care_hygiene_comfort_uvc_light)
        ERROR_CODE_50_UVC_CIRCUIT_ABNORMAL -> context.getString(R.string.care_hygiene_comfort_uvc_light)
        ERROR_CODE_51_UVC_COMMUNICATION_ABNORMAL -> context.getString(R.string.care_hygiene_comfort_uvc_light)
    }

    /**
     * Like getTitle, this is exhaustive with no fallback, so each entry needs its own string
     * resource.
     */
    fun getDescription(context: Context) = when (this) {
        ERROR_CODE_17 -> context.getString(R.string.error_code_17_description)
        ERROR_CODE_18 -> context.getString(R.string.error_code_18_description)
        ERROR_CODE_19 -> context.getString(R.string.error_code_19_description)
        ERROR_CODE_20 -> context.getString(R.string.error_code_20_description)
        ERROR_CODE_25 -> context.getString(R.string.error_code_25_description)
        ERROR_CODE_26 -> context.getString(R.string.error_code_26_description)
        ERROR_CODE_27 -> context.getString(R.string.error_code_27_description)
        ERROR_CODE_28 -> context.getString(R.string.error_code_28_description)
        ERROR_CODE_29 -> context.getString(R.string.error_code_29_description)
        ERROR_CODE_65 -> context.getString(R.string.error_code_65_description)
        ERROR_CODE_1 -> context.getString(R.string.error_code_1_description)
        ERROR_CODE_2 -> context.getString(R.string.error_code_2_description)
        ERROR_CODE_3 -> context.getString(R.string.error_code_3_description)
        ERROR_CODE_4 -> context.getString(R.string.error_code_4_description)
        ERROR_CODE_9 -> context.getString(R.string.error_code_9_description)
        ERROR_CODE_10 -> context.getString(R.string.error_code_10_description)
        ERROR_CODE_11 -> context.getString(R.string.error_code_11_description)
        ERROR_CODE_12 -> context.getString(R.string.error_code_12_description)
        ERROR_CODE_13 -> context.getString(R.string.error_code_13_description)
        ERROR_CODE_33 -> context.getString(R.string.error_code_33_description)
        ERROR_CODE_34 -> context.getString(R.string.error_code_34_description)
        ERROR_CODE_35 -> context.getString(R.string.error_code_35_description)
        ERROR_CODE_30 -> context.getString(R.string.error_code_30_description)
        ERROR_CODE_41 -> context.getString(R.string.error_code_41_description)
        ERROR_CODE_42 -> context.getString(R.string.error_code_42_description)
        ERROR_CODE_49_UVC_FAN_ABNORMAL -> context.getString(R.string.error_code_49_uvc_fan_abnormal)
        ERROR_CODE_50_UVC_CIRCUIT_ABNORMAL -> context.getString(R.string.error_code_50_uvc_circuit_abnormal)
        ERROR_CODE_51_UVC_COMMUNICATION_ABNORMAL -> context.getString(R.string.error_code_51_uvc_communication_abnormal)
    }

    companion object {
        /**
         * The entries are copied into an array once, so every getByValue call searches the same
         * cached array.
         */
        private val VALUES = entries.toTypedArray()

        /**
         * Linear search over the entries. It returns null for any value without an entry,
         * including 0, negatives and anything above 0x41.
         */
        fun getByValue(value: Int) = VALUES.firstOrNull { it.value == value }

        // Each set bit marks one error code: bit n of byte m maps to code m * 8 + n + 1.
        fun fromErrorCodeByteArray(payload: ByteArray): List<ErrorCode> {
            // Entries are added in byte order, then bit order, so the list comes out in ascending
            // value. Each value appears at most once.
            val errorCodes = mutableListOf<ErrorCode>()
            // An empty payload skips the loop and yields an empty list.
            for (byteIndex in payload.indices) {
                for (bitIndex in 0..7) {
                    if (payload[byteIndex].isBitSetAt(bitIndex)) {
                        // Byte index 1, bit 3 gives 1 * 8 + 3 + 1 = 12, which is ERROR_CODE_12
                        // (0x0c). Byte 0, bit 4 gives 5, which has no entry and is skipped.
                        getByValue(byteIndex * 8 + bitIndex + 1)?.let {
                            errorCodes.add(it)
                        }
                    }
                }
            }
            return errorCodes
        }
    }
}
