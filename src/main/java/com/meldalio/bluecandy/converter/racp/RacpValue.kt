/*
 * Represents each command or reply as a subtype whose constructor fixes its RacpOpCode, so the
 * opcode and its payload always match. The report, delete and count requests carry a RacpQuery
 * filter.
 */
package com.meldalio.bluecandy.converter.racp

sealed class RacpValue(val opCode: RacpOpCode) {
    object Reserved : RacpValue(RacpOpCode.Reserved)
    data class ReportStoredRecords(val query: RacpQuery) : RacpValue(RacpOpCode.ReportStoredRecords)
    data class DeleteStoredRecords(val query: RacpQuery) : RacpValue(RacpOpCode.DeleteStoredRecords)
    object AbortOperation : RacpValue(RacpOpCode.AbortOperation)
    data class ReportNumberOfStoredRecords(val query: RacpQuery) :
        RacpValue(RacpOpCode.ReportNumberOfStoredRecords)

    data class NumberOfStoredRecordsResponse(val numberOfStoredRecords: UShort) :
        RacpValue(RacpOpCode.NumberOfStoredRecordsResponse)

    /**
     * Pairs the opcode of the request being answered with that request's outcome.
     */
    data class ResponseCode(val requestOpCode: RacpOpCode, val responseCode: RacpResponseCode) :
        RacpValue(RacpOpCode.ResponseCode)
}
