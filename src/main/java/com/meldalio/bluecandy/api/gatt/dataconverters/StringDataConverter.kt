/*
 * Converts a String to GATT data with writeString and back from all data remaining in the reader.
 */
package com.meldalio.bluecandy.api.gatt.dataconverters

import com.meldalio.binarydata.DataReader
import com.meldalio.binarydata.DataWriter
import com.meldalio.binarydata.readStringAll
import com.meldalio.binarydata.writeString

class StringDataConverter : DataConverter<String> {

    override fun toGattData(dataWriter: DataWriter, value: String) {
        dataWriter.writeString(value)
    }

    override fun toValue(dataReader: DataReader): String {
        // Consumes everything left, so the string must be the final field.
        return dataReader.readStringAll()
    }
}
