/*
 * Holds a measurement's display value and unit as separate strings, joined by formatWithUnit.
 */
package com.meldalio.measurement.format

data class FormattedMeasurement(
    val value: String,
    val unit: String,
)
