/*
 * Encodes and decodes a SystemId as little-endian bytes, with the 40-bit manufacturerId first and
 * the 24-bit oui after it.
 */
package com.meldalio.bluecandy.service.deviceinfo.systemid

import com.meldalio.binarydata.DataReader
import com.meldalio.binarydata.DataWriter
import com.meldalio.binarydata.littleEndian
import com.meldalio.bluecandy.api.gatt.dataconverters.DataConverter

class SystemIdDataConverter : DataConverter<SystemId> {

	override fun toGattData(dataWriter: DataWriter, value: SystemId) {
		dataWriter.littleEndian().apply {
			writeUInt40(value.manufacturerId)
			writeUInt24(value.oui)
		}
	}

	/**
	 * The read order must match the write order in toGattData, or the two values would be swapped.
	 */
	override fun toValue(dataReader: DataReader) = dataReader.littleEndian().run {
		SystemId(
			manufacturerId = readUInt40(),
			oui = readUInt24()
		)
	}
}
