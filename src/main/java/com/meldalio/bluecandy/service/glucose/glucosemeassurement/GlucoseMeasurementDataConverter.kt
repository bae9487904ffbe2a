/*
 * Encodes and decodes a glucose measurement record through a little-endian view, using a
 * caller-supplied DateTime converter for the base time. The first byte is a flags field whose bits
 * 0 to 4 announce, in order, the time offset, the concentration, the concentration unit, the
 * sensor status, and whether context information follows. The fields then come in a fixed order:
 * sequence number, base time, optional signed offset, optional SFLOAT concentration with a
 * type/location byte, and an optional two-byte status mask. Writing and reading must keep this
 * order, because no field carries its own length. Private helpers translate the enums to and from
 * the numeric codes, nibbles and bit positions used on the wire.
 */
package com.meldalio.bluecandy.service.glucose.glucosemeassurement

import com.meldalio.binarydata.DataReader
import com.meldalio.binarydata.DataReaderLittleEndian
import com.meldalio.binarydata.DataWriter
import com.meldalio.binarydata.bit0
import com.meldalio.binarydata.bit1
import com.meldalio.binarydata.bit2
import com.meldalio.binarydata.bit3
import com.meldalio.binarydata.bit4
import com.meldalio.binarydata.bit5
import com.meldalio.binarydata.bit6
import com.meldalio.binarydata.bit7
import com.meldalio.binarydata.getUInt4High
import com.meldalio.binarydata.getUInt4Low
import com.meldalio.binarydata.littleEndian
import com.meldalio.binarydata.ofBits
import com.meldalio.binarydata.safeToUInt8
import com.meldalio.binarydata.setBit
import com.meldalio.binarydata.setUInt4High
import com.meldalio.binarydata.setUInt4Low
import com.meldalio.bluecandy.api.gatt.dataconverters.DataConverter
import com.meldalio.bluecandy.api.gatt.dataconverters.DataConverterException
import com.meldalio.bluecandy.api.gatt.dataconverters.DateTime

/**
 * The injected DateTime converter writes and reads the base-time bytes, so it decides how many
 * bytes that field takes.
 */
internal class GlucoseMeasurementDataConverter(
	private val dateTimeDataConverter: DataConverter<DateTime>,
) : DataConverter<GlucoseMeasurementValue> {

	override fun toGattData(dataWriter: DataWriter, value: GlucoseMeasurementValue) {
		dataWriter.littleEndian().run {
			// The flags are listed in the same order as the bits toValue reads back: time offset
			// is bit 0 and context-follows is bit 4.
			val flags = UByte.ofBits(
				value.timeOffset != null,
				value.glucoseConcentration != null,
				getGlucoseConcentrationUnitFlag(value),
				value.sensorStatusAnnunciation != null,
				value.contextInformationFollows
			)
			writeUInt8(flags)
			writeUInt16(value.sequenceNumber)
			dateTimeDataConverter.toGattData(dataWriter, value.baseTime)
			value.timeOffset?.let { writeSInt16(it) }
			// The destructured second component (the unit) is skipped because flag bit 2 carries
			// it, and the lambda's value shadows the outer one. Example: CAPILLARY_PLASMA (2)
			// taken at FINGER (1) gives the byte 0x12, with the type in the low nibble and the
			// location in the high one.
			value.glucoseConcentration?.let { (value, _, type, sampleLocation) ->
				writeSFloatIEEE11073(value)
				writeUInt8(
					0x00.toUByte()
						.setUInt4Low(glucoseConcentrationTypeToData(type).safeToUInt8())
						.setUInt4High(sampleLocationToData(sampleLocation).safeToUInt8())
				)
			}
			// The status mask is written as two bytes, low byte first, matching the read order in
			// toValue.
			value.sensorStatusAnnunciation?.let {  writeSensorStatusAnnunciation(this, it) }
		}
	}

	override fun toValue(dataReader: DataReader): GlucoseMeasurementValue {
		val dataReaderLittleEndian = dataReader.littleEndian()
		val flags = dataReaderLittleEndian.readUInt8()
		val timeOffsetPresent = flags.bit0
		val glucoseConcentrationPresent = flags.bit1
		// A clear bit yields KG_PER_L even when no concentration is present; the unit is only used
		// if a concentration is read.
		val glucoseConcentrationUnit = flags.bit2
			.let { getGlucoseConcentrationUnitFromFlag(it) }
		val sensorStatusAnnunciationPresent = flags.bit3
		val contextInfoFollows = flags.bit4
		val sequenceNumber = dataReaderLittleEndian.readUInt16().toUShort()
		// The injected converter consumes the base-time bytes from this same reader, so it must
		// leave the reader positioned at the time offset.
		val baseDateTime = dateTimeDataConverter.toValue(dataReaderLittleEndian)
		val timeOffset = if (timeOffsetPresent) dataReaderLittleEndian.readSInt16() else null
		val glucoseConcentration = glucoseConcentrationToValue(
			glucoseConcentrationPresent,
			glucoseConcentrationUnit,
			dataReaderLittleEndian
		)
		val sensorStatusAnnunciation = if (sensorStatusAnnunciationPresent) {
			// Kotlin evaluates arguments left to right, so the first byte read becomes byteLow and
			// the second becomes byteHigh.
			sensorStatusAnnunciationToValue(
				dataReaderLittleEndian.readUInt8(),
				dataReaderLittleEndian.readUInt8(),
			)
		} else {
			null
		}
		// The context flag is only passed through as a Boolean; no context bytes are read here.
		return GlucoseMeasurementValue(
			sequenceNumber,
			baseDateTime,
			timeOffset,
			glucoseConcentration,
			sensorStatusAnnunciation,
			contextInformationFollows = contextInfoFollows,
		)
	}

	private fun glucoseConcentrationToValue(
		glucoseConcentrationPresent: Boolean,
		glucoseConcentrationUnit: GlucoseConcentration.Unit,
		dataReader: DataReaderLittleEndian
	): GlucoseConcentration? =
		if (glucoseConcentrationPresent) {
			// The SFLOAT comes before the type/location byte; reading them in the other order
			// would misparse both.
			val glucoseConcentration = dataReader.readSFloatIEEE11073()
			val glucoseConcentrationTypeAndSampleLocation = dataReader.readUInt8()
			val glucoseConcentrationType = glucoseConcentrationTypeToValue(
				glucoseConcentrationTypeAndSampleLocation.getUInt4Low().toInt()
			)
			val sampleLocation = sampleLocationToValue(
				glucoseConcentrationTypeAndSampleLocation.getUInt4High().toInt()
			)
			GlucoseConcentration(
				glucoseConcentration,
				glucoseConcentrationUnit,
				glucoseConcentrationType,
				sampleLocation
			)
		} else {
			null
		}

	private fun getGlucoseConcentrationUnitFromFlag(flag: Boolean): GlucoseConcentration.Unit {
		return if (!flag) {
			GlucoseConcentration.Unit.KG_PER_L
		} else {
			GlucoseConcentration.Unit.MOL_PER_L
		}
	}

	/**
	 * A null concentration maps to false, which toValue reads back as KG_PER_L.
	 */
	private fun getGlucoseConcentrationUnitFlag(value: GlucoseMeasurementValue): Boolean {
		return when(value.glucoseConcentration?.unit) {
			GlucoseConcentration.Unit.KG_PER_L, null -> false
			GlucoseConcentration.Unit.MOL_PER_L -> true
		}
	}

	/**
	 * Codes 0 and 11 to 15 all map to RESERVED, so the original code is not kept and such a value
	 * cannot be written back.
	 */
	private fun glucoseConcentrationTypeToValue(data: Int): GlucoseConcentration.Type =
		when (data) {
			1 -> GlucoseConcentration.Type.CAPILLARY_WHOLE_BLOOD
			2 -> GlucoseConcentration.Type.CAPILLARY_PLASMA
			3 -> GlucoseConcentration.Type.VENOUS_WHOLE_BLOOD
			4 -> GlucoseConcentration.Type.VENOUS_PLASMA
			5 -> GlucoseConcentration.Type.ARTERIAL_WHOLE_BLOOD
			6 -> GlucoseConcentration.Type.ARTERIAL_PLASMA
			7 -> GlucoseConcentration.Type.UNDETERMINED_WHOLE_BLOOD
			8 -> GlucoseConcentration.Type.UNDETERMINED_PLASMA
			9 -> GlucoseConcentration.Type.INTERSTITIAL_FLUID
			10 -> GlucoseConcentration.Type.CONTROL_SOLUTION
			else -> GlucoseConcentration.Type.RESERVED
		}

	private fun glucoseConcentrationTypeToData(value: GlucoseConcentration.Type): Int =
		when (value) {
			GlucoseConcentration.Type.CAPILLARY_WHOLE_BLOOD -> 1
			GlucoseConcentration.Type.CAPILLARY_PLASMA -> 2
			GlucoseConcentration.Type.VENOUS_WHOLE_BLOOD -> 3
			GlucoseConcentration.Type.VENOUS_PLASMA -> 4
			GlucoseConcentration.Type.ARTERIAL_WHOLE_BLOOD -> 5
			GlucoseConcentration.Type.ARTERIAL_PLASMA -> 6
			GlucoseConcentration.Type.UNDETERMINED_WHOLE_BLOOD -> 7
			GlucoseConcentration.Type.UNDETERMINED_PLASMA -> 8
			GlucoseConcentration.Type.INTERSTITIAL_FLUID -> 9
			GlucoseConcentration.Type.CONTROL_SOLUTION -> 10
			// RESERVED has no single code to write, so encoding it fails with
			// DataConverterException rather than picking one.
			GlucoseConcentration.Type.RESERVED -> throw DataConverterException(
				"Cannot convert GlucoseConcentration.Type to data: $value\n" +
						"If you are trying to use a RESERVED value," +
						" please define a new meaningful enum value for it first"
			)
		}

	/**
	 * Only codes 1 to 4 and 15 are named. Codes 0 and 5 to 14 become RESERVED, which
	 * sampleLocationToData rejects.
	 */
	private fun sampleLocationToValue(data: Int): GlucoseConcentration.SampleLocation =
		when (data) {
			1 -> GlucoseConcentration.SampleLocation.FINGER
			2 -> GlucoseConcentration.SampleLocation.ALTERNATE_SITE_TEST
			3 -> GlucoseConcentration.SampleLocation.EARLOBE
			4 -> GlucoseConcentration.SampleLocation.CONTROL_SOLUTION
			15 -> GlucoseConcentration.SampleLocation.VALUE_NOT_AVAILABLE
			else -> GlucoseConcentration.SampleLocation.RESERVED
		}

	private fun sampleLocationToData(value: GlucoseConcentration.SampleLocation): Int =
		when (value) {
			GlucoseConcentration.SampleLocation.FINGER -> 1
			GlucoseConcentration.SampleLocation.ALTERNATE_SITE_TEST -> 2
			GlucoseConcentration.SampleLocation.EARLOBE -> 3
			GlucoseConcentration.SampleLocation.CONTROL_SOLUTION -> 4
			GlucoseConcentration.SampleLocation.VALUE_NOT_AVAILABLE -> 15
			GlucoseConcentration.SampleLocation.RESERVED -> throw DataConverterException(
				"Cannot convert GlucoseConcentration.SampleLocation to data: $value\n" +
						"If you are trying to use a RESERVED value, please define a new meaningful enum value for it first"
			)
		}

	/**
	 * Adds one entry per set bit. Example: byteLow 0x01 and byteHigh 0x08 give BATTERY_LOW and
	 * TIME_FAULT. Bits 4 to 7 of byteHigh all add RESERVED, so several of them collapse into one
	 * entry, and a set holding RESERVED makes writeSensorStatusAnnunciation throw.
	 */
	private fun sensorStatusAnnunciationToValue(
		byteLow: UByte,
		byteHigh: UByte,
	): MutableSet<SensorStatus> =
		mutableSetOf<SensorStatus>().apply {
			with (byteLow) {
				if (bit0) add(SensorStatus.BATTERY_LOW)
				if (bit1) add(SensorStatus.SENSOR_MALFUNCTION)
				if (bit2) add(SensorStatus.SAMPLE_SIZE_INSUFFICIENT)
				if (bit3) add(SensorStatus.STRIP_INSERTION_ERROR)
				if (bit4) add(SensorStatus.STRIP_TYPE_INCORRECT)
				if (bit5) add(SensorStatus.SENSOR_RESULT_TOO_HIGH)
				if (bit6) add(SensorStatus.SENSOR_RESULT_TOO_LOW)
				if (bit7) add(SensorStatus.SENSOR_TEMPERATURE_TOO_HIGH)
			}
			with(byteHigh) {
				if (bit0) add(SensorStatus.SENSOR_TEMPERATURE_TOO_LOW)
				if (bit1) add(SensorStatus.SENSOR_READ_INTERRUPTED)
				if (bit2) add(SensorStatus.GENERAL_DEVICE_FAULT)
				if (bit3) add(SensorStatus.TIME_FAULT)
				if (bit4) add(SensorStatus.RESERVED)
				if (bit5) add(SensorStatus.RESERVED)
				if (bit6) add(SensorStatus.RESERVED)
				if (bit7) add(SensorStatus.RESERVED)
			}
		}

	private fun writeSensorStatusAnnunciation(
		dataWriter: DataWriter,
		sensorStatus: Set<SensorStatus>,
	) {
		// Both bytes start at zero and each status sets one bit, so an empty set writes two zero
		// bytes.
		var byteLow: UByte = 0u
		var byteHigh: UByte = 0u
		sensorStatus.forEach {
			when (it) {
				SensorStatus.BATTERY_LOW -> byteLow = byteLow.setBit(0)
				SensorStatus.SENSOR_MALFUNCTION -> byteLow = byteLow.setBit(1)
				SensorStatus.SAMPLE_SIZE_INSUFFICIENT -> byteLow = byteLow.setBit(2)
				SensorStatus.STRIP_INSERTION_ERROR -> byteLow = byteLow.setBit(3)
				SensorStatus.STRIP_TYPE_INCORRECT -> byteLow = byteLow.setBit(4)
				SensorStatus.SENSOR_RESULT_TOO_HIGH -> byteLow = byteLow.setBit(5)
				SensorStatus.SENSOR_RESULT_TOO_LOW -> byteLow = byteLow.setBit(6)
				SensorStatus.SENSOR_TEMPERATURE_TOO_HIGH -> byteLow = byteLow.setBit(7)
				SensorStatus.SENSOR_TEMPERATURE_TOO_LOW -> byteHigh = byteHigh.setBit(0)
				SensorStatus.SENSOR_READ_INTERRUPTED -> byteHigh = byteHigh.setBit(1)
				SensorStatus.GENERAL_DEVICE_FAULT -> byteHigh = byteHigh.setBit(2)
				SensorStatus.TIME_FAULT -> byteHigh = byteHigh.setBit(3)
				// The throw happens inside the loop, so a RESERVED entry aborts the write before
				// either byte is written.
				SensorStatus.RESERVED -> throw DataConverterException(
					"Cannot convert SensorStatus to data: $it\n" +
							"If you are trying to use a RESERVED value, please define a new meaningful enum value for it first"
				)
			}
		}
		// The low byte goes first, matching the order in which toValue passes its two reads.
		dataWriter.writeUInt8(byteLow)
		dataWriter.writeUInt8(byteHigh)
	}

}
