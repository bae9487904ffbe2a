/*
 * Passes raw bytes through unchanged: writing emits UnspecifiedValue.data as is, and reading wraps
 * every remaining byte, accepting any length.
 */
package com.meldalio.bluecandy.api.gatt.dataconverters

import com.meldalio.binarydata.DataReader
import com.meldalio.binarydata.DataWriter
import com.meldalio.binarydata.readBytesAll

class UnspecifiedDataConverter : DataConverter<UnspecifiedValue> {

    override fun toGattData(dataWriter: DataWriter, value: UnspecifiedValue) {
        dataWriter.writeBytes(value.data)
    }

    override fun toValue(dataReader: DataReader): UnspecifiedValue {
        return UnspecifiedValue(dataReader.readBytesAll())
    }
}
