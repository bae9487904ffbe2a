/*
 * Maps the client characteristic configuration descriptor to two flags, notifications from bit 0
 * and indications from bit 1 of the first byte. Writing packs the same two bits into one byte.
 */
package com.meldalio.bluecandy.api.gatt.dataconverters

import com.meldalio.binarydata.DataReader
import com.meldalio.binarydata.DataWriter
import com.meldalio.binarydata.getBit0
import com.meldalio.binarydata.getBit1
import com.meldalio.binarydata.ofBits

class ClientCharacteristicConfigurationDataConverter
	: DataConverter<ClientCharacteristicConfigurationValue> {

	override fun toValue(dataReader: DataReader): ClientCharacteristicConfigurationValue {
		val byte = dataReader.readUInt8()
		return ClientCharacteristicConfigurationValue(
			notificationsEnabled = byte.getBit0(),
			indicationsEnabled = byte.getBit1()
		)
	}

	override fun toGattData(dataWriter: DataWriter, value: ClientCharacteristicConfigurationValue) {
		dataWriter.writeUInt8(
			UByte.ofBits(
				value.notificationsEnabled,
				value.indicationsEnabled
			)
		)
		// Pads the output to two bytes with an always-zero second byte, while reading consumes
		// only the first byte.
		dataWriter.writeUInt8(0u)
	}
}
