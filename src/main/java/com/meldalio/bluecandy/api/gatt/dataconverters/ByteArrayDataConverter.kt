/*
 * Passes raw bytes through with no conversion: reading returns whatever readBytesAll yields from
 * the reader, and writing hands the array to writeBytes as it is.
 */
package com.meldalio.bluecandy.api.gatt.dataconverters

import com.meldalio.binarydata.DataReader
import com.meldalio.binarydata.DataWriter
import com.meldalio.binarydata.readBytesAll

class ByteArrayDataConverter : DataConverter<ByteArray> {

    override fun toValue(dataReader: DataReader): ByteArray {
        return dataReader.readBytesAll()
    }

    override fun toGattData(dataWriter: DataWriter, value: ByteArray) {
        dataWriter.writeBytes(value)
    }
}
