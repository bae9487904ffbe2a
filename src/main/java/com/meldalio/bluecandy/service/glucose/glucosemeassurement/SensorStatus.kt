/*
 * Lists the sensor status conditions a glucose measurement reports as a set, plus a RESERVED
 * entry.
 */
package com.meldalio.bluecandy.service.glucose.glucosemeassurement

public enum class SensorStatus {
    BATTERY_LOW,
    SENSOR_MALFUNCTION,
    SAMPLE_SIZE_INSUFFICIENT,
    STRIP_INSERTION_ERROR,
    STRIP_TYPE_INCORRECT,
    SENSOR_RESULT_TOO_HIGH,
    SENSOR_RESULT_TOO_LOW,
    SENSOR_TEMPERATURE_TOO_HIGH,
    SENSOR_TEMPERATURE_TOO_LOW,
    SENSOR_READ_INTERRUPTED,
    GENERAL_DEVICE_FAULT,
    TIME_FAULT,
    RESERVED,
}
