/*
 * Tells whether a prescription view was opened scheduled or spontaneous.
 */
package com.example.apputente.common.configuration.enums

enum class PrescriptionViewOrigin {
    SCHEDULED,
    SPONTANEOUS
}
