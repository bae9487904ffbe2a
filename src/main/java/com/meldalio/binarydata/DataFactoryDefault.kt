/*
 * Deprecated default factory that wraps the given array in a BaseDataReader and creates a new
 * BaseDataWriter. Both overrides narrow their return types to these concrete classes.
 */
package com.meldalio.binarydata

@Deprecated(
    message = "Use DataReader or DataWriter factory functions directly instead.",
)
class DataFactoryDefault : DataFactory {
    @Deprecated(
        message = "Use DataReader factory functions instead.",
        replaceWith = ReplaceWith("DataReader(data)"),
    )
    override fun createDataReader(data: ByteArray): BaseDataReader = BaseDataReader(data)

    @Deprecated(
        message = "Use DataWriter factory functions instead.",
        replaceWith = ReplaceWith("DataWriter(data)"),
    )
    override fun createDataWriter(): BaseDataWriter = BaseDataWriter()
}
