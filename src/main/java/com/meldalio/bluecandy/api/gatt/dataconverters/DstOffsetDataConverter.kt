/*
 * Converts a DstOffset to and from exactly one unsigned byte: writing emits the constant's byte,
 * and reading parses one byte, maps it through DstOffset.fromValue, then checks that nothing
 * follows.
 */
package com.meldalio.bluecandy.api.gatt.dataconverters

import com.meldalio.binarydata.DataReader
import com.meldalio.binarydata.DataWriter
import com.meldalio.binarydata.assertIsAtEnd
import com.meldalio.binarydata.littleEndian

class DstOffsetDataConverter : DataConverter<DstOffset> {

    override fun toGattData(dataWriter: DataWriter, value: DstOffset) {
        dataWriter.littleEndian().writeUInt8(value.value)
    }

    override fun toValue(dataReader: DataReader): DstOffset {
        val littleEndianReader = dataReader.littleEndian()
        // The lookup runs inside runOrThrowDataConverterException, so an unlisted byte fails here.
        val bluetoothGattDstOffset = littleEndianReader.runOrThrowDataConverterException {
            DstOffset.fromValue(littleEndianReader.readUInt8())
        }
        // Bytes left after the first one are rejected, only after parsing.
        littleEndianReader.assertIsAtEnd()
        return bluetoothGattDstOffset
    }

    companion object {
        const val DST_BYTES_LENGTH = Byte.SIZE_BYTES // uint8
    }
}
