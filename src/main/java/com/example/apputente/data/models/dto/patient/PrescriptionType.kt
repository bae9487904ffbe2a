/*
 * Names the five prescription kinds as plain constants with no attached data.
 */
package com.example.apputente.data.models.dto.patient

/**
 *  Prescription type enumeration
 */
enum class PrescriptionType {
    AUTOMATIC,

    MANUAL,

    QUEST,

    EXERCISE,

    CONTINUOUS
}
