/*
 * Helpers that test which DateTime fields are known and turn a DateTime into a Date read as GMT.
 */
@file:JvmName("DateTimeDataConverterKt")

package com.meldalio.bluecandy.api.gatt.dataconverters

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.SimpleTimeZone

/**
 * A zero field means the value is not known.
 */
fun DateTime.isYearKnown() = this.year != 0x0u.toUShort()
fun DateTime.isMonthKnown() = this.month != 0x0u.toUByte()
fun DateTime.isDayKnown() = this.day != 0x0u.toUByte()

fun DateTime.toDate() : Date {
	val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
	formatter.timeZone = SimpleTimeZone(0, "GMT")
	// Fields are inserted without zero padding. A default SimpleDateFormat is lenient, so an
	// unknown month of 0 rolls back to December of the previous year.
	return formatter.parse("$year-$month-$day $hours:$minutes:$seconds")
}
