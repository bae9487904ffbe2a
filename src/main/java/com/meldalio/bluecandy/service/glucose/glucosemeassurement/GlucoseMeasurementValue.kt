/*
 * Holds one glucose measurement record; its nullable fields may be absent, and a flag says whether
 * context information follows.
 */
package com.meldalio.bluecandy.service.glucose.glucosemeassurement

import com.meldalio.bluecandy.api.gatt.dataconverters.DateTime

public data class GlucoseMeasurementValue(
    val sequenceNumber: UShort,
    val baseTime: DateTime,
    val timeOffset: Short?,
    val glucoseConcentration: GlucoseConcentration?,
    val sensorStatusAnnunciation: Set<SensorStatus>?,
    val contextInformationFollows: Boolean,
)
