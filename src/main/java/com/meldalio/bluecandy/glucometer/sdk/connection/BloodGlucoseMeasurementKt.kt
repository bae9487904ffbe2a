/*
 * Flattens an SDK glucose measurement into a BloodGlucoseMeasurement. It copies the sequence
 * number, base time, time offset and sensor status, and splits the optional concentration into
 * value, type and sample location. The file-level JvmName lets Java callers reach the extension
 * through BloodGlucoseMeasurementKt.
 */
@file:JvmName("BloodGlucoseMeasurementKt")

package com.meldalio.bluecandy.glucometer.sdk.connection

import com.meldalio.bluecandy.glucometer.sdk.extensions.bloodGlucose
import com.meldalio.bluecandy.service.glucose.glucosemeassurement.GlucoseMeasurement

/**
 * Converts SDK [GlucoseMeasurement] to [BloodGlucoseMeasurement].
 */
fun GlucoseMeasurement.toBloodGlucoseMeasurement(): BloodGlucoseMeasurement {
    val sequenceNumber = glucoseMeasurementValue.sequenceNumber
    val timeOffset = glucoseMeasurementValue.timeOffset
    val baseTime = glucoseMeasurementValue.baseTime

    // Each of these three reads uses a safe call, so a null concentration makes value, type and
    // sample location all null.
    val value = glucoseMeasurementValue.glucoseConcentration?.bloodGlucose()
    val type = glucoseMeasurementValue.glucoseConcentration?.type
    val sampleLocation = glucoseMeasurementValue.glucoseConcentration?.sampleLocation

    val sensorStatus = glucoseMeasurementValue.sensorStatusAnnunciation
    // The context is taken from the measurement itself, not from glucoseMeasurementValue.
    val context = glucoseMeasurementContext

    return BloodGlucoseMeasurement(
        sequenceNumber = sequenceNumber,
        baseTime = baseTime,
        timeOffset = timeOffset,
        value = value,
        type = type,
        sampleLocation = sampleLocation,
        sensorStatusAnnunciation = sensorStatus,
        context = context,
    )
}
