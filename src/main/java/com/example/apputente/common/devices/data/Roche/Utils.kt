package com.example.apputente.common.devices.data.Roche

import com.meldalio.bluecandy.api.gatt.dataconverters.DateTime

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Builds a Date from the device's date/time fields, read in the default time zone.
private fun DateTime.toLocalTimeZoneDate(): Date{
    // Created on each call because SimpleDateFormat is not thread-safe.
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    // Unpadded fields still parse: "2024-3-5 9:7:2" gives 2024-03-05 09:07:02.
    return format.parse("${this@toLocalTimeZoneDate.year}-${this@toLocalTimeZoneDate.month}-${this@toLocalTimeZoneDate.day} ${this@toLocalTimeZoneDate.hours}:${this@toLocalTimeZoneDate.minutes}:${this@toLocalTimeZoneDate.seconds}")
}
