/*
 * Enumerates kinds of today's prescriptions, with UNKNOWN for anything unrecognised.
 */
package com.example.apputente.common.configuration.enums

enum class TodayPrescriptionTypeEnum {
    MANUAL,
    AUTOMATIC,
    QUEST,
    EXERCISE,
    CONTENTS,
    UNKNOWN
}
