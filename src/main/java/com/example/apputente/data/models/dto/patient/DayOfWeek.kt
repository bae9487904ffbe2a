/*
 * Lists the seven weekdays with Monday first, so Monday has ordinal zero.
 */
package com.example.apputente.data.models.dto.patient

enum class DayOfWeek {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY,
}
