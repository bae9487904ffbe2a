/*
 * Defines the SDK's measurement record and the extension that converts a protocol
 * GlucoseMeasurement into it, which readGlucoseMeasurements applies to every imported record.
 */
package com.meldalio.bluecandy.glucometer.sdk.connection

import com.meldalio.bluecandy.api.gatt.dataconverters.DateTime
import com.meldalio.bluecandy.glucometer.sdk.extensions.glucoseConcentration
import com.meldalio.bluecandy.service.glucose.glucosemeassurement.GlucoseMeasurement
import com.meldalio.bluecandy.service.glucose.glucosemeassurement.GlucoseMeasurementContext
import com.meldalio.bluecandy.service.glucose.glucosemeassurement.SensorStatus
import com.meldalio.measurement.glucose.GlucoseConcentration

/**
 * Fully qualified names are needed because the imported GlucoseConcentration is the measurement
 * value type, not the protocol class that owns Type and SampleLocation.
 */
data class GlucoseConcentrationMeasurement(
    val sequenceNumber: UShort,
    val baseTime: DateTime,
    val timeOffset: Short?,
    val value: GlucoseConcentration?,
    val type: com.meldalio.bluecandy.service.glucose.glucosemeassurement.GlucoseConcentration.Type?,
    val sampleLocation: com.meldalio.bluecandy.service.glucose.glucosemeassurement.GlucoseConcentration.SampleLocation?,
    val sensorStatusAnnunciation: Set<SensorStatus>?,
    val context: GlucoseMeasurementContext?,
)

/**
 * Copies the fields from glucoseMeasurementValue. When that value has no concentration, value,
 * type and sampleLocation all become null. The context is passed through as is.
 */
fun GlucoseMeasurement.toGlucoseConcentrationMeasurement() = GlucoseConcentrationMeasurement(
    sequenceNumber = this.glucoseMeasurementValue.sequenceNumber,
    baseTime = this.glucoseMeasurementValue.baseTime,
    timeOffset = this.glucoseMeasurementValue.timeOffset,
    value = this.glucoseMeasurementValue.glucoseConcentration?.glucoseConcentration(),
    type = this.glucoseMeasurementValue.glucoseConcentration?.type,
    sampleLocation = this.glucoseMeasurementValue.glucoseConcentration?.sampleLocation,
    sensorStatusAnnunciation = this.glucoseMeasurementValue.sensorStatusAnnunciation,
    context = this.glucoseMeasurementContext
)
