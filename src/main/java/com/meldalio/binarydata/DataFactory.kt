/*
 * Deprecated factory for DataReader and DataWriter instances. The UByteArray overload delegates to
 * the ByteArray one, so implementers supply only two methods.
 */
package com.meldalio.binarydata

@Deprecated(
    message = "Use DataReader or DataWriter factory functions directly instead.",
)
interface DataFactory {
    @Deprecated(
        message = "Use DataReader factory functions instead.",
        replaceWith = ReplaceWith("DataReader(data)"),
    )
    fun createDataReader(data: ByteArray): DataReader

    @Deprecated(
        message = "Use DataReader factory functions instead.",
        replaceWith = ReplaceWith("DataReader(data)"),
    )
    /**
     * asByteArray shares the unsigned array's storage instead of copying it.
     */
    fun createDataReader(data: UByteArray): DataReader = createDataReader(data.asByteArray())

    @Deprecated(
        message = "Use DataWriter factory functions instead.",
        replaceWith = ReplaceWith("DataWriter(data)"),
    )
    fun createDataWriter(): DataWriter
}
