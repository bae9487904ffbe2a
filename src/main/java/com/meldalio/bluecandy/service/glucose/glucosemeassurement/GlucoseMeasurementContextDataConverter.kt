/*
 * Converts the glucose measurement context record between bytes and a GlucoseMeasurementContext
 * that holds only the sequence number and an optional meal. Both directions use a little-endian
 * view with the same layout: a flags byte, a 16-bit sequence number, then optional fields whose
 * presence the flag bits announce.
 */
package com.meldalio.bluecandy.service.glucose.glucosemeassurement

import com.meldalio.binarydata.DataReader
import com.meldalio.binarydata.DataWriter
import com.meldalio.binarydata.bit0
import com.meldalio.binarydata.bit1
import com.meldalio.binarydata.bit7
import com.meldalio.binarydata.littleEndian
import com.meldalio.binarydata.ofBits
import com.meldalio.bluecandy.api.gatt.dataconverters.DataConverter

class GlucoseMeasurementContextDataConverter : DataConverter<GlucoseMeasurementContext> {

	override fun toGattData(dataWriter: DataWriter, value: GlucoseMeasurementContext) {
		dataWriter.littleEndian().run {
			val meal = value.meal
			// Only the meal flag (second bit) can be set, so a written record never carries
			// carbohydrate or tester/health fields.
			val flags = UByte.ofBits(false, meal != null, false, false, false, false, false, false)
			writeUInt8(flags)
			writeUInt16(value.sequenceNumber)
			value.meal?.let { it ->
				writeUInt8(it.ordinal.toUByte())
			}
		}
	}

	override fun toValue(dataReader: DataReader): GlucoseMeasurementContext {
		val dataReaderLittleEndian = dataReader.littleEndian()
		val flags = dataReaderLittleEndian.readUInt8()
		val carbPresent = flags.bit0
		val mealPresent = flags.bit1
		val teseterHealthPresent = flags.bit7
		val sequenceNumber = dataReaderLittleEndian.readUInt16().toUShort()
		// Tester/health and carbohydrate fields are skipped, their values are not used
		if (teseterHealthPresent) {
			// Each skipped field must still be consumed so that the meal byte read afterwards
			// comes from the right offset.
			dataReaderLittleEndian.readUInt8()
		}
		if (carbPresent) {
			dataReaderLittleEndian.readUInt8()
			dataReaderLittleEndian.readSFloatIEEE11073()
		}
		val meal = glucoseContextMealToValue(mealPresent, dataReaderLittleEndian)
		return GlucoseMeasurementContext(
			sequenceNumber,
			meal
		)
	}

	private fun glucoseContextMealToValue(
		mealPresent: Boolean,
		dataReader: DataReader
	): GlucoseMeasurementContext.Meal? =
		if (mealPresent) {
			// Codes 0 and above 5 all map to RESERVED. When the flag is clear, no byte is consumed
			// and the result is null.
			when (dataReader.readUInt8().toInt()) {
				1 -> GlucoseMeasurementContext.Meal.BEFORE_MEAL
				2 -> GlucoseMeasurementContext.Meal.AFTER_MEAL
				3 -> GlucoseMeasurementContext.Meal.FASTING
				4 -> GlucoseMeasurementContext.Meal.SNACK
				5 -> GlucoseMeasurementContext.Meal.BEDTIME
				else -> GlucoseMeasurementContext.Meal.RESERVED
			}
		} else {
			null
		}

}
