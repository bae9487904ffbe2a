/*
 * Models the filter a record request can carry: all records, the first or last record, or records
 * bounded by sequence number or by date-time, either one-sided or as a range.
 */
package com.meldalio.bluecandy.converter.racp

import com.meldalio.bluecandy.api.gatt.dataconverters.DateTime

sealed class RacpQuery {
    /**
     * Operand-free choices are singleton objects, so they compare by identity, while the bounded
     * choices are data classes compared by their fields.
     */
    object Reserved : RacpQuery()
    object AllRecords : RacpQuery()

    /**
     * Sequence-number operands are unsigned 16-bit, so they range from 0 to 65535.
     */
    data class GreaterThanOrEqualToSequenceNumber(val sequenceNumber: UShort) : RacpQuery()
    data class LessThanOrEqualToSequenceNumber(val sequenceNumber: UShort) : RacpQuery()
    data class WithinRangeOfSequenceNumbers(val sequenceNumberLowerBound: UShort, val sequenceNumberUpperBound: UShort) : RacpQuery()

    object FirstRecord : RacpQuery()
    object LastRecord : RacpQuery()

    data class GreaterThanOrEqualToDateTime(val dateTime: DateTime) : RacpQuery()
    data class LessThanOrEqualToDateTime(val dateTime: DateTime) : RacpQuery()
    data class WithinRangeOfDateTimes(val dateTimeLowerBound: DateTime, val dateTimeUpperBound: DateTime) : RacpQuery()
}
