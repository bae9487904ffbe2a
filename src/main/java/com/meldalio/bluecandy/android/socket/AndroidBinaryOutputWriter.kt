/*
 * Adapts a java.io OutputStream to the BinaryOutputWriter interface. It passes write and flush
 * straight through and rethrows any IOException as a BinaryDataException with the original as
 * cause, so callers handle only the binary-data error type.
 */
package com.meldalio.bluecandy.android.socket

import com.meldalio.binarydata.BinaryDataException
import com.meldalio.binarydata.BinaryOutputWriter
import java.io.IOException
import java.io.OutputStream

class AndroidBinaryOutputWriter(
    private val outputStream: OutputStream
) : BinaryOutputWriter {

    override fun write(buffer: ByteArray, offset: Int, count: Int) {
        try {
            outputStream.write(buffer, offset, count)
        } catch (ex: IOException) {
            throw BinaryDataException("Android error during write." , ex)
        }
    }

    override fun flush() {
        try {
            outputStream.flush()
        } catch (ex: IOException) {
            throw BinaryDataException("Android error during flush." , ex)
        }
    }
}
