/*
 * Models the one-byte time zone as signed quarter hours from UTC, with a separate case for the
 * not-known marker byte. fromRawOffset picks NotKnown for the marker and Offset otherwise, and
 * Offset's init enforces the range.
 */
package com.meldalio.bluecandy.api.gatt.dataconverters

sealed class TimeZone {
    internal abstract val rawOffset: Byte

    data class Offset(override val rawOffset: Byte) : TimeZone() {
        init {
            // E.g. -48 is accepted (-720 minutes), 57 throws IllegalArgumentException.
            require(!(rawOffset < MINIMUM || rawOffset > MAXIMUM)) { "The byte value must be between $MINIMUM and $MAXIMUM, but is $this" }
        }

        val offsetMinutes
            get() = rawOffset * MINUTE_INCREMENT_AMOUNT
    }

    object NotKnown : TimeZone() {

        override val rawOffset
            get() = NOT_KNOWN

        override fun toString() = "NotKnown"
    }

    companion object {
        private const val MINIMUM: Byte = -48 // UTC -12:00
        private const val MAXIMUM: Byte = 56 // UTC +14:00
        /**
         * This is -128, below MINIMUM, so an Offset never carries it.
         */
        private const val NOT_KNOWN: Byte = 0x80.toByte()
        private const val MINUTE_INCREMENT_AMOUNT = 15

        fun fromRawOffset(rawOffset: Byte) = when (rawOffset) {
            NOT_KNOWN -> NotKnown
            else -> Offset(rawOffset)
        }

        /**
         * E.g. 330 minutes gives raw 22, while 100 fails the divisibility check.
         */
        fun fromOffsetMinutes(offsetMinutes: Int): TimeZone {
            require(offsetMinutes % MINUTE_INCREMENT_AMOUNT == 0) { "The given Timezone offset in minutes can not be represented as rawOffset." }
            return fromRawOffset((offsetMinutes / MINUTE_INCREMENT_AMOUNT).toByte())
        }
    }
}
