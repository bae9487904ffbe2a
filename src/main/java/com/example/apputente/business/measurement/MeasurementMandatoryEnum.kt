/*
 * Three constants, None, One and All, with no fields or behaviour of their own.
 */
package com.example.apputente.business.measurement

enum class MeasurementMandatoryEnum {
    None,
    One,
    All
}
