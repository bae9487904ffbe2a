/*
 * Appends a CRC-16 trailer to serialized little-endian data, or checks one against the bytes
 * before it.
 */
package com.meldalio.bluecandy.api

import com.meldalio.binarydata.DataReaderLittleEndian
import com.meldalio.binarydata.DataWriterLittleEndian
import com.meldalio.crypto.crc.CrcVerificationFailedException
import com.meldalio.crypto.crc.crc16
import com.meldalio.crypto.crc.verifyCrc16

@Throws(CrcVerificationFailedException::class)
fun DataReaderLittleEndian.readAndVerifyCrc16(): UShort =
  run {
    // The current position marks where the payload ends and the CRC starts, so call this after
    // reading the payload. For example, at position 10 it checks bytes 0-9 against the UInt16 at
    // 10-11.
    val size = currentPosition
    currentPosition = 0
    val ba = readUBytes(size)
    val crc = readUInt16()
    verifyCrc16(ba, crc)
    crc
  }

fun DataWriterLittleEndian.calculateAndWriteCrc16() {
  // The CRC covers the writer's uBytes, so write the payload before calling this.
  calculateAndWriteCrc16(this.uBytes)
}

fun DataWriterLittleEndian.calculateAndWriteCrc16(bytes: UByteArray) {
  val crc = bytes.crc16()
  this.writeUInt16(crc)
}
