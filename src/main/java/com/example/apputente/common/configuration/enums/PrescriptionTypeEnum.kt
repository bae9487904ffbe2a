/*
 * Enumerates prescription categories, from biometric parameters to educational plans.
 */
package com.example.apputente.common.configuration.enums

enum class PrescriptionTypeEnum {
    BIOMETRIC_PARAMETER,
    QUESTIONNAIRES,
    PHYSICAL_REHABILITATION,
    EXERCISES,
    EDUCATIONAL_PLAN
}
