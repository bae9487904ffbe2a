/*
 * Period positions with fixed numeric codes: before 1, after 2, during 3.
 */
package com.example.apputente.common.configuration.enums

enum class PeriodCode(val code: Int) {
    BEFORE(1),
    AFTER(2),
    DURING(3)
}
