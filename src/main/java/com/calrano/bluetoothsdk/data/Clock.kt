/*
 * Mutable alarm-style entry with time, on/off flag, repeat array and type. toMap exposes these
 * under string keys, putting the repeats array itself into the map.
 */
package com.calrano.bluetoothsdk.data

class Clock(
    var hour: Int,
    var minute: Int,
    var onOff: Boolean,
    var repeats: IntArray,
    var type: Int
) {
    fun toMap(): Map<String, Any> =
        mapOf("hour" to hour, "minute" to minute, "onOff" to onOff, "repeats" to repeats, "type" to type)
}
