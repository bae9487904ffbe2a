/*
 * Kinds of measurement a wearable declares; the Starmax S5 declares SPOT.
 */
package com.example.apputente.common.devices.enums

enum class MeasurementEnum {
    SPOT,
    CONTINUOUS
}
