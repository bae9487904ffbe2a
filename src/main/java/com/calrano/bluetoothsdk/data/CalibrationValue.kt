/*
 * Mutable data class holding an hour, a minute and two integer fields, all defaulting to zero.
 */
package com.calrano.bluetoothsdk.data

data class CalibrationValue(
    var hour: Int = 0,
    var minute: Int = 0,
    var data1: Int = 0,
    var data2: Int = 0
)
