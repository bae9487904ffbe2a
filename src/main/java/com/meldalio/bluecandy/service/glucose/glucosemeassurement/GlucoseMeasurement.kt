package com.meldalio.bluecandy.service.glucose.glucosemeassurement

/**
 * A received measurement, with its context record once that has arrived.
 */
public class GlucoseMeasurement(
    val glucoseMeasurementValue: GlucoseMeasurementValue,
) {
    /**
     * Mutable and null by default. A measurement whose context record never arrives keeps null.
     */
    var glucoseMeasurementContext: GlucoseMeasurementContext? = null
}
