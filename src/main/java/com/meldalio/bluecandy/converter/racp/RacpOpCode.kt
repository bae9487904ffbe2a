/*
 * Lists the op codes of RACP packets; Reserved stands for any unrecognised op code byte.
 */
package com.meldalio.bluecandy.converter.racp

public enum class RacpOpCode {

    Reserved,
    ReportStoredRecords,
    DeleteStoredRecords,
    AbortOperation,
    ReportNumberOfStoredRecords,
    NumberOfStoredRecordsResponse,
    ResponseCode,
}
