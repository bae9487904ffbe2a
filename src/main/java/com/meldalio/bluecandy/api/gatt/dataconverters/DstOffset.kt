/*
 * Enumerates the DST offset byte values, each counted in 15-minute steps, and maps a raw byte back
 * to its constant through a map keyed by byte.
 */
package com.meldalio.bluecandy.api.gatt.dataconverters

enum class DstOffset(
    val value: UByte
) {
    STANDARD_TIME(0x00u),
    HALF_AN_HOUR_DAYLIGHT_TIME_PLUS_05_H(0x02u),
    DAYLIGHT_TIME_PLUS_1_H(0x04u),
    DOUBLE_DAYLIGHT_TIME_PLUS_2_H(0x08u),
    DST_IS_NOT_KNOWN(0xFFu);

    /**
     * The byte times 15, e.g. 0x04 gives 60 minutes.
     */
    val offsetMinutes
        get() = value.toInt() * MINUTE_INCREMENT_AMOUNT

    companion object {
        private const val MINUTE_INCREMENT_AMOUNT = 15

        private val valueMap = values().associateBy { it.value }

        /**
         * A byte not listed above, such as 0x01, throws IllegalArgumentException.
         */
        fun fromValue(value: UByte) = valueMap[value]
            ?: throw IllegalArgumentException("Illegal DstOffset: $value.")
    }
}
