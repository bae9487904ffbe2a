/*
 * Converts a TimeZone to and from one signed byte: writing emits rawOffset, including the marker
 * for NotKnown, and reading maps the byte through TimeZone.fromRawOffset and then checks that
 * nothing follows.
 */
package com.meldalio.bluecandy.api.gatt.dataconverters

import com.meldalio.binarydata.DataReader
import com.meldalio.binarydata.DataWriter
import com.meldalio.binarydata.assertIsAtEnd
import com.meldalio.binarydata.littleEndian

class TimeZoneDataConverter : DataConverter<TimeZone> {

    override fun toGattData(dataWriter: DataWriter, value: TimeZone) {
        dataWriter.littleEndian().writeSInt8(value.rawOffset)
    }

    override fun toValue(dataReader: DataReader): TimeZone {
        val littleEndianReader = dataReader.littleEndian()
        // A byte outside -48..56 other than the marker, e.g. 60, makes the Offset constructor
        // throw inside this block.
        val timeZone = littleEndianReader.runOrThrowDataConverterException {
            TimeZone.fromRawOffset(littleEndianReader.readSInt8())
        }
        littleEndianReader.assertIsAtEnd()

        return timeZone
    }

    companion object {
        const val TIME_ZONE_BYTES_LENGTH = Byte.SIZE_BYTES // Time zone uses a signed 8-bit integer (-128...127)
    }
}
