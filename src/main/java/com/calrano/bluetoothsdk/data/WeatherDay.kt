/*
 * Holds one day of weather readings as mutable integers; the rise and set hours and minutes
 * default to zero, so callers may leave them out.
 */
package com.calrano.bluetoothsdk.data

class WeatherDay(
    var temp: Int,
    var maxTemp: Int,
    var minTemp: Int,
    var windSpeed: Int,
    var dampness: Int,
    var seeing: Int,
    var uv: Int,
    var airQuality: Int,
    var type: Int,
    var sunriseHour: Int = 0,
    var sunriseMinute: Int = 0,
    var sunsetHour: Int = 0,
    var sunsetMinute: Int = 0,
    var moonriseHour: Int = 0,
    var moonriseMinute: Int = 0,
    var moonsetHour: Int = 0,
    var moonsetMinute: Int = 0
) {
}
