/*
 * Encodes and decodes a SystemId as big-endian bytes, with the 24-bit oui first and the 40-bit
 * manufacturerId after it, which is the reverse of the little-endian layout in
 * SystemIdDataConverter.
 */
package com.meldalio.bluecandy.service.deviceinfo.systemid

import com.meldalio.binarydata.DataReader
import com.meldalio.binarydata.DataWriter
import com.meldalio.binarydata.bigEndian
import com.meldalio.bluecandy.api.gatt.dataconverters.DataConverter

class ReversedSystemIdDataConverter : DataConverter<SystemId> {

	override fun toGattData(dataWriter: DataWriter, value: SystemId) {
		dataWriter.bigEndian().apply {
			writeUInt24(value.oui)
			writeUInt40(value.manufacturerId)
		}
	}

	/**
	 * Reads the fields in the same order toGattData writes them.
	 */
	override fun toValue(dataReader: DataReader) = dataReader.bigEndian().run {
		SystemId(
			oui = readUInt24(),
			manufacturerId = readUInt40()
		)
	}
}
