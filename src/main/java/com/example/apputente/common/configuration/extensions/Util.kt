/*
 * Top-level helpers shared across the app. They parse server date-time strings leniently into
 * LocalDate or LocalDateTime, and turn hours, weekday lists and schedules into display text. They
 * also fix the casing of names and labels, handle back navigation, pick battery icons, decode
 * Base64 images, send fire-and-forget logs through LogsManager and evaluate numeric show-condition
 * chains. No function keeps shared state; only the log helpers launch background work, and only
 * previousNavigation changes the NavController back stack. The date parsers catch parse failures
 * and return null, while formatDateAndTime and resolverHour expect well-formed input.
 */
package com.example.apputente.common.configuration.extensions

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.navigation.NavController
import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType
import com.example.apputente.data.models.local.measurementModel.HealthMeasurement
import com.example.apputente.data.models.local.schedules.Schedules
import com.example.apputente.data.models.visualModels.ShowCondition
import com.example.apputente.presentation.viewmodel.onboardingPlan.DayOfWeekEnum
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.TemporalQuery
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

/**
 * Accepts only an ISO local date-time with no offset or zone, and gives "day-month-year
 * (hour:minute)"; an offset suffix makes LocalDateTime.parse throw.
 */
fun formatDateAndTime(isoDateTime: String): String {
    val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy (HH:mm)")
    return LocalDateTime.parse(isoDateTime).format(formatter)
}

/**
 * Returns null for blank input or the text "null" in any case. Otherwise it tries stricter ISO
 * parsers in turn (offset, zoned, instant, local) before falling back to explicit patterns. An
 * offset or zoned value keeps the calendar day written in the string, while an Instant is moved
 * into the device zone first.
 */
fun formatStringToDate(dateTime: String): LocalDate? {
    if (dateTime.equals("null", true) || dateTime.isBlank()) return null
    return try {
        OffsetDateTime.parse(dateTime).toLocalDate()
    } catch (e: DateTimeParseException) {
        try {
            ZonedDateTime.parse(dateTime).toLocalDate()
        } catch (e: DateTimeParseException) {
            try {
                Instant.parse(dateTime).atZone(java.time.ZoneId.systemDefault()).toLocalDate()
            } catch (e: DateTimeParseException) {
                try {
                    LocalDateTime.parse(dateTime).toLocalDate()
                } catch (e: DateTimeParseException) {
                    parseWithPatterns(dateTime)
                }
            }
        }
    }
}

/**
 * Tries each pattern in list order and returns the date from the first one that parses; a failing
 * pattern only moves on to the next.
 */
private fun parseWithPatterns(dateTime: String): LocalDate? {
    val patterns = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSSXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ssXX",
        "yyyy-MM-dd",
        "dd-MM-yyyy",
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        "yyyy-MM-dd'T'HH:mm:ss.SSSSSSS'Z'",
        "yyyy-MM-dd'T'HH:mm:ss'Z'",
        "yyyy-MM-dd'T'HH:mm:ss"
    )

    for (pattern in patterns) {
        try {
            val formatter = DateTimeFormatter.ofPattern(pattern)
            // parseBest keeps the first query that succeeds: a full offset date-time, then a local
            // date-time, then a bare date. Patterns with a quoted 'Z' have no offset field, so
            // they resolve through the local date-time query.
            val result = formatter.parseBest(
                dateTime,
                TemporalQuery { OffsetDateTime.from(it).toLocalDate() },
                TemporalQuery { LocalDateTime.from(it).toLocalDate() },
                TemporalQuery { LocalDate.from(it) }
            )
            return when(result) {
                is LocalDate -> result
                is LocalDateTime -> result.toLocalDate()
                is OffsetDateTime -> result.toLocalDate()
                else -> null
            }
        } catch (e: DateTimeParseException) {
            // Continue to next pattern
        }
    }

    // If all parsing attempts fail, log and return null
    Log.e("Date formatStringToDate", "All parsing attempts failed for: $dateTime")
    return null
}

/**
 * Converts to a local date-time. Null or "null" returns null at once; anything else is tried
 * against the patterns, then against ISO fallbacks.
 */
fun formatStringToDateTime(dateTime: String?): LocalDateTime? {
    if (dateTime == null || dateTime.equals("null", true)) return null

    val patterns = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSX",
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ssX",
        "yyyy-MM-dd'T'HH:mm:ssZZZZZ",
        "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd'T'HH:mm"
    )

    var result: LocalDateTime? = null

    for (pattern in patterns) {
        try {
            val formatter = DateTimeFormatter.ofPattern(pattern)
            // Patterns with an offset letter are parsed as OffsetDateTime, and the offset is then
            // dropped. The wall-clock time written in the string is kept as is, not shifted to the
            // device zone.
            result = if (pattern.contains("X") || pattern.contains("Z") || pattern.contains("z")) {
                // Explicit offset or timezone in the string
                OffsetDateTime.parse(dateTime, formatter).toLocalDateTime()
            } else {
                LocalDateTime.parse(dateTime, formatter)
            }
            // The first pattern that succeeds wins, so more precise patterns must stay ahead of
            // looser ones.
            break
        } catch (_: Exception) {
            continue
        }
    }

    // Reached only when no pattern matched. Errors from the ISO parsers are logged, and the method
    // returns null.
    if (result == null) {
        // Fallbacks for other common formats
        try {
            result = OffsetDateTime.parse(dateTime).toLocalDateTime()
        } catch (e: Exception) {
            try {
                result = LocalDateTime.parse(dateTime)
            } catch (e: Exception) {
                try {
                    result = ZonedDateTime.parse(dateTime).toLocalDateTime()
                } catch (e: Exception) {
                    Log.e("DateTime formatStringToDateTime", "Failed to parse date: $dateTime")
                }
            }
        }
    }

    return result
}





/**
 * Null yields an empty string. With localTimezone set, 10:00 on a device at +01:00 is shown as
 * 11:00.
 */
fun formatHour(dateTime: LocalDateTime?, localTimezone: Boolean = false): String {
    val formatter = DateTimeFormatter.ofPattern("HH:mm")
    return if (dateTime == null) {
        ""
    } else {
        if (localTimezone) {
            // The stored time is the server's UTC time, shown in the device zone
            dateTime.atZone(ZoneOffset.UTC)
                .withZoneSameInstant(ZoneId.systemDefault())
                .toLocalDateTime()
                .format(formatter)
        } else {
            dateTime.format(formatter)
        }
    }
}


/**
 * Parses an ISO offset date-time, or failing that a zoned one, and expresses it in the device
 * zone. Any failure is sent to logError and the method returns null.
 */
fun convertToLocalDateTime(dateTimeString: String): LocalDateTime? {
    return try {
        // Parse the input string to OffsetDateTime
        val offsetDateTime = try {
            OffsetDateTime.parse(dateTimeString, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        } catch (e: DateTimeParseException) {
            ZonedDateTime.parse(dateTimeString, DateTimeFormatter.ISO_ZONED_DATE_TIME).toOffsetDateTime()
        }

        val localZoneId = ZoneId.systemDefault()

        // An offset that already matches the device zone keeps the original local time; otherwise convert to the device zone
        if (offsetDateTime.offset == localZoneId.rules.getOffset(offsetDateTime.toInstant())) {
            offsetDateTime.toLocalDateTime()
        } else {
            offsetDateTime
                .atZoneSameInstant(localZoneId)
                .toLocalDateTime()
        }
    } catch(e: Exception) {
        logError("DateTime - Error parsing \'$dateTimeString $e")
        null
    }
}
/**
 * Matches case-insensitively but returns the slice of text, so the result keeps the text's casing:
 * "Blood PRESSURE" with keyword "pressure" gives "PRESSURE".
 */
fun extractSubstring(text: String, keyword: String): String {
    val startIndex = text.indexOf(keyword, 0, ignoreCase = true) // Procura o índice inicial da palavra-chave
    val endIndex = startIndex + keyword.length // O índice final após a palavra-chave

    return if (startIndex != -1) {
        text.substring(startIndex, endIndex)
    } else {
        "" // Retorna uma string vazia caso a palavra-chave não seja encontrada
    }
}
/**
 * Joins times after the prefix, with "e" before the last one: ["08:00","12:00","20:00"] gives
 * "prefix 08:00, 12:00 e 20:00".
 */
fun formatTimeList(times: List<String>, prefix: String): String {
    return when {
        times.isEmpty() -> ""
        times.size == 1 -> "$prefix ${times[0]}"
        else -> "$prefix ${times.dropLast(1).joinToString(", ")} e ${times.last()}"
    }
}

/**
 * The literal "previousScreen" means "just go back". Any other value is treated as a route:
 * entries down to and including that route are popped, and the route is then navigated to afresh.
 */
fun previousNavigation(navController: NavController, previousScreen: String) {
    if (previousScreen != "previousScreen")
        navController.navigate(previousScreen) {
            popUpTo(previousScreen) { inclusive = true }
        }
    else
        navController.popBackStack()
}
/**
 * Picks a battery icon by band, with a dark or light variant for each band. For example, 60 falls
 * in 56..84. Values below 0 or above 100 return 0, which is no resource.
 */
fun hourPercentageIcon(value: Int, isDarkTheme: Boolean): Int {
    return when (value) {
        in 85..100 -> if(isDarkTheme) R.drawable.ic_battery_full_dark else R.drawable.ic_battery_full_white
        in 56..84 -> if(isDarkTheme) R.drawable.ic_battery_almsf_dark else R.drawable.ic_battery_almsf_white
        in 36..55 -> if(isDarkTheme) R.drawable.ic_battery_med_dark else R.drawable.ic_battery_med_white
        in 0..35 -> if(isDarkTheme) R.drawable.ic_battery_min_dark else R.drawable.ic_battery_min_white
        else -> 0
    }
}
/**
 * Builds "versionName (versionCode)" from the installed package, or an empty string when the
 * package can't be found.
 */
fun getAppVersion( context: Context): String {
    return try {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        "${packageInfo.versionName} (${packageInfo.versionCode})"
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}

fun getAppVersion(): String {
    return "2.0.55"
}

/**
 * Each log call starts its own coroutine on the IO dispatcher and returns at once. The order in
 * which calls reach LogsManager is therefore not guaranteed.
 */
fun logInfo(message: String){
    CoroutineScope(Dispatchers.IO).launch {
        LogsManager.getInstance().log(
            type = LogType.INFO,
            message = message
        )
    }
}
fun logError(message: String){
    CoroutineScope(Dispatchers.IO).launch {
        LogsManager.getInstance().log(
            type = LogType.ERROR,
            message = message
        )
    }
}

fun logWarning(message: String){
    CoroutineScope(Dispatchers.IO).launch {
        LogsManager.getInstance().log(
            type = LogType.WARNING,
            message = message
        )
    }
}

/**
 * Keeps only the text before the first space, lowercased with its first letter upper-cased: "ABC
 * DEF" gives "Abc". An empty input gives an empty string.
 */
@Suppress("SpellCheckingInspection")
fun getFirstName( input: String): String {
    // Divide a string em partes usando o espaço como delimitador
    val words = input.split(" ")
    val firstName = words[0].lowercase()

    return firstName
        .replaceFirstChar { it.uppercase() }
}

/**
 * Each space-separated word is lowercased with its first letter upper-cased. When there are more
 * than four words, the third is cut to its initial and a dot: "AAA BBB CCC DDD EEE" gives "Aaa Bbb
 * C. Ddd Eee".
 */
@Suppress("SpellCheckingInspection")
fun capitalizeAndAbbreviate( input: String): String {
    // Divide a string em partes usando o espaço como delimitador
    val words = input
        .split(" ")
        .mapIndexed { index, it ->
            if (index == 2 && input.split(" ").size > 4) {
                it[0].uppercase() + "."
            } else {
                it.lowercase().replaceFirstChar { it.uppercase() }
            }
        }

    return words.joinToString(" ")
}




/**
 * Falls back to a 1x1 blank bitmap whenever decoding fails. That covers invalid Base64, and bytes
 * that BitmapFactory can't read as an image (it returns null, and the !! throws).
 */
fun decodeBase64ToBitmapPainter(base64String: String): BitmapPainter {
    return try {
        val decodedBytes = Base64.decode(base64String, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        BitmapPainter(bitmap!!.asImageBitmap())
    } catch (e: Exception) {
        e.printStackTrace()
        // Return a default or fallback Painter in case of an error
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).asImageBitmap()
        BitmapPainter(bitmap)
    }
}

/**
 * Sorts the numbers first, so ["3","1","2"] is true, while ["1","3"] and ["1","1"] are false.
 * Empty or single-item lists are true; any non-numeric entry gives false.
 */
fun isSequential(days: List<String>): Boolean {
    return try {
        val intDays = days.map { it.toInt() }.sorted()
        intDays.zipWithNext().all { (a, b) -> b == a + 1 }
    } catch (e: NumberFormatException) {
        false
    }
}

/**
 * Needs a "T" followed by at least five characters: "…T08:30:00" gives "08:30".
 */
fun resolverHour(hour: String):String {
    return hour.split("T")[1].substring(0,5)
}

/**
 * Day keys without a translation in DayOfWeekEnum are dropped. The branch is then chosen by how
 * many translated names remain, or whether all seven distinct days are present.
 */
fun formatDays(
    sortedDays: List<String>,
    context: Context
): String {

    if (sortedDays.isEmpty()) return ""

    val dayNameMap = DayOfWeekEnum.getAllNames(context)

    val translatedDays = sortedDays.mapNotNull { day -> dayNameMap[day] }

    val firstDay = translatedDays.firstOrNull()
    val lastDay = translatedDays.lastOrNull()

    return when {
        translatedDays.isEmpty() -> ""

        translatedDays.size == 1 -> firstDay ?: ""

        translatedDays.size == 2 -> translatedDays.joinToString(", ")

        // This is checked before the size range, so a list holding all seven days, even with
        // repeats, reads as every day.
        translatedDays.distinct().size == 7 -> {
            return context.getString(R.string.onBoardingViewTitleCardEveryDay)
        }

        translatedDays.size in 3..6 -> {
            // Sequence is tested on the raw keys, while first and last come from the list's own
            // order. The caller is expected to pass the keys already sorted.
            if (isSequential(sortedDays) && firstDay != null && lastDay != null) {
                return context.getString(R.string.onBoardingViewProgramStartAndEndDate, firstDay, lastDay)
            } else {
                return context.getString(R.string.onBoardingViewTitleCardMultipleDays)
            }
        }
        else -> ""
    }
}


/**
 * Returns "" if any schedule has a blank day. Day keys must be numeric, since they are sorted with
 * toInt.
 */
fun textSchedule(schedules: List<Schedules>, context: Context): String {
    if (schedules.isEmpty() || schedules.any { it.dayOfWeek.isBlank() }) return ""
    val dayNames = schedules
        .map { it.dayOfWeek }
        .distinct()
        .sortedBy { it.toInt() }
        .mapNotNull { num ->
            DayOfWeekEnum.entries.find { it.weekNumber == num }?.weekNameId?.let { context.getString(it).take(3) }
        }
    val days = when (dayNames.size) {
        0 -> return ""
        1 -> dayNames[0]
        // R.string.textSchedule joins two parts, such as "everything but the last" and "the last".
        2 -> context.getString(R.string.textSchedule, dayNames[0], dayNames[1])
        else -> context.getString(R.string.textSchedule, dayNames.dropLast(1).joinToString(", "), dayNames.last())
    }
    // Hours are added only when some schedule has a start value. Each start value may hold several
    // comma-separated ISO date-times; unparsable ones are skipped.
    val hour = schedules.find { it.startDate.isNotBlank() }?.let {
        val times = schedules.flatMap { sched ->
            sched.startDate.split(",").mapNotNull { dateStr ->
                try {
                    LocalDateTime.parse(dateStr.trim(), DateTimeFormatter.ISO_DATE_TIME)
                        .format(DateTimeFormatter.ofPattern("HH:mm"))
                } catch (_: Exception) {
                    null
                }
            }
        }.distinct().sorted()
        when (times.size) {
            0 -> null
            1 -> times[0]
            2 -> context.getString(R.string.textSchedule, times[0], times[1])
            else -> context.getString(R.string.textSchedule, times.dropLast(1).joinToString(", "), times.last())
        }
    }
    // Gives "days, hours", or just the days when no time could be parsed.
    return hour?.let { "$days, $it" } ?: days
}

/**
 * sortedBy is stable, so codes outside the listed ones keep their relative order after the ranked
 * ones. Other group types return the list unchanged.
 */
fun sortHealthMeasurementsByGroup(
    groupType: String,
    measurements: List<HealthMeasurement>
): List<HealthMeasurement> {
    return when (groupType) {
        "ANKLE" -> measurements.sortedBy {
            when(it.code){
                "LEFANKGIR" -> 0
                "PRA" -> 1
                else -> 2
            }
        }
        "BLOPRE" -> measurements.sortedBy {
            when(it.code){
                "SYSBLOPRE" -> 0
                "DIABLOPRE" -> 1
                else -> 2
            }
        }
        else -> measurements
    }
}



/**
 * Lowercases everything and capitalizes the first character, then upper-cases every parenthesized
 * part, brackets included: "ABC DEF (GH)" gives "Abc def (GH)".
 */
fun formatTextFirsCharUpperCase(text: String): String {
    val lowered = text.lowercase()
    val formatted = lowered.replaceFirstChar { it.uppercase() }
    val regex = Regex("\\(([^)]+)\\)")
    return formatted.replace(regex) { match ->
        match.value.uppercase()
    }
}


/**
 * Folds the conditions strictly left to right, with no operator precedence. An empty list is
 * false. The first condition's logicOperator is not used; each later one joins with "or" (any
 * case), and anything else, null included, means "and". For the value 5 and [>3, or <1, and =2],
 * the result is (true||false)&&false, which is false.
 */
fun Float.conditionChainIsSatisfied(conditions: List<ShowCondition>): Boolean {
    if (conditions.isEmpty()) return false

    val firstCondition = conditions.first()
    var result = evaluate(this, firstCondition.op, firstCondition.value)

    for (condition in conditions.drop(1)) {
        val currentResult = evaluate(this, condition.op, condition.value)
        result = when (condition.logicOperator?.lowercase()) {
            "or" -> result || currentResult
            else -> result && currentResult
        }
    }

    return result
}
/**
 * "=" and "==" both mean equality. An unknown operator is printed and counts as false.
 */
fun <T : Comparable<T>> evaluate(lhs: T, condition: String, rhs: T): Boolean {
    return when (condition) {
        ">" -> lhs > rhs
        "<" -> lhs < rhs
        "=", "==" -> lhs == rhs
        "!=" -> lhs != rhs
        ">=" -> lhs >= rhs
        "<=" -> lhs <= rhs
        else -> {
            println("Invalid condition: $condition")
            false
        }
    }
}

/**
 * Uses the default calendar and time zone; Calendar numbers Sunday as 1 through Saturday as 7.
 */
fun todayDayOfWeekInt(date: Date): Int {
    val calendar = Calendar.getInstance()
    calendar.time = date
    return calendar.get(Calendar.DAY_OF_WEEK)
}
