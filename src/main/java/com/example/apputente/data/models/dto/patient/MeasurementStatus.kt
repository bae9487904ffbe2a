/*
 * Names four measurement states: DONE, FAIL, NEXT_HOUR and FUTURE_HOUR.
 */
package com.example.apputente.data.models.dto.patient

enum class MeasurementStatus {
    DONE, FAIL, NEXT_HOUR, FUTURE_HOUR
}
