package com.meldalio.bluecandy.glucometer.sdk.connection

import com.meldalio.bluecandy.api.gatt.dataconverters.DateTime
import com.meldalio.bluecandy.service.glucose.glucosemeassurement.GlucoseConcentration
import com.meldalio.bluecandy.service.glucose.glucosemeassurement.GlucoseMeasurementContext
import com.meldalio.bluecandy.service.glucose.glucosemeassurement.SensorStatus
import com.meldalio.measurement.bloodglucose.BloodGlucose

/**
 * A plain representation of SDK [GlucoseMeasurement] without compressions and encoding information.
 */
data class BloodGlucoseMeasurement(
    val sequenceNumber: UShort,
    val baseTime: DateTime,
    val timeOffset: Short?,
    val value: BloodGlucose?,
    val type: GlucoseConcentration.Type?,
    val sampleLocation: GlucoseConcentration.SampleLocation?,
    val sensorStatusAnnunciation: Set<SensorStatus>?,
    val context: GlucoseMeasurementContext?,
)
