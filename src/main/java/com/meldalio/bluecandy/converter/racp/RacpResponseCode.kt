/*
 * Lists the outcomes a request can report, from Success to the rejection and not-found reasons.
 */
package com.meldalio.bluecandy.converter.racp

enum class RacpResponseCode {
    Reserved,
    Success,
    OpCodeNotSupported,
    InvalidOperator,
    OperatorNotSupported,
    InvalidOperand,
    NoRecordsFound,
    AbortUnsuccessful,
    ProcedureNotCompleted,
    OperandNotSupported
}
