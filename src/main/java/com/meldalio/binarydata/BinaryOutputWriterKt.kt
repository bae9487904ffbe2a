/*
 * Writes a whole array by passing offset 0 and the array's full size.
 */
package com.meldalio.binarydata

@Throws(BinaryDataException::class)
fun BinaryOutputWriter.write(buffer: ByteArray) = write(buffer, 0, buffer.size)
