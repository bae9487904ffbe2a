/*
 * Converts LocalDateTime, LocalDate and LocalTime to and from strings, each pair using one fixed
 * pattern so output of a from method parses back with its to method; a null input gives null.
 */
package com.example.apputente.data.models.auxiliary

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter

class Converters {

    private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

    fun fromLocalDateTime(dateTime: LocalDateTime?): String? {
        return dateTime?.format(formatter)
    }

    fun toLocalDateTime(dateTimeString: String?): LocalDateTime? {
        return dateTimeString?.let { LocalDateTime.parse(it, formatter) }
    }

    private val formatterDate = DateTimeFormatter.ofPattern("dd-MM-yyyy")
    fun fromLocalDate(date: LocalDate?): String? {
        return date?.format(formatterDate)
    }

    fun toLocalDate(date: String?): LocalDate? {
        // Expects the day first, so a year-first ISO string throws DateTimeParseException instead
        // of parsing.
        return date?.let { LocalDate.parse(it, formatterDate) }
    }

    /**
     * Seconds are dropped when formatting, so a time read back has zero seconds.
     */
    private val formatterTime = DateTimeFormatter.ofPattern("HH:mm")
    fun formLocalTime(time: LocalTime?): String? {
        return time?.format(formatterTime)
    }

    fun toLocalTime(time: String?): LocalTime? {
        return time?.let { LocalTime.parse(it, formatterTime) }
    }

}
