package com.example.apputente.common.helpers

import com.example.apputente.common.configuration.extensions.logError
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale

object DateTimeHelper {

    // region Data Formats
    private val DateFormatterByDaysMonthYearsAndTime =
        DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm")
    // endregion

    /**
     * Checks whether an ISO offset date-time lies within the last 60 minutes.
     * @param notificationDateString The ISO offset date-time to check
     * @return true if the date is after now minus 60 minutes and before now, false otherwise or on parse failure
     */
    fun liveVideoTimeCheckOK(notificationDateString: String): Boolean {
        return try {
            val notificationDate = OffsetDateTime.parse(
                notificationDateString,
                DateTimeFormatter.ISO_OFFSET_DATE_TIME
            )
            val now = OffsetDateTime.now()
            // Both bounds are strict. A time exactly 60 minutes old, exactly now, or in the future
            // gives false. For example, 30 minutes ago gives true and 61 minutes ago gives false.
            notificationDate.isAfter(now.minusMinutes(60)) && notificationDate.isBefore(now)
        } catch (e: DateTimeParseException) {
            logError("DateTimeHelper - liveVideoTimeCheckOK - DateTimeParseException: ${e.message}")
            false
        }
    }

    /**
     * Converts a date string from one format to another.
     * @param dateString The input date string to convert
     * @param currentFormat The source format
     * @param desiredFormat The target format
     * @return The converted date string or error message
     */
    fun convertDateFormat(dateString: String, currentFormat: String, desiredFormat: String): String {
        return try {
            // Parsing and output follow the device locale, so month or day names change with the
            // device language. Instances are made per call, never shared.
            val inputFormat = SimpleDateFormat(currentFormat, Locale.getDefault())
            val outputFormat = SimpleDateFormat(desiredFormat, Locale.getDefault())
            // This parses from the start of the string and may ignore trailing text.
            val date = inputFormat.parse(dateString)
            if (date != null){
                return outputFormat.format(date) ?: "Invalid date"
            }
            // Failures come back as ordinary strings, either "Invalid date" or "Error: ...", so
            // callers cannot tell them from a result by type.
            return "Invalid date"
        } catch (e: Exception) {
            "Error: ${e.message}"
        }
    }

}
