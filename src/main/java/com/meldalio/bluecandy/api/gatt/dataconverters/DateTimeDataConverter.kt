/*
 * Reads and writes the DateTime layout in little-endian order: a two-byte year, then one byte each
 * for month, day, hours, minutes and seconds. Only writing validates the fields; reading takes the
 * bytes as they come.
 */
package com.meldalio.bluecandy.api.gatt.dataconverters

import com.meldalio.binarydata.DataReader
import com.meldalio.binarydata.DataWriter

class DateTimeDataConverter : DataConverter<DateTime> {

	override fun toValue(dataReader: DataReader): DateTime {
		// Limits reading to the 7 bytes this layout spans.
		val dataReader = dataReader.littleEndian(DATETIME_BYTES_LENGTH)
		return DateTime(
			year = dataReader.readUInt16(),
			month = dataReader.readUInt8(),
			day = dataReader.readUInt8(),
			hours = dataReader.readUInt8(),
			minutes = dataReader.readUInt8(),
			seconds = dataReader.readUInt8()
		)
	}

	override fun toGattData(dataWriter: DataWriter, value: DateTime) {
		val dataWriter = dataWriter.littleEndian()
		// Each field is checked just before it is written, so a bad day throws after the year and
		// month bytes are already in the writer.
		value.year.mustBeBetweenOr(1582u, 9999u, 0u)
		dataWriter.writeUInt16(value.year)
		// A month or day of 0 is allowed, as it marks that field as unknown.
		value.month.mustBeBetween(0u, 12u)
		dataWriter.writeUInt8(value.month)
		value.day.mustBeBetween(0u, 31u)
		dataWriter.writeUInt8(value.day)
		value.hours.mustBeBetween(0u, 23u)
		dataWriter.writeUInt8(value.hours)
		value.minutes.mustBeBetween(0u, 59u)
		dataWriter.writeUInt8(value.minutes)
		value.seconds.mustBeBetween(0u, 59u)
		dataWriter.writeUInt8(value.seconds)
	}

	companion object {
		/**
		 * Two bytes for the year plus five single bytes gives 7.
		 */
		const val DATETIME_BYTES_LENGTH = 7
	}
}
