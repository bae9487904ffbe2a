/*
 * Enumerates period positions, before, during or after, without numeric codes.
 */
package com.example.apputente.common.configuration.enums

enum class PeriodTypeEnum {
    BEFORE,
    DURING,
    AFTER
}
